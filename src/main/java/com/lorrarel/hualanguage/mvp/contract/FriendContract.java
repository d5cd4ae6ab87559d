/*
 * Requests one page of the friend list by userId and a page string; success and failure both
 * receive a FriendListBean, and illegalFail carries messages.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.FriendListBean;

public class FriendContract {

    public interface FriendPresenter {
        void friendGetlist(String userId, String page);
    }

    public interface FriendView {
        void illegalFail(String message);
        void friendGetlistSuccess(FriendListBean o);
        void friendGetlistFail(FriendListBean o);
    }
}
