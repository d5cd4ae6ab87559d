/*
 * Declares the gold index, billing and commit requests. On the index, success delivers only the
 * RechargeBean list, while failure delivers the whole RechargeCoinBean; paymentBilling takes no
 * userId and has no callback, and the commit reports GoldOrderBean either way.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;

import java.util.List;

public class PaymentGetListContract {

    public interface PaymentGetListPresenter {
        void goldIndex(String userId);

        void paymentBilling(String productId);

        void paymentCommit(String userId, String productId, String payType, String useCardNo);
    }

    public interface PaymentGetListView {
        void illegalFail(String message);

        void goldIndexSuccess(List<RechargeCoinBean.RechargeBean> o);
        void goldIndexFail(RechargeCoinBean bean);

        void paymentCommitSuccess(GoldOrderBean bean);
        void paymentCommitFail(GoldOrderBean bean);
    }
}
