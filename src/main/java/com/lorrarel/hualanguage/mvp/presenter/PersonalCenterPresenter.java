/*
 * Supplies PersonalCenterFragment with the user summary and the fans data. userSummary and
 * userGetFans each fetch a PersonalCenterModel by key from getIModelMap and start their request
 * with a DataListener. A non-null bean is forwarded to the fragment's success, failure or
 * illegal-request handler. The two calls share nothing, since each builds its own model through a
 * new map.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.UserGetFansBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.PersonalCenterContract;
import com.lorrarel.hualanguage.mvp.model.PersonalCenterModel;
import com.lorrarel.hualanguage.ui.fragment.PersonalCenterFragment;

import java.util.HashMap;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterFragment> implements PersonalCenterContract.PersonalCenterPresenter {
    @Override
    public void userSummary(String token, String userId) {
        // The "userSummary" key must match the entry in loadModelMap, or the cast receives null
        // and the call throws NullPointerException.
        PersonalCenterModel model = (PersonalCenterModel) getIModelMap().get("userSummary");
        model.userSummary(token, userId, new DataListener<UserLoginBean>() {
            @Override
            public void successInfo(UserLoginBean userLoginBean) {
                if (null != getIView()) {
                    // No view, or a null bean, means the response is dropped without calling the
                    // fragment.
                    if (null == userLoginBean) {
                        return;
                    }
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
                    // Only the message string reaches illegalFail; the fragment gets the same
                    // handler for illegal responses from both requests.
                    getIView().illegalFail(userLoginBean.getMsg());
                }
            }
        });
    }

    @Override
    public void userGetFans(String token) {
        PersonalCenterModel model = (PersonalCenterModel) getIModelMap().get("userGetFans");
        // userGetFans takes only the token; no userId is passed on, unlike userSummary.
        model.userGetFans(token, new DataListener<UserGetFansBean>() {
            @Override
            public void successInfo(UserGetFansBean userGetFansBean) {
                if (null != getIView()) {
                    if (null == userGetFansBean) {
                        return;
                    }
                    // The whole UserGetFansBean goes to the fragment on success, so any reading of
                    // its contents happens in the fragment.
                    getIView().userGetFansSuccess(userGetFansBean);
                }
            }

            @Override
            public void failInfo(UserGetFansBean userGetFansBean) {
                if (null != getIView()) {
                    if (null == userGetFansBean) {
                        return;
                    }
                    getIView().userGetFansFail(userGetFansBean);
                }
            }

            @Override
            public void failIllegalInfo(UserGetFansBean userGetFansBean) {
                if (null != getIView()) {
                    if (null == userGetFansBean) {
                        return;
                    }
                    // As with userSummary, only getMsg() is passed to illegalFail.
                    getIView().illegalFail(userGetFansBean.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call builds a new PersonalCenterModel; nothing is cached in a field.
        return loadModelMap(new PersonalCenterModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Both keys share iModels[0], so the varargs call must carry at least one model or it
        // throws ArrayIndexOutOfBoundsException.
        iModelMap.put("userSummary", iModels[0]);
        iModelMap.put("userGetFans", iModels[0]);
        return iModelMap;
    }
}
