/*
 * Declares one chat-end request and its view callbacks; its parameters match the audio contract's
 * chatEnd, except that the fifth is named totalGold instead of totalIntegral.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class AVChatVideoUIContract {

    public interface AVChatPresenter {

        void chatEnd(String chatId, String userId, String toUserId, String duration, String totalGold, String chatType);
    }

    public interface AVChatView {
        void illegalFail(String message);

        void chatEndSuccess(CommonBean bean);
        void chatEndFail(CommonBean bean);
    }
}
