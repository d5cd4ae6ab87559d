/*
 * Pairs paymentCommit, which passes token, pay type, products and version as strings, with view
 * callbacks that receive a PaymentCommitBean on success or failure, or a plain message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.PaymentCommitBean;

public class RechargeVipContract {
    public interface RechargeVipView {
        void paymentCommitSuccess(PaymentCommitBean data);

        void paymentCommitFail(PaymentCommitBean data);

        void illegalFail(String message);

    }

    public interface RechargeVipPresenter {
        void paymentCommit(String token, String payType, String products, String version);
    }
}
