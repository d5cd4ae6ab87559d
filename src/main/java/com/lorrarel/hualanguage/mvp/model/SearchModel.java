/*
 * Sends a user search with the token and the search text, and routes the CommonBean reply to the
 * listener by status. Status 200 goes to successInfo, 401 or 402 to failIllegalInfo, and any other
 * status to failInfo. A failed request gets no listener callback, since only onNext is overridden.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 * 搜索用户 model
 */

public class SearchModel extends BaseModel {

    /**
     * Throws a RuntimeException before sending if the listener is null; content is passed
     * unchanged, so trimming or empty checks are up to the caller.
     */
    public void userSearch(@NonNull String token,
                           @NonNull String content,
                           @NonNull final DataListener listener) {
        if (null == listener) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().userSearch(token, content)
                .compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean bean) {
                        // For example, status 402 calls failIllegalInfo and 404 calls failInfo.
                        switch (bean.getStatus()) {
                            case 200:
                                listener.successInfo(bean);
                                break;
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
}
