/*
 * Fetches a contact list through the contactKefu service call for the given token and passes the
 * ContactKefuBean reply to a DataListener. It calls successInfo for status 200, failIllegalInfo
 * for 401 or 402, and failInfo otherwise.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ContactKefuBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class KefuModel extends BaseModel {

    /**
     * 客服列表
     * @param token
     * @param listener
     */
    public void contactKefu(@NonNull String token, @NonNull DataListener listener){
        // A null listener throws RuntimeException here, so nothing is sent when there is no one to
        // notify.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }

        // The token is the only request argument, and the listener is called only from onNext.
        getHttpService().contactKefu(token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ContactKefuBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ContactKefuBean model) {
                        int status = model.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(model);
                                break;
                            // 401 and 402 share one branch. Any other code except 200, for example
                            // 404, goes to failInfo.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(model);
                                break;
                            default:
                                listener.failInfo(model);
                                break;
                        }
                    }
                });

    }
}
