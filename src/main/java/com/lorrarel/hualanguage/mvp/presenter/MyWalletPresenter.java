/*
 * Loads the user summary for MyWalletActivity. userSummary takes a MyWalletModel from the
 * one-entry map that getIModelMap builds and starts the request with a DataListener. A non-null
 * UserLoginBean is forwarded to the activity's success, failure or illegal-request handler,
 * depending on which callback fires.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.MyWalletContract;
import com.lorrarel.hualanguage.mvp.model.MyWalletModel;
import com.lorrarel.hualanguage.ui.activity.wallet.MyWalletActivity;

import java.util.HashMap;

public class MyWalletPresenter extends BasePresenter<MyWalletActivity> implements MyWalletContract.MyWalletPresenter {
    @Override
    public void userSummary(String token, String userId) {
        // A new MyWalletModel is created on each call through getIModelMap, so nothing carries
        // over between two userSummary requests.
        MyWalletModel model = (MyWalletModel) getIModelMap().get("userSummary");
        model.userSummary(token, userId, new DataListener<UserLoginBean>() {
            @Override
            public void successInfo(UserLoginBean userLoginBean) {
                // Both checks must pass before the view is touched. With no view attached, or with
                // a null bean, the outcome is discarded without any handler running.
                if (null != getIView()) {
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
                    // Only the message string reaches the activity on this path; the rest of the
                    // bean is not used.
                    getIView().illegalFail(userLoginBean.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new MyWalletModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Only "userSummary" is registered. Any other key would return null and make the
        // cast-and-call in userSummary throw NullPointerException, and an empty iModels throws
        // ArrayIndexOutOfBoundsException.
        iModelMap.put("userSummary", iModels[0]);
        return iModelMap;
    }
}
