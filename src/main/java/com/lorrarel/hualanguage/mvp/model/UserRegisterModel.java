/*
 * Registers a new account. It checks that the listener is not null, then sends the fifteen profile
 * fields through getHttpService().userRegister, composed with CommonTransformer. The reply is a
 * UserLoginBean, sorted by status into one of three DataListener callbacks.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class UserRegisterModel extends BaseModel {

    public void userRegister(@NonNull String account, @NonNull String password, @NonNull String inviteCode,
                             @NonNull String nickName, @NonNull String avatar, @NonNull String gender,
                             String birthday, @NonNull String address, String height, String weight,
                             String job, String education, String childCount, String hobby,
                             @NonNull String labels, @NonNull DataListener dataListener){
        // This throws before any network call, which is the only run-time guard on the listener.
        if (dataListener == null){
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().userRegister(account, password, inviteCode, nickName, avatar, gender, birthday, address, height, weight, job, education, childCount, hobby, labels)
                .compose(new CommonTransformer<UserLoginBean>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean userLoginBean) {
                        // 200 goes to successInfo, 401 and 402 go to failIllegalInfo, and any
                        // other status goes to failInfo. CommonObserver deals with stream errors,
                        // because only onNext is overridden here.
                        switch (userLoginBean.getStatus()){
                            case 200:
                                dataListener.successInfo(userLoginBean);
                                break;
                            case 401:
                            case 402:
                                dataListener.failIllegalInfo(userLoginBean);
                                break;
                            default:
                                dataListener.failInfo(userLoginBean);
                                break;
                        }
                    }
                });
    }
}
