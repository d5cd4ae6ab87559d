/*
 * Pairs a paged ranking request, taking a token, a type string and an int page, with view
 * callbacks for success or failure with a RankingGetListBean, or a plain message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.RankingGetListBean;

public class RankingGetListContract {
    public interface RankingGetListView {
        void rankingGetListSuccess(RankingGetListBean data);

        void rankingGetListFail(RankingGetListBean data);

        void illegalFail(String message);

    }

    public interface RankingGetListPresenter {
        void rankingGetList(String token, String type, int page);
    }
}
