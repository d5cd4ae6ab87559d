/*
 * Declares the VIP index, billing and commit requests. The view does not mirror them one to one:
 * paymentBilling has no callback of its own, vipIndex also has vipListSuccess taking the product
 * list, openSuccess takes a boolean, and paymentCommitFail receives only a message string.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.PaymentCommitBean;
import com.lorrarel.hualanguage.bean.VipIndexBean;

import java.util.List;

public class OpenVipContract {

    public interface OpenVipPresenter {
        void vipIndex(String userId);

        void paymentBilling(String userId, String productId);

        void paymentCommit(String userId, String productId, String couponNo, String payType, String useCardNo);
    }

    public interface OpenVipView {
        void illegalFail(String message);

        void vipIndexSuccess(VipIndexBean vipIndexBean);
        void vipIndexFail(VipIndexBean vipIndexBean);
        void vipListSuccess(List<VipIndexBean.ProductBean> productList);

        void openSuccess(boolean isSuccess);
        void paymentCommitSuccess(PaymentCommitBean paymentCommitBean);
        void paymentCommitFail(String message);
    }
}
