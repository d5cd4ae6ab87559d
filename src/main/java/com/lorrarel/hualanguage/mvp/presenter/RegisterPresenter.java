/*
 * Serves the register screen through two RegisterModel calls, userCheckVerifyCode and
 * userVerifyPhone, each taking a phone and a code. A request asks getIModelMap for a newly built
 * model, looks it up by a string literal, and hands it a DataListener. That listener calls the
 * activity's success, fail or illegalFail method, but only while getIView() is non-null and the
 * bean is non-null; otherwise the callback does nothing.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RegisterContract;
import com.lorrarel.hualanguage.mvp.model.RegisterModel;
import com.lorrarel.hualanguage.ui.activity.register.RegisterActivity;

import java.util.HashMap;

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements RegisterContract.RegisterPresenter {
    @Override
    public HashMap<String, IModel> getIModelMap() {
        RegisterModel mModel = new RegisterModel();
        return loadModelMap(mModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put("userCheckVerifyCode", imodels[0]);
        _map.put("userVerifyPhone", imodels[0]);
        return _map;
    }

    @Override
    public void userCheckVerifyCode(String phone, String code) {
        RegisterModel mModel = (RegisterModel) getIModelMap().get("userCheckVerifyCode");
        mModel.userCheckVerifyCode(phone, code, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userCheckVerifyCodeSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().userCheckVerifyCodeFail(commonBean);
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
    public void userVerifyPhone(String phone, String code) {
        RegisterModel mModel = (RegisterModel) getIModelMap().get("userVerifyPhone");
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
}
