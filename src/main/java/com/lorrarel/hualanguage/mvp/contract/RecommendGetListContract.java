/*
 * Declares three independent requests for a list screen: a banner list, a paged recommend list and
 * a chat start. Each request has its own success and fail callbacks in the view.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;

public class RecommendGetListContract {
    public interface RecommendGetListView {
        void getBannerListSuccess(BannerListBean data);

        void getBannerListFail(BannerListBean data);

        /**
         * The banner request has its own argument-free error callback, kept apart from
         * requestError, which belongs to the recommend list.
         */
        void requestBannerError();

        void recommendGetListSuccess(RecommendGetListBean data);

        void recommendGetListFail(RecommendGetListBean data);

        void requestError();

        void chatStartSuccess(ChatStartBean data);

        void chatStartChargeFail(ChatStartBean data);

        void illegalFail(String message);

        void lackBalanceInfo();

    }

    public interface RecommendGetListPresenter {
        void getBannerList(String token, String type);

        void recommendGetList(String token, int page);

        void chatStart(String token, String otherUserId, String isOpen, String sign);
    
    }
}
