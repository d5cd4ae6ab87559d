/*
 * Loads one page of the treasure ranking for its fragment. It mirrors the anchor ranking
 * presenter: the same model type and the same rankingHotGetList request, differing only in the map
 * key and the view type. Each result callback forwards to the view only when the view still exists
 * and the bean is non-null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.RankingGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RankingGetListContract;
import com.lorrarel.hualanguage.mvp.model.RankingGetListModel;
import com.lorrarel.hualanguage.ui.fragment.ranking.RankingTreasureFragment;

import java.util.HashMap;

/**
 * 类：RankingTreasurePresenter
 * 功能：排行榜
 */

public class RankingTreasurePresenter extends BasePresenter<RankingTreasureFragment> implements RankingGetListContract.RankingGetListPresenter {

    /**
     * loadModelMap writes this key and rankingGetList reads it. Both must use this exact string,
     * or the cast call fails on null.
     */
    private final String RANKING_LIST = "rankingTreasureGetList";

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Every call produces a fresh model and map, so no state carries over between page
        // requests.
        return loadModelMap(new RankingGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... model) {
        HashMap<String, IModel> modelMap = new HashMap<>(16);
        modelMap.put(RANKING_LIST, model[0]);
        return modelMap;
    }

    @Override
    public void rankingGetList(String token, String date, int page) {

        RankingGetListModel modelList = (RankingGetListModel) getIModelMap().get(RANKING_LIST);
        // The token, date and page go straight to the model.
        modelList.rankingHotGetList(token, date,page, new DataListener<RankingGetListBean>() {
            @Override
            public void successInfo(RankingGetListBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().rankingGetListSuccess(bean);

                }
            }

            @Override
            public void failInfo(RankingGetListBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().rankingGetListFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(RankingGetListBean bean) {
                if (getIView() != null && bean != null) {
                    // The illegal-result path sends only the message string to the view.
                    getIView().illegalFail(bean.getMsg());
                }
            }

        });
    }
}
