/*
 * Reads a user's summary and submits edits to that user, each with one HTTP call. userSummary
 * parses its reply as UserLoginBean and userEditeUser parses its reply as CommonBean. Both check
 * the listener first, then route the reply in onNext by its status field: 200 to successInfo, 401
 * or 402 to failIllegalInfo, and any other code to failInfo. Neither method calls the other, so a
 * caller that wants fresh data after an edit must call userSummary again.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class ModifyUserInfoModel extends BaseModel {

    /**
     * 获取用户信息
     * @param userId
     * @param token
     * @param listener
     */
    public void userSummary(@NonNull String userId, @NonNull String token, @NonNull DataListener listener){
        // A null listener throws here, before the request is sent.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The summary reply reuses UserLoginBean, the same type the login calls return.
        getHttpService().userSummary(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean userLoginBean) {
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

    /**
     * 修改用户信息
     * @param userId
     * @param token
     * @param changeData
     * @param listener
     */
    public void userEditeUser(@NonNull String userId,@NonNull String token,@NonNull String changeData,@NonNull DataListener listener){
        // Same null guard as userSummary: nothing is sent without a listener.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The method is named userEditeUser but calls the service's userEditUser. changeData is
        // sent as a single string after userId and token, and this code neither builds nor
        // inspects it.
        getHttpService().userEditUser(userId,token,changeData)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        int status = commonBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(commonBean);
                                break;
                            // For example, status 401 after an edit reaches failIllegalInfo, not
                            // failInfo.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(commonBean);
                                break;
                            default:
                                listener.failInfo(commonBean);
                                break;
                        }
                    }
                });
    }

}
