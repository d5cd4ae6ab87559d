/*
 * Reads and edits the black list through two independent requests: blackGetList returns a
 * BlackGetListBean and blackDel returns a CommonBean. Both forward id and userId, compose
 * CommonTransformer and route the reply by status to the shared DataListener. Nothing ties the two
 * calls together, so a caller that deletes and then wants a fresh list must call blackGetList
 * again after blackDel reports success.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.BlackGetListBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class BlackListModel extends BaseModel {
    /**
     * The list bean reaches successInfo whole, with no filtering or sorting here.
     */
    public void blackGetList(@NonNull String id, @NonNull String userId, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().blackGetList(id, userId).compose(new CommonTransformer<BlackGetListBean>())
                .subscribe(new CommonObserver<BlackGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull BlackGetListBean bean) {
                        // For example, a 401 reply calls failIllegalInfo and a 500 reply calls
                        // failInfo.
                        switch (bean.getStatus()) {
                            case 200://成功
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

    /**
     * blackDel takes the same two values as blackGetList and sends them to the delete endpoint.
     * There is no local list, so nothing else is updated here.
     */
    public void blackDel(@NonNull String id, @NonNull String userId, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().blackDel(id, userId).compose(new CommonTransformer<CommonBean>())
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
                            default:
                                listener.failInfo(bean);
                                break;
                        }
                    }
                });
    }
}
