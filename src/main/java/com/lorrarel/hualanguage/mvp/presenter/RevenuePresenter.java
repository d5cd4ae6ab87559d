/*
 * Loads a page of gold account records for the revenue activity through an AccountGoldListModel.
 * accountGoldList takes a model from the map that getIModelMap rebuilds on every call and passes
 * it a DataListener. The listener sends a non-null AccountGoldOrIntegralListBean to the activity's
 * success or fail handler, or sends its message to illegalFail. Nothing is shown when getIView()
 * is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AccountGoldListContract;
import com.lorrarel.hualanguage.mvp.model.AccountGoldListModel;
import com.lorrarel.hualanguage.ui.activity.balance.GoldRevenueActivity;

import java.util.HashMap;

public class RevenuePresenter extends BasePresenter<GoldRevenueActivity> implements AccountGoldListContract.AccountGoldListPresenter {
    @Override
    public HashMap<String, IModel> getIModelMap() {
        AccountGoldListModel mModel = new AccountGoldListModel();
        return loadModelMap(mModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        // Holds the single key read by accountGoldList; only imodels[0] is used, and an empty
        // argument list throws ArrayIndexOutOfBoundsException.
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put("accountGoldList", imodels[0]);
        return _map;
    }

    @Override
    public void accountGoldList(String token, String page, String goldType) {
        AccountGoldListModel mModel = (AccountGoldListModel) getIModelMap().get("accountGoldList");
        mModel.accountGoldList(token, page, goldType,new DataListener<AccountGoldOrIntegralListBean>() {
            @Override
            public void successInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null && accountGoldOrIntegralListBean != null) {
                    getIView().accountGoldListSuccess(accountGoldOrIntegralListBean);
                }
            }

            @Override
            public void failInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null && accountGoldOrIntegralListBean != null) {
                    getIView().accountGoldListFail(accountGoldOrIntegralListBean);
                }
            }

            @Override
            public void failIllegalInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                // Only the message text of an illegal result reaches the view.
                if (getIView() != null && accountGoldOrIntegralListBean != null){
                    getIView().illegalFail(accountGoldOrIntegralListBean.getMsg());
                }
            }
        });
    }
}
