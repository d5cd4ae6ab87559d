/*
 * Runs a keyword search for the search activity through a SearchModel. userSearch gets a newly
 * built model by key from getIModelMap, then passes it the keyword, the page and a DataListener.
 * The listener reports a non-null CommonBean as a success, a failure or an illegal message, and
 * only while getIView() is non-null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.SearchContract;
import com.lorrarel.hualanguage.mvp.model.SearchModel;
import com.lorrarel.hualanguage.ui.activity.home.SearchActivity;

import java.util.HashMap;

public class SearchPresenter extends BasePresenter<SearchActivity> implements SearchContract.SearchPresenter {
    @Override
    public HashMap<String, IModel> getIModelMap() {
        SearchModel mModel = new SearchModel();
        return loadModelMap(mModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        // Maps the only key to imodels[0]; a mismatch with the lookup literal in userSearch would
        // leave get returning null.
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put("userSearch", imodels[0]);
        return _map;
    }

    @Override
    public void userSearch(String keyword, String page) {
        SearchModel mModel = (SearchModel) getIModelMap().get("userSearch");
        mModel.userSearch(keyword, page,new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userSearchSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userSearchFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }
}
