/*
 * Loads one page of the anchor ranking for its fragment. rankingGetList reads the model stored
 * under this class's key and asks it for a page by token, date and page number. Success, failure
 * and illegal results each go to a matching view method. Each is skipped when the view is gone or
 * the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.RankingGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RankingGetListContract;
import com.lorrarel.hualanguage.mvp.model.RankingGetListModel;
import com.lorrarel.hualanguage.ui.fragment.ranking.RankingAnchorFragment;

import java.util.HashMap;

/**
 * 类：RankingAnchorPresenter
 * 功能：排行榜
 */

public class RankingAnchorPresenter extends BasePresenter<RankingAnchorFragment> implements RankingGetListContract.RankingGetListPresenter {

    /**
     * loadModelMap stores the model under this key and rankingGetList reads it back. If the two
     * strings differ, the lookup returns null and the cast call fails.
     */
    private final String RANKING_LIST = "rankingAnchorGetList";

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new RankingGetListModel and a new map are built on every call.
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
        // The date and page are passed to rankingHotGetList unchanged. Paging is left entirely to
        // the model and the caller.
        modelList.rankingHotGetList(token, date, page,new DataListener<RankingGetListBean>() {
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
                    // Only the bean's message text reaches the view.
                    getIView().illegalFail(bean.getMsg());
                }
            }

        });
    }
}
