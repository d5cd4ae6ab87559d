/*
 * Sends logout and update-check requests through a MainModel and passes each result to
 * MainActivity. Success and failure beans go to the matching view methods, and in the illegal case
 * only the bean's message goes to illegalFail. Results are dropped when the view has detached or
 * the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SystemUpdateBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.MainContract;
import com.lorrarel.hualanguage.mvp.model.MainModel;
import com.lorrarel.hualanguage.ui.activity.MainActivity;

import java.util.HashMap;

/**
 * 我的presenter
 */
public class MainPresenter extends BasePresenter<MainActivity> implements MainContract.MainPresenter {

    /**
     * Passes deviceId to the model's userLogout call. The outcome arrives as a CommonBean, from
     * which illegalFail receives only getMsg.
     */
    @Override
    public void userLogout(String deviceId) {
        ((MainModel) getIModelMap().get("userLogout")).userLogout(deviceId,new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userLogoutSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userLogoutFail(commonBean);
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
     * Passes version, platform, currency, country, channel and deviceId to the model's
     * systemUpdate call in this order. The SystemUpdateBean reaches the view only through this
     * listener's callbacks.
     */
    @Override
    public void systemUpdate(String version, String platform, String currency, String country, String channel, String deviceId) {
        ((MainModel) getIModelMap().get("systemUpdate")).systemUpdate(version, platform, currency, country, channel, deviceId, new DataListener<SystemUpdateBean>() {
            @Override
            public void successInfo(SystemUpdateBean systemUpdateBean) {
                if (getIView() != null && systemUpdateBean != null) {
                    getIView().systemUpdateSuccess(systemUpdateBean);
                }
            }

            @Override
            public void failInfo(SystemUpdateBean systemUpdateBean) {
                if (getIView() != null && systemUpdateBean != null) {
                    getIView().systemUpdateFail(systemUpdateBean);
                }
            }

            @Override
            public void failIllegalInfo(SystemUpdateBean systemUpdateBean) {
                if (getIView() != null && systemUpdateBean != null) {
                    getIView().illegalFail(systemUpdateBean.getMsg());
                }
            }
        });
    }

    /**
     * Builds a fresh map around a new MainModel each time, so neither request reuses a model from
     * an earlier call.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new MainModel());
    }

    /**
     * Both systemUpdate and userLogout map to the first model passed in; an empty argument list
     * would fail on iModels[0].
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("systemUpdate", iModels[0]);
        modelHashMap.put("userLogout", iModels[0]);
        return modelHashMap;
    }
}
