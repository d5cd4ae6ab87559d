/*
 * Starts a call on the server and reports the answer through the DataListener nested in this
 * class. chatStart forwards four strings to the HTTP service, composes the stream with
 * CommonTransformer, and subscribes an observer whose onNext picks a listener method from the
 * reply's status. The method itself returns before any reply arrives.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class AVChatActionModel extends BaseModel {
    //开始发起通话
    public void chatStart(@NonNull String id, @NonNull String isReal, @NonNull String type,@NonNull String time,
                          @NonNull final DataListener listener) {
        // The null check runs before the request is built, so a missing listener throws a
        // RuntimeException and nothing is sent.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().chatStart(id,isReal,type,time).compose(new CommonTransformer<ChatStartBean>())
                .subscribe(new CommonObserver<ChatStartBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull ChatStartBean bean) {
                        switch (bean.getStatus()) {
                            case 200://成功
                                listener.successInfo(bean);
                                break;
                            // Status 405 calls two listener methods in order, lackBalanceInfo and
                            // then failInfo with the same bean. Every other non-200 status, such
                            // as 401, gets only failInfo.
                            case 405://余额不足
                                listener.lackBalanceInfo();
                                listener.failInfo(bean);
                                break;
                            default:
                                listener.failInfo(bean);
                                break;
                        }
                    }
                });
    }


    /**
     * 数据接口拓展
     */
    public interface DataListener<T> {
        //成功
        void successInfo(T data);

        //失败
        void failInfo(T data);

        //余额不足
        void lackBalanceInfo();
    }
}
