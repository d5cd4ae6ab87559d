/*
 * Sends the end-of-call request and routes the CommonBean reply to the shared DataListener by its
 * status. chatEnd matches chatEnd in AVChatAudioUIModel step for step, but it takes the base
 * DataListener rather than a nested one, so callers pass that type here.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class AVChatVideUIModel extends BaseModel {
    public void chatEnd(@NonNull String id, @NonNull String isReal, @NonNull String type, @NonNull String connect_key,
                        @NonNull String time, @NonNull String is_mute, @NonNull final DataListener listener) {
        // A null listener is rejected with a RuntimeException before the six strings are
        // forwarded.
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
                            case 401:
                            case 402:
                                listener.failIllegalInfo(bean);
                                break;
                            // Any status other than 200, 401 or 402, such as 403, lands here and
                            // gets failInfo.
                            default:

                                listener.failInfo(bean);
                                break;
                        }
                    }
                });
    }
}
