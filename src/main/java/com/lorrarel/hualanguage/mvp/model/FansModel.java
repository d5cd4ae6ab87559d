/*
 * Fetches a user's fan list from the HTTP service and reports the reply to a DataListener supplied
 * by the caller. The single method checks the listener, then sends userId and token. In onNext it
 * sorts the returned FansFsListBean by its status field: 200 goes to successInfo, 401 and 402 go
 * to failIllegalInfo, and anything else goes to failInfo.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.FansFsListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class FansModel extends BaseModel {

    /**
     * 粉丝列表
     * @param userId
     * @param token
     * @param listener
     */
    public void fansFslist(@NonNull String userId, @NonNull String token, @NonNull DataListener listener){
        // The listener is annotated @NonNull, but a null listener is still rejected here at
        // runtime, before any request is built, so a wrong call fails at once rather than inside
        // the callback.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        getHttpService().fansFslist(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<FansFsListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull FansFsListBean fansFsListBean) {
                        int status = fansFsListBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(fansFsListBean);
                                break;
                            // Both codes share one branch, so the listener can tell 401 from 402
                            // only by reading the status back from the bean it receives.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(fansFsListBean);
                                break;
                            default:
                                listener.failInfo(fansFsListBean);
                                break;
                        }
                    }
                });
    }

}
