/*
 * Sends a bind-card request from BindingCardPayActivity to a BindCardPayModel and returns the
 * model's reply to the activity through one of three view callbacks. Each request calls
 * getIModelMap, which builds a new model and a one-entry map keyed "integralBindCardPay", so no
 * model state carries over between calls. A reply is dropped without notice when getIView()
 * returns null or the reply bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.BindCardPayContract;
import com.lorrarel.hualanguage.mvp.model.BindCardPayModel;
import com.lorrarel.hualanguage.ui.activity.binding.BindingCardPayActivity;

import java.util.HashMap;

/**
 * @des 绑定卡支付
 */
public class BindCardPayPresenter extends BasePresenter<BindingCardPayActivity> implements BindCardPayContract.BindCardPayPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new BindCardPayModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // The key must match the lookup in integralBindCardPay. iModels needs at least one
        // element, because a call with none throws ArrayIndexOutOfBoundsException here.
        iModelMap.put("integralBindCardPay", iModels[0]);
        return iModelMap;
    }


    /**
     * The five strings go to the model unchanged and in the same order. The cast requires that the
     * mapped entry is a BindCardPayModel.
     */
    @Override
    public void integralBindCardPay(String userId, String token,String cardNo,String bankName,String phone) {
        ((BindCardPayModel) getIModelMap().get("integralBindCardPay")).integralBindCardPay(userId, token, cardNo,bankName, phone, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().integralBindCardPaySuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().integralBindCardPayFail(commonBean);
                }
            }

            // Only the message text of this reply reaches the view, through the shared illegalFail
            // callback, and not the bean itself.
            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }
}
