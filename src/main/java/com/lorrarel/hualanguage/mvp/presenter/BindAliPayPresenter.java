/*
 * Connects the points-account binding request to its activity. integralBindAlipay fetches a
 * BindAliPayModel from a freshly built map and sends it the user id, account and account name with
 * a listener. The listener reports a success bean to integralBindAlipaySuccess, a failure bean to
 * integralBindAlipayFail and only the message to illegalFail. Each callback does nothing when
 * there is no view or the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.BindAiPayContract;
import com.lorrarel.hualanguage.mvp.model.BindAliPayModel;
import com.lorrarel.hualanguage.ui.activity.binding.BindingAliPayActivity;

import java.util.HashMap;

public class BindAliPayPresenter extends BasePresenter<BindingAliPayActivity> implements BindAiPayContract.BindAiPayPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new BindAliPayModel is created on every lookup, so each bind request uses its own
        // model.
        return loadModelMap(new BindAliPayModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // The only key; it must match the lookup in integralBindAlipay, or the model reference
        // there is null and the call on it throws NullPointerException.
        modelHashMap.put("integralBindAlipay", iModel[0]);
        return modelHashMap;
    }

    /**
     *  积分绑定支付宝
     * @param userId
     * @param account
     * @param accountName
     */
    @Override
    public void integralBindAlipay(String userId, String account, String accountName) {
        // The cast throws ClassCastException if the map ever holds a different model type under
        // this key.
        BindAliPayModel model = (BindAliPayModel) getIModelMap().get("integralBindAlipay");
        // account and accountName are forwarded unchanged; no empty-value or format check is done
        // before the request.
        model.integralBindAlipay(userId,
                account,
                accountName,
                new DataListener<CommonBean>() {
                    @Override
                    public void successInfo(CommonBean recordDetailBean) {
                        // Drops the callback when the view is gone or the bean is null, so the
                        // view never receives null.
                        if (getIView() == null || recordDetailBean == null) return;
                        getIView().integralBindAlipaySuccess(recordDetailBean);
                    }
                    @Override
                    public void failInfo(CommonBean baseBean) {
                        if (getIView() == null || baseBean == null) return;
                        // Failure is passed as the whole bean, so the view can read its status and
                        // message.
                        getIView().integralBindAlipayFail(baseBean);
                    }
                    @Override
                    public void failIllegalInfo(CommonBean commonBean) {
                        if (getIView() == null || commonBean == null) return;
                        // For an illegal-status failure, only the message string reaches the view.
                        getIView().illegalFail(commonBean.getMsg());
                    }
                });
    }

}
