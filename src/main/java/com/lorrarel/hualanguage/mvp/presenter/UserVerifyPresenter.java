/*
 * Sends one verification request through UserVerifyModel and reports the outcome to
 * UserVerify4Activity. The model is found through a map rebuilt on each call, and callbacks run
 * only while a view is attached and the bean is non-null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserVerifyContract;
import com.lorrarel.hualanguage.mvp.model.UserVerifyModel;
import com.lorrarel.hualanguage.ui.activity.verify.UserVerify4Activity;

import java.util.HashMap;

public class UserVerifyPresenter extends BasePresenter<UserVerify4Activity> implements UserVerifyContract.UserVerifyPresenter {

    /**
     * The lookup key is "userVerify", not the method name. Renaming either this key or the one in
     * loadModelMap alone would make the lookup return null.
     */
    @Override
    public void userVerify2(String user_id, String token, String real_name, String id_card, String idcard_pic) {
        ((UserVerifyModel) getIModelMap().get("userVerify")).userVerify2(user_id, token, real_name, id_card, idcard_pic, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().userVerifySuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().userVerifyFail(data);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new UserVerifyModel());
    }

    /**
     * Only one entry is stored, taken from the first argument; an empty argument list throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelHashMap = new HashMap<>(16);
        iModelHashMap.put("userVerify", iModels[0]);
        return iModelHashMap;
    }

}
