/*
 * Drives the welfare center attention tab by fetching its video list, liking a video and unlocking
 * a video through a WelfareCenterGetListModel. Each outcome is passed to the
 * WelfareCenterAttentionFragment. Every request rebuilds the model map, looks up its model by one
 * of the three key fields and registers an anonymous listener, and each branch of that listener
 * checks that the fragment is still attached. The unlock listener adds a fourth branch for an
 * insufficient balance. The only state is the constant keys, so the calls may come in any order.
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
import com.lorrarel.hualanguage.ui.fragment.welfare.WelfareCenterAttentionFragment;

import java.util.HashMap;

/**
 * 福利中心 我的关注 业务逻辑类
 **/
public class WelfareCenterAttentionPresenter extends BasePresenter<WelfareCenterAttentionFragment> implements WelfareCenterGetListContract.WelfareCenterHotGetListPresenter {

    /**
     * These keys are shared by loadModelMap and the request methods, so renaming one in only one
     * place makes get return null and the request throw a NullPointerException.
     */
    private final String VIDEO_HOTLIST = "welfareCenterAttentionGetList";
    private final String VIDEO_PRAISE = "videoPraise";
    private final String VIDEO_UNLOCK = "videoUnlock";

    @Override
    public void WelfareCenterHotGetList(String userId, int statue) {
        // The contract's list method is answered here by the model's attention-list request;
        // userId and statue go to the model unchanged.
        WelfareCenterGetListModel welfareCenterGetListModel = (WelfareCenterGetListModel) getIModelMap().get(VIDEO_HOTLIST);
        welfareCenterGetListModel.welfareCenterAttentionGetList(userId, statue, new DataListener<WelfareCenterGetListBean>() {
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
        // Both success and fail give the fragment the whole CommonBean, leaving it to the fragment
        // to read the result fields.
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
        // Unlock uses the model's UserVideoUnlock listener rather than DataListener because that
        // listener has an extra lackBalanceInfo branch.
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

            // The insufficient-balance branch carries no bean, so only the view is checked before
            // lackBalanceBFail is called.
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
        // Each call builds a new model and a new map, so separate requests never share a model
        // instance.
        return loadModelMap(new WelfareCenterGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> map = new HashMap<>(16);
        // All three keys point to iModel[0]; extra arguments are ignored, and an empty argument
        // list throws ArrayIndexOutOfBoundsException.
        map.put(VIDEO_HOTLIST, iModel[0]);
        map.put(VIDEO_PRAISE, iModel[0]);
        map.put(VIDEO_UNLOCK, iModel[0]);
        return map;
    }
}
