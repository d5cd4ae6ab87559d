/*
 * Saves one edit to a user's profile, given as a key/value pair, through UpdateUserInfoModel and
 * reports the result to UpdateUserInfoActivity. userEditUser fetches the model under
 * "userEditUser" and passes an anonymous DataListener. On success or failure the non-null
 * CommonBean goes to the matching view method; on an illegal failure only its message goes to
 * illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UpdateUserInfoContract;
import com.lorrarel.hualanguage.mvp.model.UpdateUserInfoModel;
import com.lorrarel.hualanguage.ui.activity.account.UpdateUserInfoActivity;

import java.util.HashMap;

public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoActivity> implements UpdateUserInfoContract.UpdateUserInfoPresenter{
    @Override
    public void userEditUser(String userId, String key, String value) {
        ((UpdateUserInfoModel) getIModelMap().get("userEditUser")).userEditUser(userId, key, value, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                // The callback does nothing when no view is attached or the bean is null.
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().userEditUserSuccess(commonBean);
                    }
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().userEditUserFail(commonBean);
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
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String,IModel> iModelHashMap=new HashMap<>(16);
        // The key must equal the lookup string in userEditUser, or get returns null and the call
        // throws NullPointerException.
        iModelHashMap.put("userEditUser",iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new model and map are built per call, so each edit gets its own UpdateUserInfoModel.
        return loadModelMap(new UpdateUserInfoModel());
    }
}
