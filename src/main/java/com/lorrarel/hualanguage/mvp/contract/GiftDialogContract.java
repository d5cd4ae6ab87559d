/*
 * Declares a gift-send request with a String count; the view gets a no-argument lackBalanceFail
 * plus a CommonBean success and failure pair.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class GiftDialogContract {

    public interface GiftDialogPresenter {
        void giftSend(String userId, String toUserId, String giftId, String count);
    }

    public interface GiftDialogView {
        void lackBalanceFail();

        void giftSendSuccess(CommonBean o);
        void giftSendFail(CommonBean o);
    }
}
