/*
 * Sends a third-party login, with the profile fields the user completed, to a model and passes the
 * model's three outcomes back to the view. userThirdLogin asks getIModelMap for a map, which
 * loadModelMap fills with a newly built model under the key "userThirdLogin". It then casts that
 * entry and calls it with a DataListener. The success and fail callbacks hand the whole
 * UserLoginBean to the view, while the illegal callback hands on only its message.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.ModifyThirdUserInfoContract;
import com.lorrarel.hualanguage.mvp.model.ModifyThirdUserInfoModel;
import com.lorrarel.hualanguage.ui.activity.register.ModifyThirdUserInfoActivity;

import java.util.HashMap;

/**
 * Third-party login with the profile the user completed on ModifyThirdUserInfoActivity.
 */
public class ModifyThirdUserInfoPresenter extends BasePresenter<ModifyThirdUserInfoActivity> implements ModifyThirdUserInfoContract.ModifyThirdUserInfoPresenter {

    /**
     * All fields are passed to the model unchanged and in order. The bean reaches the view only
     * when the view is attached and the bean is non-null.
     */
    @Override
    public void userThirdLogin(String type, String uid, String unionid, String gender, String avatar, String nickname,
                               String imei, String imsi, String channel, String inviteCode, String lng, String lat,
                               String adCode, String phoneVersion, String model, String version, String devideId) {
        ((ModifyThirdUserInfoModel) getIModelMap().get("userThirdLogin")).userThirdLogin(type, uid, unionid, gender, avatar, nickname,
                imei, imsi, channel, inviteCode, lng, lat, adCode, phoneVersion, model, version, devideId, new DataListener<UserLoginBean>() {
                    // Success outcome: the whole bean goes to userThirdLoginSuccess.
                    @Override
                    public void successInfo(UserLoginBean userLoginBean) {
                        if (getIView() != null && userLoginBean != null) {
                            getIView().userThirdLoginSuccess(userLoginBean);
                        }
                    }

                    // Fail outcome: the whole bean goes to userThirdLoginFail, so the view can
                    // read its status and message itself.
                    @Override
                    public void failInfo(UserLoginBean userLoginBean) {
                        if (getIView() != null && userLoginBean != null) {
                            getIView().userThirdLoginFail(userLoginBean);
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
     * A new ModifyThirdUserInfoModel is built on every call, so each login request gets its own
     * model and no model state carries over between requests.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new ModifyThirdUserInfoModel());
    }

    /**
     * Only iModels[0] is used and any further models are ignored. A call with no models throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // The key must match the lookup string in userThirdLogin, or get returns null and that
        // call throws NullPointerException.
        modelHashMap.put("userThirdLogin", iModels[0]);
        return modelHashMap;
    }
}
