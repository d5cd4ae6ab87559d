/*
 * Handles two account requests for ModifyUserInfoActivity: editing a user field and reloading the
 * user summary. Each public request method fetches a ModifyUserInfoModel from getIModelMap under
 * its own key and starts the call with a DataListener. Success, failure and illegal-request
 * outcomes go to the matching activity handlers. The two requests share no state, since every
 * lookup builds a fresh model, and nothing in this class requires them in a particular order.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.ModifyUserInfoContract;
import com.lorrarel.hualanguage.mvp.model.ModifyUserInfoModel;
import com.lorrarel.hualanguage.ui.activity.account.ModifyUserInfoActivity;

import java.util.HashMap;

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoActivity> implements ModifyUserInfoContract.ModifyUserInfoPresenter {
    @Override
    public void userEditUser(String token, String fieldName, String field) {
        // The lookup key is "userEditUser" while the model method called is userEditeUser. The key
        // only selects the model, which is the same ModifyUserInfoModel for both keys.
        ModifyUserInfoModel model = (ModifyUserInfoModel) getIModelMap().get("userEditUser");
        // fieldName and field are forwarded to the model unchanged; this presenter neither checks
        // nor transforms them, so an empty or null value goes through as given.
        model.userEditeUser(token, fieldName, field, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    // With no view attached, or with a null bean, the outcome is discarded and no
                    // activity handler runs.
                    if (null == commonBean) {
                        return;
                    }
                    getIView().userEditUserSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().userEditUserFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    // The illegal-request path passes only getMsg() to the shared illegalFail
                    // handler, so the activity cannot tell from that call whether the edit or the
                    // summary request produced it.
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

    @Override
    public void userSummary(String userToken, String userId) {
        // A second getIModelMap call here builds another fresh model, so this request does not
        // reuse the one created by an earlier userEditUser call.
        ModifyUserInfoModel model = (ModifyUserInfoModel) getIModelMap().get("userSummary");
        model.userSummary(userToken, userId, new DataListener<UserLoginBean>() {
            @Override
            public void successInfo(UserLoginBean userLoginBean) {
                if (null != getIView()) {
                    if (null == userLoginBean) {
                        return;
                    }
                    // On success the whole UserLoginBean is handed over, not just selected fields,
                    // so the activity decides what to read from it.
                    getIView().userSummarySuccess(userLoginBean);
                }
            }

            @Override
            public void failInfo(UserLoginBean userLoginBean) {
                if (null != getIView()) {
                    if (null == userLoginBean) {
                        return;
                    }
                    getIView().userSummaryFail(userLoginBean);
                }
            }

            @Override
            public void failIllegalInfo(UserLoginBean userLoginBean) {
                if (null != getIView()) {
                    if (null == userLoginBean) {
                        return;
                    }
                    getIView().illegalFail(userLoginBean.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call constructs a new ModifyUserInfoModel and wraps it in a new map; no field
        // caches either one.
        return loadModelMap(new ModifyUserInfoModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Both keys map to the single model passed in, so the varargs array must hold at least one
        // element; with none, iModels[0] throws ArrayIndexOutOfBoundsException.
        iModelMap.put("userEditUser", iModels[0]);
        iModelMap.put("userSummary", iModels[0]);
        return iModelMap;
    }
}
