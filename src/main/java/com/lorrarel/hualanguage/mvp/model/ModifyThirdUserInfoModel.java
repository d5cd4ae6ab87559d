/*
 * Sends a third-party login with profile fields through the same userThirdLogin service call that
 * LoginModel uses. It passes the UserLoginBean reply to a DataListener by status: 200 to
 * successInfo, 401 or 402 to failIllegalInfo, and others to failInfo. A null listener throws
 * before anything is sent.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class ModifyThirdUserInfoModel extends BaseModel {

    public void userThirdLogin(@NonNull String openId, @NonNull String account_type, @NonNull String nickname,
                               @NonNull String avatar, @NonNull String sex, @NonNull String province,
                               @NonNull String city, @NonNull String country, @NonNull String unionid,
                               @NonNull String accessToken, @NonNull String expiresIn, @NonNull String inviteCode,
                               @NonNull String account_new, @NonNull String account_type_code, @NonNull String account,
                               @NonNull String channel, @NonNull String version, @NonNull DataListener listener){
        // The @NonNull annotations do not stop a null listener at runtime, so this check throws
        // instead.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The service call is positional. inviteCode sits in the twelfth slot, where LoginModel
        // passes account_code. channel and version fill the last two slots, where LoginModel
        // passes invite_code and type_invite.
        getHttpService().userThirdLogin(openId,account_type,nickname,avatar,sex,province,city,country,unionid,accessToken,expiresIn,inviteCode,account_new,account_type_code,account,channel,version)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean loginModel) {
                        // The status is read once, and the bean itself goes to the listener in
                        // every branch.
                        int status = loginModel.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(loginModel);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(loginModel);
                                break;
                            default:
                                listener.failInfo(loginModel);
                                break;
                        }
                    }
                });
    }
}
