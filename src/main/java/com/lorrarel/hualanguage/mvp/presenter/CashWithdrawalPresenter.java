/*
 * Sends two wallet requests from CashWithdrawalActivity to a CashWithdrawalModel: an
 * integralExchange that carries an amount, and an integralAmount lookup. getIModelMap runs for
 * every request and creates a fresh model, which both keys "integralExchange" and "integralAmount"
 * share. Each model reply comes back through a DataListener whose three branches map onto view
 * callbacks. Null views and null beans are ignored. Nothing in this presenter makes either request
 * depend on the other.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.IntegralAmountBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.CashWithdrawalContract;
import com.lorrarel.hualanguage.mvp.model.CashWithdrawalModel;
import com.lorrarel.hualanguage.ui.activity.wallet.CashWithdrawalActivity;

import java.util.HashMap;

/**
 * @des 提现
 */
public class CashWithdrawalPresenter extends BasePresenter<CashWithdrawalActivity> implements CashWithdrawalContract.CashWithdrawalPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new CashWithdrawalModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        // Two keys point to one model instance. At least one model must be passed, or indexing
        // iModels[0] throws.
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        iModelMap.put("integralExchange", iModels[0]);
        iModelMap.put("integralAmount", iModels[0]);
        return iModelMap;
    }


    /**
     * amount is a string, is not validated or converted here, and goes to the model exactly as the
     * caller supplied it.
     */
    @Override
    public void integralExchange(String userId, String amount) {
        ((CashWithdrawalModel) getIModelMap().get("integralExchange")).integralExchange(userId, amount, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().integralExchangeSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().integralExchangeFail(commonBean);
                }
            }

            // Illegal replies bypass integralExchangeFail and send only getMsg() to the generic
            // illegalFail handler.
            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

    /**
     * The result arrives as an IntegralAmountBean, unlike the CommonBean used by integralExchange.
     * Its success and failure each have a dedicated view method.
     */
    @Override
    public void integralAmount(String userId) {
        ((CashWithdrawalModel) getIModelMap().get("integralAmount")).integralAmount(userId, new DataListener<IntegralAmountBean>() {
            @Override
            public void successInfo(IntegralAmountBean integralAmountBean) {
                if (getIView() != null && integralAmountBean != null) {
                    getIView().integralAmountSuccess(integralAmountBean);
                }
            }

            @Override
            public void failInfo(IntegralAmountBean integralAmountBean) {
                if (getIView() != null && integralAmountBean != null){
                    getIView().integralAmountFail(integralAmountBean);
                }
            }

            @Override
            public void failIllegalInfo(IntegralAmountBean integralAmountBean) {
                if (getIView() != null && integralAmountBean != null) {
                    getIView().illegalFail(integralAmountBean.getMsg());
                }
            }
        });
    }
}
