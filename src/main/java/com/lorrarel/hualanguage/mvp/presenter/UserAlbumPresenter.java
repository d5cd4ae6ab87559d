/*
 * Lists, uploads and deletes photos in a user's album through UserAlbumModel and reports each
 * result to UserAlbumActivity. Every action takes a model from a freshly built map under its own
 * key and calls it with an anonymous DataListener. The three outcomes are routed to the view: the
 * non-null bean goes to the action's own success or fail method, or just its message goes to the
 * shared illegalFail. Listing returns a PhotoGetListBean, while upload and delete return a
 * CommonBean.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserAlbumContract;
import com.lorrarel.hualanguage.mvp.model.UserAlbumModel;
import com.lorrarel.hualanguage.ui.activity.account.UserAlbumActivity;

import java.util.HashMap;

public class UserAlbumPresenter extends BasePresenter<UserAlbumActivity> implements UserAlbumContract.UserAlbumPresenter{
    @Override
    public void photoGetList(String user_id, String photo_page) {
        ((UserAlbumModel)getIModelMap().get("photoGetList")).photoGetList(user_id, photo_page, new DataListener<PhotoGetListBean>() {
            @Override
            public void successInfo(PhotoGetListBean photoGetListBean) {
                // With no view attached or a null bean, the result is dropped. The same guard
                // appears in every callback of this presenter.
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
                        // An illegal failure in any of the three actions ends in illegalFail with
                        // the message text only.
                        getIView().illegalFail(photoGetListBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void photoUpLoad(String user_id, String photo_url, String is_private) {
        ((UserAlbumModel)getIModelMap().get("photoUpLoad")).photoUpLoad(user_id, photo_url, is_private, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().photoUpLoadSuccess(commonBean);
                    }
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().photoUpLoadFail(commonBean);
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
    public void photoDel(String user_id, String id) {
        ((UserAlbumModel)getIModelMap().get("photoDel")).photoDel(user_id, id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().photoDelSuccess(commonBean);
                    }
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if(getIView()!=null){
                    if(commonBean!=null){
                        getIView().photoDelFail(commonBean);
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
        // All three keys share one model instance. Each key must match its lookup string in the
        // action methods, or get returns null and the call throws NullPointerException.
        iModelHashMap.put("photoGetList",iModels[0]);
        iModelHashMap.put("photoUpLoad",iModels[0]);
        iModelHashMap.put("photoDel",iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // The model and map are rebuilt on every call, so listing, uploading and deleting each use
        // a separate UserAlbumModel.
        return loadModelMap(new UserAlbumModel());
    }
}
