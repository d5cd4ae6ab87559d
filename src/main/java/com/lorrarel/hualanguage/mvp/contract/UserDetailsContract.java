/*
 * Declares seven requests for a user details screen, ranging from fetching user info to starting a
 * chat. Each request has a success and a fail callback in the view. The illegalFail and
 * lackBalanceInfo callbacks are shared rather than tied to one request.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserCompleteInfoBean;

public class UserDetailsContract {
    public interface UserDetailsView {
        /**
         * Only userInfo results arrive as a UserCompleteInfoBean and only chatStart results as a
         * ChatStartBean. The follow, tipoff and black list requests all return a CommonBean.
         */
        void userInfoSuccess(UserCompleteInfoBean data);

        void userInfoFail(UserCompleteInfoBean data);

        void fansAddSuccess(CommonBean data);

        void fansAddFail(CommonBean data);

        void fansDelfollowSuccess(CommonBean data);

        void fansDelfollowFail(CommonBean data);

        void anchorTipoffSuccess(CommonBean data);

        void anchorTipoffFail(CommonBean data);

        void blackAddSuccess(CommonBean data);

        void blackAddFail(CommonBean data);

        void blackDelSuccess(CommonBean data);

        void blackDelFail(CommonBean data);

        void chatStartSuccess(ChatStartBean data);

        void chatStartFail(ChatStartBean data);

        void illegalFail(String message);

        void lackBalanceInfo();

    }

    public interface UserDetailsPresenter {
        void userInfo(String token, String userId,String source);

        void fansAdd(String token, String anchorId);

        void fansDelfollow(String token, String anchorId);

        void anchorTipoff(String token, String reason, String photoUrl);

        void blackAdd(String token, String isOpen);

        void blackDel(String token, String userId);

        /**
         * This chatStart takes anchorId, isFull and piflag, unlike the otherUserId, isOpen and
         * sign arguments declared for chatStart in PlayVideoContract.
         */
        void chatStart(String token, String anchorId, String isFull, String piflag);

    }
}
