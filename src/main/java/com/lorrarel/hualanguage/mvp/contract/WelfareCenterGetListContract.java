/*
 * Declares a paged list request plus video unlock and praise requests, each with success and fail
 * view callbacks, and a separate no-argument lackBalanceBFail callback.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.bean.WelfareCenterGetListBean;

public class WelfareCenterGetListContract {
    public interface WelfareCenterHotGetListView {
        void WelfareCenterGetListSuccess(WelfareCenterGetListBean data);

        void WelfareCenterGetListFail(WelfareCenterGetListBean data);

        void videoUnlockSuccess(VideoUnlockBean data);

        void videoUnlockFail(VideoUnlockBean data);

        void videoPraiseSuccess(CommonBean data);

        void videoPraiseFail(CommonBean data);

        void lackBalanceBFail();

        void illegalFail(String message);
    }

    public interface WelfareCenterHotGetListPresenter {
        void WelfareCenterHotGetList(String token, int page);

        /**
         * Unlock and praise here take otherUserId and chatId, unlike the token and videoId taken
         * by the same-named calls in UserDetailsVideoContract.
         */
        void videoUnlock(String otherUserId, String chatId);

        void videoPraise(String otherUserId, String chatId);
    }
}
