/*
 * Loads recharge options with the token and submits a payment order. It uses its own two-callback
 * listener interfaces instead of the shared DataListener. Each method throws on a null listener
 * before sending, then subscribes a CommonObserver after CommonTransformer. Replies are split only
 * two ways: status 200 goes to successInfo, and every other status, 401 and 402 included, goes to
 * failInfo. No onError override exists, so transport failures produce no listener callback.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;

/**
 * 余额不足充值
 */

public class UnderBalanceDialogModel extends BaseModel {

    /**
     * 数据请求接口返回DataListener处理数据
     */
    public interface PaymentGetListDataListener<T> {
        /**
         * Called with the RechargeCoinBean when paymentGetList gets status 200.
         */
        void successInfo(T t);//成功信息实体类返回

        /**
         * Called for any status other than 200; this interface has no separate case for 401 or
         * 402.
         */
        void failInfo(T t);//失败信息实体类返回
    }

    /**
     * Has the same shape as PaymentGetListDataListener but is a distinct type, so paymentCommit
     * accepts only this one.
     */
    public interface PaymentCommitDataListener<T>{
        void successInfo(T t);//成功信息实体类返回

        void failInfo(T t);//失败信息实体类返回
    }

    /**
     * 支付选择项（支付金额，赠送金币列表）
     */
    public void paymentGetList(@NonNull String token,
                               @NonNull final PaymentGetListDataListener listener) {
        // Checked before the request, so a missing listener means nothing is fetched.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // Calls goldIndex with the token; the reply is parsed as a RechargeCoinBean.
        getHttpService().goldIndex(token)
                .compose(new CommonTransformer<RechargeCoinBean>())
                .subscribe(new CommonObserver<RechargeCoinBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull RechargeCoinBean data) {
                        // For example, status 200 calls successInfo and 401 calls failInfo.
                        switch (data.getStatus()) {
                            case 200:
                                listener.successInfo(data);
                                break;
                            default:
                                listener.failInfo(data);
                                break;
                        }
                    }
                });
    }

    /**
     * 支付接口
     */
    public void paymentCommit(@NonNull String token,
                              @NonNull String goodsId,
                              @NonNull String price,
                              @NonNull String payType,
                              @NonNull final PaymentCommitDataListener listener) {
        // Same guard as paymentGetList; no order is submitted without a listener.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        // The goods id, price and pay type are passed as strings, followed by a fixed "2" as the
        // last argument; the reply is a GoldOrderBean.
        getHttpService().paymentCommit(token, goodsId,price,payType,"2")
                .compose(new CommonTransformer<GoldOrderBean>())
                .subscribe(new CommonObserver<GoldOrderBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull GoldOrderBean data) {
                        // Only status 200 counts as success; for example, 402 goes to failInfo.
                        switch (data.getStatus()) {
                            case 200:
                                listener.successInfo(data);
                                break;
                            default:
                                listener.failInfo(data);
                                break;
                        }
                    }
                });
    }
}
