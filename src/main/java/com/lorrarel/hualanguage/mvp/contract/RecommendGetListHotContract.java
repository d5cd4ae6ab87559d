/*
 * Declares the same banner, paged recommend list and chat start requests as
 * RecommendGetListContract and adds indexHongbao, which takes only a token and reports back
 * through a CommonBean. The nested interfaces reuse the simple names RecommendGetListView and
 * RecommendGetListPresenter. A class that uses both contracts must therefore qualify them by the
 * outer class, since importing both would clash.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;

public class RecommendGetListHotContract {
    public interface RecommendGetListView {
        void getBannerListSuccess(BannerListBean data);

        void getBannerListFail(BannerListBean data);

        void requestBannerError();

        void recommendGetListSuccess(RecommendGetListBean data);

        void recommendGetListFail(RecommendGetListBean data);

        void requestError();

        void chatStartSuccess(ChatStartBean data);

        void chatStartChargeFail(ChatStartBean data);

        void indexHongbaoSuccess(CommonBean data);

        void indexHongbaoFail(CommonBean data);


        void illegalFail(String message);

        void lackBalanceInfo();

    }

    public interface RecommendGetListPresenter {

        void getBannerList(String token, String type);

        void recommendGetList(String token, int page);

        void chatStart(String token, String otherUserId, String isOpen, String sign);

        void indexHongbao(String token);


    }
}
