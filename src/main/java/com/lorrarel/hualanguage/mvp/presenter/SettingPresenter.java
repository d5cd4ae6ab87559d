/*
 * Sends two account actions through SettingModel and reports each result to SettingActivity:
 * editing a charge setting given as a key/value pair, and logging out. Each action fetches the
 * model from the map under its own key and passes an anonymous DataListener. On success or failure
 * the non-null CommonBean goes to that action's own view methods. On an illegal failure only the
 * bean's message goes to the shared illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.SettingContract;
import com.lorrarel.hualanguage.mvp.model.SettingModel;
import com.lorrarel.hualanguage.ui.activity.account.SettingActivity;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter<SettingActivity> implements SettingContract.UserEditChargePresenter{
    @Override
    public void userEditCharge(String user_id, String key, String value) {
        ((SettingModel)getIModelMap().get("userEditCharge")).userEditCharge(user_id, key, value, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                // With no view attached or a null bean, the result is dropped and no view method
                // runs.
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().userUserEditChargeSuccess(commonBean);
                    }
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().userUserEditChargeFail(commonBean);
                    }
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().illegalFail(commonBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void userLogout(String user_id) {
        ((SettingModel)getIModelMap().get("userLogout")).userLogout(user_id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().userLogoutSuccess(commonBean);
                    }
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().userLogoutFail(commonBean);
                    }
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        // An illegal failure for either action ends in the same illegalFail
                        // handler, which receives the message text only.
                        getIView().illegalFail(commonBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelHashMap = new HashMap<>(16);
        // Both keys point at the same SettingModel instance, so one new model serves whichever
        // action looks it up. If a key is renamed here but not in its lookup, get returns null and
        // the call throws NullPointerException.
        iModelHashMap.put("userEditCharge", iModels[0]);
        iModelHashMap.put("userLogout", iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // The map and model are rebuilt on each call, so the two actions never share a model
        // instance across requests.
        return loadModelMap(new SettingModel());
    }
}
