/*
 * Requests the VIP index for OpenVipActivity through a PaymentGetListModel and passes the outcome
 * back to the activity. vipIndex fetches the model from the map built by getIModelMap and passes a
 * DataListener. After null checks, success, failure and illegal-request outcomes go to the
 * activity. The class is marked @Deprecated.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.OpenVipContract;
import com.lorrarel.hualanguage.mvp.model.PaymentGetListModel;
import com.lorrarel.hualanguage.ui.activity.wallet.OpenVipActivity;

import java.util.HashMap;

@Deprecated
public class OpenVipPresenter extends BasePresenter<OpenVipActivity> implements OpenVipContract.OpenVipPresenter {
    @Override
    public void paymentCommit(String token, String vipId, String platform, String money, String payType) {

    }

    @Override
    public void paymentBilling(String token, String platNum) {

    }

    @Override
    public void vipIndex(String token) {
        // The "vipIndex" key is present in loadModelMap, and the model behind it is a fresh
        // PaymentGetListModel built on this call.
        PaymentGetListModel model = (PaymentGetListModel) getIModelMap().get("vipIndex");
        // Only the token is sent; vipIndex takes no paging or id arguments.
        model.vipIndex(token, new DataListener<VipIndexBean>() {
            @Override
            public void successInfo(VipIndexBean vipIndexBean) {
                if (null != getIView()) {
                    // A null bean ends the callback early, so the activity gets no vipIndex
                    // handler call for that response.
                    if (null == vipIndexBean) {
                        return;
                    }
                    getIView().vipIndexSuccess(vipIndexBean);
                }
            }

            @Override
            public void failInfo(VipIndexBean vipIndexBean) {
                if (null != getIView()) {
                    if (null == vipIndexBean) {
                        return;
                    }
                    getIView().vipIndexFail(vipIndexBean);
                }
            }

            @Override
            public void failIllegalInfo(VipIndexBean vipIndexBean) {
                if (null != getIView()) {
                    if (null == vipIndexBean) {
                        return;
                    }
                    // The illegal-request route passes just the message text to illegalFail.
                    getIView().illegalFail(vipIndexBean.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new PaymentGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Both keys refer to iModels[0], so at least one model must be supplied or the array
        // access throws ArrayIndexOutOfBoundsException.
        iModelMap.put("paymentCommit", iModels[0]);
        iModelMap.put("vipIndex", iModels[0]);
        return iModelMap;
    }
}
