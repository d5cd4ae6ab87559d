/*
 * Declares one chat-end request and its view callbacks; success and failure both receive a
 * CommonBean, while illegalFail receives only a message string.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class AVChatAudioUIContract {

    public interface AVChatPresenter {
        void chatEnd(String chatId, String userId, String toUserId,
                     String duration, String totalIntegral, String chatType);
    }

    public interface AVChatView {
        void chatEndSuccess(CommonBean bean);
        void chatEndFail(CommonBean bean);

        void illegalFail(String message);
    }
}
