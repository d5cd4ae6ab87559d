/*
 * Pairs paymentGetList, which takes only a platform string, with paymentCommit, which adds token,
 * id and pay type. The view receives a RechargeCoinBean for the list and a PaymentCommitBean for
 * the commit.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.PaymentCommitBean;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;

public class UnderBalanceDialogContract {
    public interface PaymentGetListView {
        void paymentCommitSuccess(PaymentCommitBean data);

        void paymentCommitFail(PaymentCommitBean data);

        void paymentGetListSuccess(RechargeCoinBean data);

        void paymentGetListFail(RechargeCoinBean data);
    }

    public interface UnderBalanceDialogPresenter {
        void paymentCommit(String token, String payPlantform, String id, String payType);

        void paymentGetList(String payPlantform);
    }
}
