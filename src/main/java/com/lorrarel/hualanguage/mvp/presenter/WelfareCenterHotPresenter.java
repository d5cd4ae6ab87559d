/*
 * Drives the welfare center hot tab by requesting its video list, liking a video and unlocking a
 * video through a WelfareCenterGetListModel. Each result goes to the WelfareCenterHotFragment.
 * Each public request rebuilds the model map, takes its model by key and passes an anonymous
 * listener. Every branch of that listener returns early when the fragment is detached and
 * otherwise calls one matching fragment method. Unlocking has an extra branch for an insufficient
 * balance. Nothing changes between calls except the fragment's own state, so the requests are
 * independent and may run in any order.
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
import com.lorrarel.hualanguage.ui.fragment.welfare.WelfareCenterHotFragment;

import java.util.HashMap;

/**
 * 福利中心 最热 业务逻辑类
 */
public class WelfareCenterHotPresenter extends BasePresenter<WelfareCenterHotFragment> implements WelfareCenterGetListContract.WelfareCenterHotGetListPresenter {

    /**
     * Map keys used on both sides, by loadModelMap and the lookups; the praise and unlock keys
     * have the same text in the sibling presenters but live in this presenter's own map.
     */
    private final String VIDEO_HOTLIST = "welfareCenterHotGetList";
    private final String VIDEO_PRAISE = "videoPraise";
    private final String VIDEO_UNLOCK = "videoUnlock";

    @Override
    public void WelfareCenterHotGetList(String userId, int statue) {
        // The list request is the model's hot-list call; userId and statue are forwarded
        // unchanged.
        WelfareCenterGetListModel welfareCenterGetListModel = (WelfareCenterGetListModel) getIModelMap().get(VIDEO_HOTLIST);
        welfareCenterGetListModel.welfareCenterHotGetList(userId, statue, new DataListener<WelfareCenterGetListBean>() {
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
        // A like result reaches the fragment only through videoPraiseSuccess, videoPraiseFail or
        // illegalFail, each guarded against a missing view or bean.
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
        // UserVideoUnlock extends the usual three outcomes with lackBalanceInfo, which is why
        // unlock does not use DataListener.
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

            // The insufficient-balance branch has no value to check, so the attached view is its
            // only condition.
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
        // A new model is created per request because this method rebuilds the map every time it is
        // called.
        return loadModelMap(new WelfareCenterGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> map = new HashMap<>(16);
        // The three keys share one model, iModel[0]; any further arguments are unused, and calling
        // with none throws ArrayIndexOutOfBoundsException.
        map.put(VIDEO_HOTLIST, iModel[0]);
        map.put(VIDEO_PRAISE, iModel[0]);
        map.put(VIDEO_UNLOCK, iModel[0]);
        return map;
    }
}
