/*
 * Reads and updates a user's charge setting for ChargeSettingActivity through a
 * ChargeSettingModel, and implements the contract's UserChargePresenter interface. userCharge
 * fetches the current value as a UserChargeBean. userEditCharge sends a new charge and gets a
 * CommonBean back. Both build a new model via getIModelMap on every call and relay replies to the
 * view only when the view and the bean are non-null. Illegal replies send just their message to
 * illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserChargeBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.ChargeSettingContract;
import com.lorrarel.hualanguage.mvp.model.ChargeSettingModel;
import com.lorrarel.hualanguage.ui.activity.account.ChargeSettingActivity;

import java.util.HashMap;

/**
 * @des 收费设置
 */
public class ChargeSettingPresenter extends BasePresenter<ChargeSettingActivity> implements ChargeSettingContract.UserChargePresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new ChargeSettingModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Both keys map to the same model instance, so the casts in both request methods need it
        // to be a ChargeSettingModel.
        iModelMap.put("userEditCharge", iModels[0]);
        iModelMap.put("userCharge", iModels[0]);
        return iModelMap;
    }


    /**
     * charge is sent as the caller gave it, with no parsing or range check here. The outcome
     * reaches the view through userUserEditChargeSuccess or userUserEditChargeFail.
     */
    @Override
    public void userEditCharge(String userId, String token, String charge) {
        ((ChargeSettingModel) getIModelMap().get("userEditCharge")).userEditCharge(userId, token, charge, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userUserEditChargeSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().userUserEditChargeFail(commonBean);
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

    /**
     * Needs only userId and token. The returned UserChargeBean is handed to the view as is.
     */
    @Override
    public void userCharge(String userId, String token) {
        ((ChargeSettingModel) getIModelMap().get("userCharge")).userCharge(userId, token, new DataListener<UserChargeBean>() {
            @Override
            public void successInfo(UserChargeBean userChargeBean) {
                if (getIView() != null && userChargeBean != null) {
                    getIView().userUserChargeSuccess(userChargeBean);
                }
            }

            @Override
            public void failInfo(UserChargeBean userChargeBean) {
                if (getIView() != null && userChargeBean != null){
                    getIView().userUserChargeFail(userChargeBean);
                }
            }

            // Same illegal-reply path as userEditCharge: the bean is dropped and only getMsg() is
            // shown.
            @Override
            public void failIllegalInfo(UserChargeBean userChargeBean) {
                if (getIView() != null && userChargeBean != null) {
                    getIView().illegalFail(userChargeBean.getMsg());
                }
            }
        });
    }
}
