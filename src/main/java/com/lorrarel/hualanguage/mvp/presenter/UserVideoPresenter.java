/*
 * Lists, deletes and uploads a user's videos through UserVideoModel and passes the results to
 * UserVideoActivity. Each method fetches a freshly built model by key and gives it a listener from
 * UserVideoModel that has only success and failure callbacks. There is no illegal path here, so
 * illegalFail is never called from this presenter. Each callback runs only while a view is
 * attached and the bean is non-null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserVideoContract;
import com.lorrarel.hualanguage.mvp.model.UserVideoModel;
import com.lorrarel.hualanguage.ui.activity.video.UserVideoActivity;

import java.util.HashMap;

public class UserVideoPresenter extends BasePresenter<UserVideoActivity> implements UserVideoContract.UserVideoPresenter{

    /**
     * The method is userVideoGetList, but both the key and the model call are "videoGetList".
     * Unlike the detail screen's list, no token or target id is sent.
     */
    @Override
    public void userVideoGetList(String user_id, String page) {
        ((UserVideoModel) getIModelMap().get("videoGetList")).videoGetList(user_id, page, new UserVideoModel.VideoGetListListener<VideoGetListBean>() {
            @Override
            public void successInfo(VideoGetListBean data) {
                if (getIView() != null && data != null) {
                    getIView().userVideoGetListSuccess(data);
                }
            }

            @Override
            public void failInfo(VideoGetListBean data) {
                if (getIView() != null && data != null) {
                    getIView().userVideoGetListFail(data);
                }
            }
        });
    }

    /**
     * Deletes the video whose id is given, on behalf of user_id; the result goes to
     * videoDelSuccess or videoDelFail.
     */
    @Override
    public void videoDel( String user_id, String id) {
        ((UserVideoModel) getIModelMap().get("videoDel")).videoDel(user_id, id, new UserVideoModel.VideoDelListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoDelSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoDelFail(data);
                }
            }
        });
    }

    /**
     * video_file and thumb_file are passed as strings to the model, which does the upload. A null
     * bean in either callback means the view hears nothing about the upload.
     */
    @Override
    public void videoUpLoad(String user_id, String token, String video_file, String thumb_file) {
        ((UserVideoModel) getIModelMap().get("videoUpLoad")).videoUpLoad(user_id, token, video_file, thumb_file, new UserVideoModel.VideoUpLoadListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoUpLoadSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoUpLoadFail(data);
                }
            }
        });
    }

    /**
     * A new UserVideoModel and map are built every time, so no model state carries over between
     * requests.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new UserVideoModel());
    }

    /**
     * Three keys share iModels[0]; the put order does not matter since each key is looked up
     * directly.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelHashMap = new HashMap<>(16);
        iModelHashMap.put("videoGetList", iModels[0]);
        iModelHashMap.put("videoUpLoad", iModels[0]);
        iModelHashMap.put("videoDel", iModels[0]);
        return iModelHashMap;
    }

}
