/*
 * Loads one page of a user's photos for the details screen through UserDetailsPhotoModel and
 * reports it to UserDetailsPhotoActivity. photoGetList fetches the model from a freshly built map
 * under "photoGetList" and passes an anonymous DataListener. On success or failure the non-null
 * PhotoGetListBean goes to the matching view method; on an illegal failure only its message goes
 * to illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserDetailsPhotoContract;
import com.lorrarel.hualanguage.mvp.model.UserDetailsPhotoModel;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsPhotoActivity;

import java.util.HashMap;

public class UserDetailsPhotoPresenter extends BasePresenter<UserDetailsPhotoActivity> implements UserDetailsPhotoContract.UserDetailsPhotoPresenter {


    @Override
    public void photoGetList(String userId, String page) {
        ((UserDetailsPhotoModel)getIModelMap().get("photoGetList")).photoGetList(userId, page, new DataListener<PhotoGetListBean>() {
            @Override
            public void successInfo(PhotoGetListBean photoGetListBean) {
                // Nothing reaches the view when it is absent or the bean is null.
                if(getIView()!=null){
                    if(photoGetListBean!=null){
                        getIView().photoGetListSuccess(photoGetListBean);
                    }
                }
            }

            @Override
            public void failInfo(PhotoGetListBean photoGetListBean) {
                if(getIView()!=null){
                    if(photoGetListBean!=null){
                        getIView().photoGetListFail(photoGetListBean);
                    }
                }
            }

            @Override
            public void failIllegalInfo(PhotoGetListBean photoGetListBean) {
                if(getIView()!=null){
                    if(photoGetListBean!=null){
                        // For an illegal failure the view receives only getMsg(), not the bean.
                        getIView().illegalFail(photoGetListBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String,IModel> iModelHashMap=new HashMap<>(16);
        // The key must match the lookup in photoGetList, or get returns null and the call throws
        // NullPointerException. Only iModels[0] is used.
        iModelHashMap.put("photoGetList",iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call creates a new UserDetailsPhotoModel, so every page request uses its own
        // instance.
        return loadModelMap(new UserDetailsPhotoModel());
    }
}
