/*
 * Runs three account requests through one LoginModel: login with mobile and password, a lookup by
 * mobile and area code, and login with an external account's profile and tokens. Each request
 * passes its arguments straight through. The result bean goes to LoginActivity's matching success
 * or fail method, or only its message goes to illegalFail. A detached view or a null bean drops
 * the result.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.UserIsRegisterBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.LoginContract;
import com.lorrarel.hualanguage.mvp.model.LoginModel;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;

import java.util.HashMap;

/**
 * 登录&注册presenter
 */
public class LoginPresenter extends BasePresenter<LoginActivity> implements LoginContract.UserIsRegisterPresenter {
    /**
     * Sends mobile, password, area code, invite code, device id, channel, version and email to the
     * model in this order; the presenter neither checks nor changes them.
     */
    @Override
    public void userLogin(String mobile, String password, String areaCode, String inviteCode, String deviceId, String channel, String version, String email) {
        ((LoginModel) getIModelMap().get("userLogin")).userLogin(mobile, password, areaCode, inviteCode, deviceId, channel, version, email, new DataListener<UserLoginBean>() {
            @Override
            public void successInfo(UserLoginBean userLoginBean) {
                if (getIView() != null && userLoginBean != null) {
                    getIView().userLoginSuccess(userLoginBean);
                }
            }

            @Override
            public void failInfo(UserLoginBean userLoginBean) {
                if (getIView() != null && userLoginBean != null) {
                    getIView().userLoginFail(userLoginBean);
                }
            }

            @Override
            public void failIllegalInfo(UserLoginBean userLoginBean) {
                if (getIView() != null && userLoginBean != null) {
                    getIView().illegalFail(userLoginBean.getMsg());
                }
            }
        });
    }


    /**
     * Passes mobile and areaCode to the model's userIsRegister call. The UserIsRegisterBean
     * reaches the view through userIsRegisterSuccess or userIsRegisterFail.
     */
    @Override
    public void userIsRegister(String mobile, String areaCode) {
        ((LoginModel) getIModelMap().get("userIsRegister")).userIsRegister(mobile, areaCode,new DataListener<UserIsRegisterBean>() {
            @Override
            public void successInfo(UserIsRegisterBean userIsRegisterBean) {
                if (getIView() != null && userIsRegisterBean != null) {
                    getIView().userIsRegisterSuccess(userIsRegisterBean);
                }
            }

            @Override
            public void failInfo(UserIsRegisterBean userIsRegisterBean) {
                if (getIView() != null && userIsRegisterBean != null) {
                    getIView().userIsRegisterFail(userIsRegisterBean);
                }
            }

            @Override
            public void failIllegalInfo(UserIsRegisterBean userIsRegisterBean) {
                if (getIView() != null && userIsRegisterBean != null) {
                    getIView().illegalFail(userIsRegisterBean.getMsg());

                }
            }
        });
    }

    /**
     * Forwards all seventeen external-account fields positionally, so the model's userThirdLogin
     * parameters must line up in the same order. Results share the UserLoginBean type with
     * userLogin but go to the separate userThirdLoginSuccess and userThirdLoginFail methods.
     */
    @Override
    public void userThirdLogin(String type, String openId, String unionId, String nickname, String avatar, String gender, String birthday, String country, String province, String city, String accessToken, String refreshToken, String expiresIn,String deviceId, String channel, String version, String email) {

        ((LoginModel) getIModelMap().get("userThirdLogin")).userThirdLogin(type, openId, unionId, nickname, avatar, gender, birthday, country, province, city, accessToken, refreshToken, expiresIn,deviceId, channel, version, email, new DataListener<UserLoginBean>() {
            @Override
            public void successInfo(UserLoginBean userLoginBean) {
                if (getIView() != null && userLoginBean != null) {
                    getIView().userThirdLoginSuccess(userLoginBean);
                }
            }

            @Override
            public void failInfo(UserLoginBean userLoginBean) {
                if (getIView() != null && userLoginBean != null) {
                    getIView().userThirdLoginFail(userLoginBean);
                }
            }

            @Override
            public void failIllegalInfo(UserLoginBean userLoginBean) {
                if (getIView() != null && userLoginBean != null) {
                    getIView().illegalFail(userLoginBean.getMsg());
                }
            }
        });
    }

    /**
     * Creates a new map around a new LoginModel on every call, so each request gets its own model
     * instance.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new LoginModel());
    }

    /**
     * All three keys point to the same first model, so the requests differ only in which method
     * they invoke on it. At least one model must be supplied.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("userIsRegister", iModels[0]);
        modelHashMap.put("userThirdLogin", iModels[0]);
        modelHashMap.put("userLogin", iModels[0]);
        return modelHashMap;
    }
}
