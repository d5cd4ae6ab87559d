/*
 * Sends a photo unlock request and reports the outcome through its own nested DataListener, which
 * adds lackBalanceInfo to the success, failure and illegal-account callbacks. The request is built
 * from getHttpService(), composed with CommonTransformer and observed by a CommonObserver on the
 * application context.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class PreviewImageUnlockModel extends BaseModel {
    /**
     * 用户图片解锁
     * @param userId 用户ID
     * @param photoId 图片ID
     */
    public void photoUnlock(@NonNull String userId, @NonNull String photoId, final PreviewImageUnlockModel.DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService()
                .photoUnlock(userId, photoId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull CommonBean object) {
                        // 405 calls only lackBalanceInfo, with no bean and no failInfo; 401 falls
                        // through into 402 for failIllegalInfo, and other non-200 codes go to
                        // failInfo.
                        switch (object.getStatus()) {
                            case 200:
                                listener.successInfo(object);
                                break;
                            case 405://余额不足
                                listener.lackBalanceInfo();
                                break;
                            case 401:
                                //非法账号
                            case 402:
                                listener.failIllegalInfo(object);
                                break;
                            default:
                                //其他状况
                                listener.failInfo(object);
                                break;
                        }
                    }
                });
    }

    /**
     * Callback contract for photoUnlock; lackBalanceInfo takes no argument, so none of the
     * low-balance reply's message reaches the listener.
     */
    public interface DataListener<T> {
        /**
         * 金币不足，前往充值
         */
        void lackBalanceInfo();

        /**
         * 成功
         */
        void successInfo(T t);
        /**
         * 失败
         */
        void failInfo(T t);
        /**
         * 非法账号
         */
        void failIllegalInfo(T t);
    }
}
