/*
 * Connects the user's video detail screen to UserDetailsVideoModel for listing, praising and
 * unlocking videos. As in the other presenters, each method fetches a freshly built model from
 * getIModelMap by key and forwards each callback to UserDetailsVideoActivity, only while a view is
 * attached. Success and failure carry the bean, and the illegal outcome passes only its message to
 * illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.DetailsVideoGetListBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UserDetailsVideoContract;
import com.lorrarel.hualanguage.mvp.model.UserDetailsVideoModel;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsVideoActivity;

import java.util.HashMap;

public class UserDetailsVideoPresenter extends BasePresenter<UserDetailsVideoActivity> implements UserDetailsVideoContract.UserDetailsVideoPresenter {

    /**
     * page is passed as a string and reaches the model unchanged. Any parsing or paging rule lives
     * in the model, not here.
     */
    @Override
    public void videoGetList(String user_id, String token, String target_id, String page) {
        ((UserDetailsVideoModel) getIModelMap().get("videoGetList")).videoGetList(user_id, token, target_id, page, new DataListener<DetailsVideoGetListBean>() {
            @Override
            public void successInfo(DetailsVideoGetListBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoGetListSuccess(data);
                }
            }

            @Override
            public void failInfo(DetailsVideoGetListBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoGetListFail(data);
                }
            }

            @Override
            public void failIllegalInfo(DetailsVideoGetListBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }
        });
    }

    @Override
    public void videoPraise(String user_id, String video_id) {
        ((UserDetailsVideoModel) getIModelMap().get("videoPraise")).videoPraise(user_id, video_id, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoPraiseSuccess(data);
                }
            }

            @Override
            public void failInfo(CommonBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoPraiseFail(data);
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

    /**
     * videoUnlock uses the model's UserVideoUnlock listener, which has four callbacks: the usual
     * three plus lackBalanceInfo.
     */
    @Override
    public void videoUnlock(String user_id, String video_id) {
        ((UserDetailsVideoModel) getIModelMap().get("videoUnlock")).videoUnlock(user_id, video_id, new UserDetailsVideoModel.UserVideoUnlock<VideoUnlockBean>() {
            @Override
            public void successInfo(VideoUnlockBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoUnlockSuccess(data);
                }
            }

            @Override
            public void failInfo(VideoUnlockBean data) {
                if (getIView() != null && data != null) {
                    getIView().videoUnlockFail(data);
                }
            }

            @Override
            public void failIllegalInfo(VideoUnlockBean data) {
                if (getIView() != null && data != null) {
                    getIView().illegalFail(data.getMsg());
                }
            }

            // No bean arrives with a low balance, so only the view is checked before
            // lackBalanceBFail is called.
            @Override
            public void lackBalanceInfo() {
                if (getIView() != null) {
                    getIView().lackBalanceBFail();
                }
            }
        });
    }

    /**
     * A new UserDetailsVideoModel and map are created on each call, so the three request methods
     * never share a model between calls.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new UserDetailsVideoModel());
    }

    /**
     * All three keys map to iModels[0]; a call with no models throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelHashMap = new HashMap<>(16);
        iModelHashMap.put("videoGetList", iModels[0]);
        iModelHashMap.put("videoPraise", iModels[0]);
        iModelHashMap.put("videoUnlock", iModels[0]);
        return iModelHashMap;
    }

}
