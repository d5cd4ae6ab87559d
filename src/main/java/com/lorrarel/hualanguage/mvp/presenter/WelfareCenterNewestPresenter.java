/*
 * Drives the welfare center newest tab by requesting its video list, liking a video and unlocking
 * a video through a WelfareCenterGetListModel. Results go to the WelfareCenterNewestFragment. A
 * request rebuilds the model map, fetches the model under its key and supplies an anonymous
 * listener. Each listener branch forwards to the fragment only while the fragment is attached. The
 * unlock listener also reports an insufficient balance. Apart from three constant keys the
 * presenter holds no state, so there is no required order of calls.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.VideoUnlockBean;
import com.lorrarel.hualanguage.bean.WelfareCenterGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.WelfareCenterGetListContract;
import com.lorrarel.hualanguage.mvp.model.WelfareCenterGetListModel;
import com.lorrarel.hualanguage.ui.fragment.welfare.WelfareCenterNewestFragment;

import java.util.HashMap;

/**
 * 福利中心 最新 业务逻辑类
 */
public class WelfareCenterNewestPresenter extends BasePresenter<WelfareCenterNewestFragment> implements WelfareCenterGetListContract.WelfareCenterHotGetListPresenter {

    /**
     * The same constants feed loadModelMap and the lookups, so a change must be made to the field,
     * not to a single use, or get returns null.
     */
    private final String VIDEO_HOTLIST = "welfareCenterNewestGetList";
    private final String VIDEO_PRAISE = "videoPraise";
    private final String VIDEO_UNLOCK = "videoUnlock";

    @Override
    public void WelfareCenterHotGetList(String userId, int statue) {
        // The contract's list method runs the model's newest-list request here; userId and statue
        // reach the model unchanged.
        WelfareCenterGetListModel welfareCenterGetListModel = (WelfareCenterGetListModel) getIModelMap().get(VIDEO_HOTLIST);
        welfareCenterGetListModel.welfareCenterNewestGetList(userId, statue, new DataListener<WelfareCenterGetListBean>() {
            @Override
            public void successInfo(WelfareCenterGetListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().WelfareCenterGetListSuccess(value);
            }

            @Override
            public void failInfo(WelfareCenterGetListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().WelfareCenterGetListFail(value);
            }

            @Override
            public void failIllegalInfo(WelfareCenterGetListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public void videoPraise(String userId, String videoId) {
        WelfareCenterGetListModel welfareCenterGetListModel = (WelfareCenterGetListModel) getIModelMap().get(VIDEO_PRAISE);
        // Liking sends success and fail to the fragment with the whole CommonBean, and illegal
        // failures with only its message.
        welfareCenterGetListModel.videoPraise(userId, videoId, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().videoPraiseSuccess(value);
            }

            @Override
            public void failInfo(CommonBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().videoPraiseFail(value);
            }

            @Override
            public void failIllegalInfo(CommonBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public void videoUnlock(String userId, String videoId) {
        WelfareCenterGetListModel welfareCenterGetListModel = (WelfareCenterGetListModel) getIModelMap().get(VIDEO_UNLOCK);
        // The model's UserVideoUnlock type is used because unlocking has a lackBalanceInfo outcome
        // that DataListener does not have.
        welfareCenterGetListModel.videoUnlock(userId, videoId, new WelfareCenterGetListModel.UserVideoUnlock<VideoUnlockBean>() {
            @Override
            public void successInfo(VideoUnlockBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().videoUnlockSuccess(value);
            }

            @Override
            public void failInfo(VideoUnlockBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().videoUnlockFail(value);
            }

            @Override
            public void failIllegalInfo(VideoUnlockBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }

            // No bean arrives with an insufficient balance, so only the fragment's presence is
            // checked before lackBalanceBFail.
            @Override
            public void lackBalanceInfo() {
                if (getIView() == null) {
                    // View还没创建时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().lackBalanceBFail();
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // The map and its WelfareCenterGetListModel are built anew on every call, so separate
        // requests do not share a model.
        return loadModelMap(new WelfareCenterGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> map = new HashMap<>(16);
        // Each key is bound to iModel[0]; only the first argument is read, and an empty call
        // throws ArrayIndexOutOfBoundsException.
        map.put(VIDEO_HOTLIST, iModel[0]);
        map.put(VIDEO_PRAISE, iModel[0]);
        map.put(VIDEO_UNLOCK, iModel[0]);
        return map;
    }
}
