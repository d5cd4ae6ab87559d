/*
 * Connects BlackListActivity to a BlackListModel for two requests, fetching one page of the black
 * list and removing a user from it. Each request builds a new model through getIModelMap, and both
 * map keys point to that single instance. Success and failure each go to their own view callback.
 * Illegal replies are reduced to their message and passed to illegalFail. Every callback is
 * skipped when the view or the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.BlackGetListBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.BlackListContract;
import com.lorrarel.hualanguage.mvp.model.BlackListModel;
import com.lorrarel.hualanguage.ui.activity.account.BlackListActivity;

import java.util.HashMap;

/**
 * @des 黑名单
 */
public class BlackListPresenter extends BasePresenter<BlackListActivity> implements BlackListContract.BlackListPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new BlackListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        // Capacity 16 with two entries never triggers a resize, since HashMap grows only past 12
        // entries at the default load factor of 0.75.
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        iModelMap.put("blackGetList", iModels[0]);
        // Both keys hold the same iModels[0], so one model serves both requests. A call with no
        // models throws ArrayIndexOutOfBoundsException.
        iModelMap.put("blackDel",iModels[0]);
        return iModelMap;
    }


    /**
     * page is passed through as a string and is never parsed or checked here. Paging rules are
     * left to the model.
     */
    @Override
    public void blackList(String userId, String page) {
        ((BlackListModel) getIModelMap().get("blackGetList")).blackGetList(userId, page, new DataListener<BlackGetListBean>() {
            @Override
            public void successInfo(BlackGetListBean blackGetListBean) {
                if (getIView() != null && blackGetListBean != null) {
                    getIView().blackGetListSuccess(blackGetListBean);
                }
            }

            @Override
            public void failInfo(BlackGetListBean blackGetListBean) {
                if (getIView() != null && blackGetListBean != null){
                    getIView().blackGetListFail(blackGetListBean);
                }
            }

            @Override
            public void failIllegalInfo(BlackGetListBean blackGetListBean) {
                if (getIView() != null && blackGetListBean != null) {
                    getIView().illegalFail(blackGetListBean.getMsg());
                }
            }
        });
    }

    /**
     * blackUserId names the entry to remove. The view is told only through blackDelSuccess or
     * blackDelFail, so it has to refresh its own list.
     */
    @Override
    public void blackDel(String userId, String blackUserId) {
        ((BlackListModel) getIModelMap().get("blackDel")).blackDel(userId, blackUserId, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().blackDelSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().blackDelFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }
}
