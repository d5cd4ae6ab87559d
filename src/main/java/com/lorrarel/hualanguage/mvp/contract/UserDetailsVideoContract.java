/*
 * Declares three video requests, each with success and fail view callbacks: a paged video list for
 * an anchor id, unlocking a video, and praising a video. The no-argument lackBalanceBFail callback
 * is declared separately.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.DetailsVideoGetListBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;

public class UserDetailsVideoContract {
    public interface UserDetailsVideoView {
        void videoGetListSuccess(DetailsVideoGetListBean data);

        void videoGetListFail(DetailsVideoGetListBean data);

        void videoUnlockSuccess(VideoUnlockBean data);

        void videoUnlockFail(VideoUnlockBean data);

        void videoPraiseSuccess(CommonBean data);

        void videoPraiseFail(CommonBean data);

        void lackBalanceBFail();

        void illegalFail(String message);

    }

    public interface UserDetailsVideoPresenter {
        /**
         * page and pageSize are passed as strings here, unlike the int paging values used by
         * RankingGetListContract and VisitGetListContract.
         */
        void videoGetList(String token, String anchorId, String page, String pageSize);

        void videoUnlock(String token, String videoId);

        void videoPraise(String token, String videoId);
    }
}
