/*
 * Sends the registration form to a model and passes the model's three outcomes back to the view.
 * userRegister asks getIModelMap for a map, which loadModelMap fills with a newly built model
 * under the key "userRegister". It then casts that entry and calls it with a DataListener. The
 * success and fail callbacks hand the whole UserLoginBean to the view, while the illegal callback
 * hands on only its message.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserRegisterContract;
import com.lorrarel.hualanguage.mvp.model.UserRegisterModel;
import com.lorrarel.hualanguage.ui.activity.register.AddUserInfoActivity;

import java.util.HashMap;

/**
 * 注册presenter
 */
public class UserRegisterPresenter extends BasePresenter<AddUserInfoActivity> implements UserRegisterContract.UserRegisterPresenter {

    /**
     * All fields are passed to the model unchanged and in order. The bean reaches the view only
     * when the view is attached and the bean is non-null.
     */
    @Override
    public void userRegister(String phone, String vcode, String nickname, String avatar, String newpassword,
                             String confirmpassword, String inviteCode, String gender, String imei, String imsi,
                             String channel, String phoneVersion, String model, String version, String devideId) {
        ((UserRegisterModel) getIModelMap().get("userRegister")).userRegister(phone, vcode, nickname, avatar, newpassword,
                confirmpassword, inviteCode, gender, imei, imsi, channel, phoneVersion, model, version, devideId, new DataListener<UserLoginBean>() {
                    // Success outcome: the whole bean goes to userUserRegisterSuccess.
                    @Override
                    public void successInfo(UserLoginBean userLoginBean) {
                        if (getIView() != null && userLoginBean != null) {
                            getIView().userUserRegisterSuccess(userLoginBean);
                        }
                    }

                    // Fail outcome: the whole bean goes to userUserRegisterFail, so the view can
                    // read its status and message itself.
                    @Override
                    public void failInfo(UserLoginBean userLoginBean) {
                        if (getIView() != null && userLoginBean != null) {
                            getIView().userUserRegisterFail(userLoginBean);
                        }
                    }

                    // Illegal outcome: only the bean's message reaches the view, through
                    // illegalFail.
                    @Override
                    public void failIllegalInfo(UserLoginBean userLoginBean) {
                        if (getIView() != null && userLoginBean != null) {
                            getIView().illegalFail(userLoginBean.getMsg());
                        }
                    }
                });
    }

    /**
     * A new UserRegisterModel is built on every call, so no model state is shared between two
     * register requests.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new UserRegisterModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        // Only iModels[0] is stored. A call with no models throws ArrayIndexOutOfBoundsException.
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // The key must match the lookup string in userRegister, or the lookup returns null and the
        // register call throws NullPointerException.
        modelHashMap.put("userRegister", iModels[0]);
        return modelHashMap;
    }
}
