/*
 * Fetches a user summary, typed as a UserLoginBean, and a user's fans data, both for a
 * DataListener. Each call checks the listener, builds the request from getHttpService(), composes
 * it with CommonTransformer and subscribes a CommonObserver bound to the application context. The
 * body's status picks the callback: 200 success, 401 or 402 illegal account, anything else a
 * generic failure, and only onNext is overridden, so stream errors reach no listener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.UserGetFansBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class PersonalCenterModel  extends BaseModel {
    /**
     * 个人中心
     * @param userId
     * @param token
     */
    public void userSummary(@NonNull String userId, @NonNull String token, final DataListener listener) {
        // A null listener stops the call with a RuntimeException before any request is made.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The summary is sent with user id and token and arrives typed as UserLoginBean.
        getHttpService()
                .userSummary(userId, token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserLoginBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserLoginBean object) {
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }
                });
    }

    /**
     * Unlike userSummary, only the user id is sent; no login token goes with this request.
     */
    public void userGetFans(@NonNull String userId, final DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService()
                .userGetFans(userId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<UserGetFansBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserGetFansBean object) {
                        // 401 falls into 402, so both reach failIllegalInfo; every code other than
                        // 200 and those two goes to failInfo.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }
                });
    }

}
