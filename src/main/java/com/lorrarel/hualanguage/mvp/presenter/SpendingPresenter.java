/*
 * Loads one page of a user's gold account list, filtered by a type string, and reports it to
 * GoldSpendingActivity. accountGoldList fetches an AccountGoldListModel from a freshly built map
 * under "accountGoldList" and passes userId, type and page through as strings. The three
 * DataListener outcomes are routed to the activity: the whole bean on success or failure, and just
 * its message on an illegal failure.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AccountGoldListContract;
import com.lorrarel.hualanguage.mvp.model.AccountGoldListModel;
import com.lorrarel.hualanguage.ui.activity.balance.GoldSpendingActivity;

import java.util.HashMap;

public class SpendingPresenter extends BasePresenter<GoldSpendingActivity> implements AccountGoldListContract.AccountGoldListPresenter {
    @Override
    public void accountGoldList(String userId, String type, String page) {
        ((AccountGoldListModel) getIModelMap().get("accountGoldList")).accountGoldList(userId, type, page, new DataListener<AccountGoldOrIntegralListBean>() {
            @Override
            public void successInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                // Nothing is delivered when there is no view or the bean is null; the activity's
                // success and fail handlers only ever see non-null beans.
                if (getIView() != null) {
                    if (accountGoldOrIntegralListBean != null) {
                        getIView().accountGoldListSuccess(accountGoldOrIntegralListBean);
                    }
                }
            }

            @Override
            public void failInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null) {
                    if (accountGoldOrIntegralListBean != null) {
                        getIView().accountGoldListFail(accountGoldOrIntegralListBean);
                    }
                }
            }

            @Override
            public void failIllegalInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null) {
                    if (accountGoldOrIntegralListBean != null) {
                        // An illegal failure hands illegalFail the bean's message rather than the
                        // bean.
                        getIView().illegalFail(accountGoldOrIntegralListBean.getMsg());
                    }
                }
            }
        });

    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // The key must match the lookup in accountGoldList, or get returns null and the call
        // throws NullPointerException. Only iModels[0] is read.
        modelHashMap.put("accountGoldList", iModels[0]);
        return modelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call builds a new AccountGoldListModel and map, so every page request uses its own
        // model.
        return loadModelMap(new AccountGoldListModel());
    }
}
