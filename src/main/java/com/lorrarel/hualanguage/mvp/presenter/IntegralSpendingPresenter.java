/*
 * Requests an AccountGoldOrIntegralListBean for a begin time, end time and type through
 * AccountIntegralListModel and delivers the outcome to IntegralSpendingActivity. Success and
 * failure beans reach the matching view methods, and the illegal case forwards only the bean's
 * message to illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AccountIntegralListContract;
import com.lorrarel.hualanguage.mvp.model.AccountIntegralListModel;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralSpendingActivity;

import java.util.HashMap;

/**
 * 积分消费类型presenter
 */
public class IntegralSpendingPresenter extends BasePresenter<IntegralSpendingActivity> implements AccountIntegralListContract.AccountIntegralListPresenter {
    /**
     * The three arguments go to the model unchanged and in the same order. A detached view or a
     * null bean makes any callback a no-op.
     */
    @Override
    public void accountIntegralList(String beginTime, String endTime, String type) {
        ((AccountIntegralListModel) getIModelMap().get("accountIntegralList")).accountIntegralList(beginTime, endTime, type, new DataListener<AccountGoldOrIntegralListBean>() {
                    @Override
                    public void successInfo(AccountGoldOrIntegralListBean accountIntegralListBean) {
                        if (getIView() != null && accountIntegralListBean != null) {
                            getIView().accountIntegralListSuccess(accountIntegralListBean);
                        }
                    }

                    @Override
                    public void failInfo(AccountGoldOrIntegralListBean accountIntegralListBean) {
                        if (getIView() != null && accountIntegralListBean != null) {
                            getIView().accountIntegralListFail(accountIntegralListBean);
                        }
                    }

                    @Override
                    public void failIllegalInfo(AccountGoldOrIntegralListBean accountIntegralListBean) {
                        if (getIView() != null && accountIntegralListBean != null) {
                            getIView().illegalFail(accountIntegralListBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Creates a new map and a new AccountIntegralListModel each time it is called, so every
     * request runs on its own model.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new AccountIntegralListModel());
    }

    /**
     * Only accountIntegralList is registered, pointing at the first model given; an empty argument
     * list would fail on iModels[0].
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("accountIntegralList", iModels[0]);
        return modelHashMap;
    }
}
