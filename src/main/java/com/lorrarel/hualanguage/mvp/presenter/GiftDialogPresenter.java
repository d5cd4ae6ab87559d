/*
 * Sends a gift through a GiftDialogModel for a GiftDialog view and returns the result to that
 * dialog. Unlike the DataListener used elsewhere, the model's SendGiftDataListener has a
 * lackBalanceInfo branch that carries no bean, and it has no illegal-reply branch. Each send
 * builds a new model via getIModelMap under the single key "giftSend".
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.GiftDialogContract;
import com.lorrarel.hualanguage.mvp.model.GiftDialogModel;
import com.lorrarel.hualanguage.ui.dialog.GiftDialog;

import java.util.HashMap;

public class GiftDialogPresenter extends BasePresenter<GiftDialog> implements GiftDialogContract.GiftDialogPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new GiftDialogModel());
    }


    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // The key must match the lookup in giftSend. Passing no models throws
        // ArrayIndexOutOfBoundsException.
        iModelMap.put("giftSend", iModels[0]);
        return iModelMap;
    }

    /**
     * All four strings, including count, go to the model unparsed and in this order.
     */
    @Override
    public void giftSend(String userId, String touserId, String giftId, String count) {
        ((GiftDialogModel) getIModelMap().get("giftSend")).giftSend(userId, touserId, giftId, count, new GiftDialogModel.SendGiftDataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().giftSendSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().giftSendFail(commonBean);
                }
            }

            // There is no bean in this branch, so only the view is null-checked before
            // lackBalanceFail is called.
            @Override
            public void lackBalanceInfo() {
                if (getIView() != null){
                    getIView().lackBalanceFail();
                }
            }
        });
    }
}
