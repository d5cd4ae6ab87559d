/*
 * Groups five call requests (userBasic, chatStart, chatGetGold, chatEnd and chatConnect) with the
 * view callbacks for their outcomes. Each request has its own Success/Fail pair on the view, and
 * both halves of a pair receive the same bean type, so a failure still carries a response bean.
 * illegalFail sits apart from these pairs and takes only a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.ChatGetGoldBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;

public class AVChatContract {

    public  interface AVChatPresenter {

        void userBasic(String userId, String toUserId);

        /**
         * Unlike chatStart in AVChatActionContract, this one takes duration and totalGold instead
         * of a channel and token; all values are passed as Strings.
         */
        void chatStart(String chatId, String userId, String toUserId, String duration, String totalGold);

        void chatGetGold(String chatId, String userId, String toUserId);

        /**
         * Has the same parameter names and order as chatEnd in AVChatVideoUIContract.
         */
        void chatEnd(String chatId, String userId, String toUserId, String duration, String totalGold, String chatType 	);

        void chatConnect(String chatId, String userId, String toUserId, String networkType, String netQuality);
    }

    public  interface AVChatView {

        void illegalFail(String message);

        void userBasicSuccess(UserBasicBean userBasicBean);
        void userBasicFail(UserBasicBean bean);

        void chatStartSuccess(ChatStartBean chatStartBean);
        void chatStartFail(ChatStartBean chatStartBean);

        void chatGetGoldSuccess(ChatGetGoldBean chatGetGoldBean);
        void chatGetGoldFail(ChatGetGoldBean chatGetGoldBean);

        void chatEndSuccess(CommonBean bean);
        void chatEndFail(CommonBean bean);

        void chatConnectSuccess(CommonBean bean);
        void chatConnectFail(CommonBean bean);
    }
}
