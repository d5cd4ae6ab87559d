/*
 * Loads the list of users someone follows and removes a follow, each with one HTTP call whose
 * reply goes to a DataListener. Both methods reject a null listener before calling the service.
 * They then route the reply in onNext by its status: 200 to successInfo, 401 or 402 to
 * failIllegalInfo, and any other code to failInfo. The class keeps no state between calls, so the
 * two methods can be called in any order.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.FansFwListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class FollowModel extends BaseModel {
    /**
     * 关注列表
     * @param userId
     * @param token
     * @param listener
     */
    public void fansFwlist(@NonNull String userId, @NonNull String token, @NonNull DataListener listener){
        // Throws RuntimeException on a null listener, so no request is sent when there is no one
        // to report its result to.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        getHttpService().fansFwlist(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<FansFwListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull FansFwListBean fansFwListBean) {
                        // The status in the response body, not any transport code, picks the
                        // listener method, and the whole FansFwListBean is passed on in every
                        // branch.
                        int status = fansFwListBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(fansFwListBean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(fansFwListBean);
                                break;
                            default:
                                listener.failInfo(fansFwListBean);
                                break;
                        }
                    }
                });
    }

    /**
     * 删除关注
     * @param userId
     * @param token
     * @param listener
     */
    public void fansDelfollow(@NonNull String userId, @NonNull String token, @NonNull DataListener listener){
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Only userId and token are sent. The reply is parsed as a CommonBean rather than a list
        // bean, and the listener receives it unchanged in every branch.
        getHttpService().fansDelfollow(userId,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean commonBean) {
                        int status = commonBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(commonBean);
                                break;
                            // For example, a CommonBean with status 402 falls through the 401
                            // label into failIllegalInfo, while status 500 reaches default and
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
