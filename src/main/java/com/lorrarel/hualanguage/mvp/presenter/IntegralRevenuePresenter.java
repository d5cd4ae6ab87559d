/*
 * Fetches an AccountGoldOrIntegralListBean for a time range and type through
 * AccountIntegralListModel and hands each outcome to IntegralRevenueActivity. Success and failure
 * beans go to their matching view methods, while the illegal case passes only the bean's message.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AccountIntegralListContract;
import com.lorrarel.hualanguage.mvp.model.AccountIntegralListModel;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralRevenueActivity;

import java.util.HashMap;

/**
 * 积分统计类型presenter
 */
public class IntegralRevenuePresenter extends BasePresenter<IntegralRevenueActivity> implements AccountIntegralListContract.AccountIntegralListPresenter {

    /**
     * Passes beginTime, endTime and type through unchanged. Each callback does nothing if the view
     * has detached or the bean is null.
     */
    @Override
    public void accountIntegralList(String beginTime, String endTime, String type) {
        ((AccountIntegralListModel) getIModelMap().get("accountIntegralList")).accountIntegralList(beginTime, endTime, type,new DataListener<AccountGoldOrIntegralListBean>() {
            @Override
            public void successInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null && accountGoldOrIntegralListBean != null) {
                    getIView().accountIntegralListSuccess(accountGoldOrIntegralListBean);
                }
            }

            @Override
            public void failInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null && accountGoldOrIntegralListBean != null) {
                    getIView().accountIntegralListFail(accountGoldOrIntegralListBean);
                }
            }

            @Override
            public void failIllegalInfo(AccountGoldOrIntegralListBean accountGoldOrIntegralListBean) {
                if (getIView() != null && accountGoldOrIntegralListBean != null) {
                    getIView().illegalFail(accountGoldOrIntegralListBean.getMsg());
                }
            }
        });
    }

    /**
     * Returns a new map around a new model on every call, so nothing is cached between requests.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new AccountIntegralListModel());
    }

    /**
     * Registers the first supplied model under accountIntegralList, the key looked up above. At
     * least one model must be passed.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("accountIntegralList", iModels[0]);
        return modelHashMap;
    }
}
