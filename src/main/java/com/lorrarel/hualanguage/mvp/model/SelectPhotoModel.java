/*
 * Fetches the photo list for a user id, with the token, and routes the PhotoGetListBean reply to
 * the listener by status. A null listener throws before the request is sent. Status 200 goes to
 * successInfo, 401 or 402 to failIllegalInfo, and anything else to failInfo. Without an onError
 * override, request failures reach only CommonObserver.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

/**
 * 照片列表获取
 */

public class SelectPhotoModel extends BaseModel{


    /**
     * 照片列表获取
     */
    public void photoGetList(@NonNull String token,
                             @NonNull String userId,
                             @NonNull final DataListener listener){
        if(null == listener){
            throw new RuntimeException("InfoHint不能为空");
        }
        // The token and user id go out unchanged, through CommonTransformer, to an observer built
        // with the application context.
        getHttpService().photoGetList(token,userId)
                .compose(new CommonTransformer<PhotoGetListBean>())
                .subscribe(new CommonObserver<PhotoGetListBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull PhotoGetListBean bean) {
                        // For example, status 200 calls successInfo with the whole bean, and 500
                        // calls failInfo.
                        switch (bean.getStatus()){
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
