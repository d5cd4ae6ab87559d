/*
 * Declares one chat-start request and the view callbacks for its outcomes: success, a charging
 * failure, or a balance shortfall.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.ChatStartBean;

public class AVChatActionContract {

    public  interface AVChatActionPresenter {
        void chatStart(String toUserId, String chatId, String chatChannel, String chatToken);
    }

    public  interface AVChatActionView {

        /**
         * Takes no argument, unlike the two callbacks below, which both receive a ChatStartBean.
         */
        void lackBalanceInfo();

        void chatStartSuccess(ChatStartBean bean);

        void chatStartChargeFail(ChatStartBean bean);
    }
}
