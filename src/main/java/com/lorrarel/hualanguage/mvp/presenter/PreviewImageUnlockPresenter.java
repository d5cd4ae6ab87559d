/*
 * Unlocks a preview photo. photoUnlock takes a model from a newly built key map and passes it the
 * token and photo id, and the model replies through one of four callbacks. Each callback reaches
 * the view only while getIView() returns one, so a reply that arrives after the view is gone is
 * dropped. Callbacks that carry a bean also drop a null bean.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.PreviewImageUnlockContract;
import com.lorrarel.hualanguage.mvp.model.PreviewImageUnlockModel;
import com.lorrarel.hualanguage.ui.activity.details.PreviewImageUnlockActivity;

import java.util.HashMap;

/**
 * 功能：预览照片解锁
 */
public class PreviewImageUnlockPresenter extends BasePresenter<PreviewImageUnlockActivity> implements PreviewImageUnlockContract.PreviewImageUnlockPresenter {
    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call creates a new model and a new map, so no model instance is kept from one
        // request to the next.
        return loadModelMap(new PreviewImageUnlockModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... model) {
        HashMap<String, IModel> modelMap = new HashMap<>(16);
        // Only the first vararg is read, so a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        modelMap.put("photoUnlock", model[0]);
        return modelMap;
    }
    @Override
    public void photoUnlock(String token, String pid) {
        PreviewImageUnlockModel modelLock = (PreviewImageUnlockModel) getIModelMap().get("photoUnlock");
        modelLock.photoUnlock(token, pid, new PreviewImageUnlockModel.DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().photoUnlockSuccess(bean);
                }
            }

            @Override
            public void failInfo(CommonBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().photoUnlockFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean bean) {
                if (getIView() != null && bean != null) {
                    // For an illegal result only the message text reaches the view.
                    getIView().illegalFail(bean.getMsg());
                }
            }

            @Override
            public void lackBalanceInfo() {
                // A balance shortfall carries no bean, so only the view check guards this call.
                if (getIView() != null ) {
                    getIView().lackBalanceFail();
                }
            }
        });
    }
}
