/*
 * Fetches one page of photos for the select-photo activity through a SelectPhotoModel.
 * photoGetList looks up a model that getIModelMap creates on every call, then passes the token,
 * the page and a DataListener. A non-null PhotoGetListBean is sent to the success or fail handler,
 * or its message to illegalFail, and results are dropped when getIView() is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.PhotoGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.SelectPhotoContract;
import com.lorrarel.hualanguage.mvp.model.SelectPhotoModel;
import com.lorrarel.hualanguage.ui.activity.msg.SelectPhotoActivity;

import java.util.HashMap;

public class SelectPhotoPresenter extends BasePresenter<SelectPhotoActivity> implements SelectPhotoContract.UserAlbumPresenter {
    @Override
    public HashMap<String, IModel> getIModelMap() {
        SelectPhotoModel mModel = new SelectPhotoModel();
        return loadModelMap(mModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        // The single entry points to imodels[0]; calling with no models throws
        // ArrayIndexOutOfBoundsException.
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put("photoGetList", imodels[0]);
        return _map;
    }

    @Override
    public void photoGetList(String token, String page) {
        SelectPhotoModel mModel = (SelectPhotoModel) getIModelMap().get("photoGetList");
        mModel.photoGetList(token, page,new DataListener<PhotoGetListBean>() {
            @Override
            public void successInfo(PhotoGetListBean photoGetListBean) {
                if (getIView() != null && photoGetListBean != null) {
                    getIView().photoGetListSuccess(photoGetListBean);
                }
            }

            @Override
            public void failInfo(PhotoGetListBean photoGetListBean) {
                if (getIView() != null && photoGetListBean != null) {
                    getIView().photoGetListFail(photoGetListBean);
                }
            }

            @Override
            public void failIllegalInfo(PhotoGetListBean photoGetListBean) {
                if (getIView() != null && photoGetListBean != null){
                    getIView().illegalFail(photoGetListBean.getMsg());
                }
            }
        });
    }
}
