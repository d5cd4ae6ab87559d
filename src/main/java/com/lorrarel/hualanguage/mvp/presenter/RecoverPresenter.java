/*
 * Drives the recover-password screen through two RecoverModel calls: userVerifyPhone with a phone
 * and code, and userLostPwd with the phone, code and two password fields. Each request fetches a
 * freshly built model from getIModelMap by a string literal key and passes a DataListener. The
 * listener forwards a non-null bean to the matching success or fail method of the activity, and
 * sends illegal results as a message to illegalFail. If getIView() is null, the result is
 * discarded.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RecoverContract;
import com.lorrarel.hualanguage.mvp.model.RecoverModel;
import com.lorrarel.hualanguage.ui.activity.register.RecoverActivity;

import java.util.HashMap;

public class RecoverPresenter extends BasePresenter<RecoverActivity> implements RecoverContract.RecoverPresenter {
    @Override
    public HashMap<String, IModel> getIModelMap() {
        RecoverModel mModel = new RecoverModel();
        return loadModelMap(mModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put("userLostPwd", imodels[0]);
        _map.put("userVerifyPhone", imodels[0]);
        return _map;
    }

    @Override
    public void userVerifyPhone(String phone, String code) {
        RecoverModel mModel = (RecoverModel) getIModelMap().get("userVerifyPhone");
        mModel.userVerifyPhone(phone, code, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userVerifyPhoneSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userVerifyPhoneFail(commonBean);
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

    @Override
    public void userLostPwd(String phone, String code, String pwd, String rePwd) {
        RecoverModel mModel = (RecoverModel) getIModelMap().get("userLostPwd");
        mModel.userLostPws(phone, code, pwd,rePwd, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userLostPwdSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userLostPwdFail(commonBean);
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
}
