/*
 * Requests a user's friend list and hands the FriendListBean reply to a DataListener chosen by the
 * reply's status field: 200 goes to successInfo, 401 and 402 go to failIllegalInfo, and others go
 * to failInfo. A null listener throws before the request is made.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.FriendListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class FriendModel extends BaseModel {

    /**
     * 好友列表
     * @param id
     * @param token
     * @param listener
     */
    public void friendGetlist(@NonNull String id, @NonNull String token, @NonNull DataListener listener){
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // The id parameter is sent with the token. The listener is reached only from onNext below,
        // so a request that never emits a bean never calls it.
        getHttpService().friendGetlist(id,token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<FriendListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull FriendListBean friendListBean) {
                        int status = friendListBean.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(friendListBean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(friendListBean);
                                break;
                            // Because default is the last branch, the missing break changes
                            // nothing here. Keep default last or add a break if cases are added
                            // after it.
                            default:
                                listener.failInfo(friendListBean);
                        }
                    }
                });
    }
}
