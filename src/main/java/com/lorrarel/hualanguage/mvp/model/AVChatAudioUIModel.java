/*
 * Ends a call on the server and sorts the reply into one of three callbacks on the nested
 * DataListener. chatEnd forwards six strings unchanged, composes CommonTransformer and subscribes
 * an observer. Only that observer's onNext holds the listener, so the listener hears of a reply
 * only when onNext runs.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class AVChatAudioUIModel extends BaseModel {
    /**
     * 结束通话
     */
    public void chatEnd(@NonNull String id, @NonNull String isReal, @NonNull String type, @NonNull String connect_key,
                        @NonNull String time, @NonNull String is_mute, @NonNull final DataListener listener) {
        // A null listener throws a RuntimeException before the request is built, so no chatEnd
        // request goes out without a listener.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().chatEnd(id, isReal, type, connect_key, time, is_mute).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        switch (bean.getStatus()) {
                            case 200://成功
                                listener.successInfo(bean);
                                break;
                            // Statuses 401 and 402 share failIllegalInfo. Any other non-200
                            // status, for example 500, falls to failInfo.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(bean);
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

        //非法请求
        void failIllegalInfo(T data);
    }
}
