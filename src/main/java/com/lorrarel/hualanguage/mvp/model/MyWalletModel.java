/*
 * Fetches a user's summary through the userSummary service call and reports the UserLoginBean
 * reply to a DataListener. Status 200 goes to successInfo, 401 or 402 to failIllegalInfo, and any
 * other status to failInfo. The request and routing match ModifyUserInfoModel.userSummary.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class MyWalletModel extends BaseModel {

    /**
     * 获取余额
     * @param userId
     * @param token
     * @param listener
     */
    public void userSummary(@NonNull String userId, @NonNull String token, @NonNull DataListener listener){
        // A null listener throws before the request, so no reply can arrive without a receiver.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        getHttpService().userSummary(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean userLoginBean) {
                        // For example, a reply with status 403 is neither 200 nor 401 or 402, so
                        // it goes to failInfo.
                        int status = userLoginBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(userLoginBean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(userLoginBean);
                                break;
                            default:
                                listener.failInfo(userLoginBean);
                                break;
                        }
                    }
                });
    }

}
