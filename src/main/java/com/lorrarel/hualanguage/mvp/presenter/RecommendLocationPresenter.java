/*
 * Forwards list, banner and chat-start requests from a location-recommend fragment to a
 * RecommendGetListModel, and sends each model callback back to that fragment. Each request calls
 * getIModelMap, which builds a fresh model inside a new map, then looks up its key, casts the
 * entry and passes its arguments along with an anonymous listener. A listener calls the view only
 * while getIView() is non-null. Callbacks that carry a bean also need a non-null bean, so results
 * that arrive with no view or no bean are dropped without notice.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RecommendGetListContract;
import com.lorrarel.hualanguage.mvp.model.RecommendGetListModel;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendLocationFragment;

import java.util.HashMap;

public class RecommendLocationPresenter extends BasePresenter<RecommendLocationFragment> implements RecommendGetListContract.RecommendGetListPresenter {

    /**
     * Each of the three keys must match a lookup below: a missing key gives null from get, and the
     * model call that follows would throw NullPointerException.
     */
    private final String VIDEO_HOTLIST = "recommendLocationGetList";
    private final String VIDEO_BANNER = "banner";
    private final String VIDEO_AVCHAT = "avchat";

    /**
     * Runs on every request, so each call gets its own model; all three keys of the returned map
     * point to that one instance.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        RecommendGetListModel mModel = new RecommendGetListModel();
        return loadModelMap(mModel);
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... imodels) {
        HashMap<String, IModel> _map = new HashMap<>(16);
        _map.put(VIDEO_HOTLIST, imodels[0]);
        _map.put(VIDEO_BANNER, imodels[0]);
        _map.put(VIDEO_AVCHAT, imodels[0]);

        return _map;
    }

    @Override
    public void recommendGetList(String token, int page) {
        RecommendGetListModel mModel = (RecommendGetListModel) getIModelMap().get(VIDEO_HOTLIST);
        mModel.recommendLocationGetList(token, page, new RecommendGetListModel.DataListener<RecommendGetListBean>() {
            @Override
            public void successInfo(RecommendGetListBean bean) {
                if (getIView() != null && bean != null){
                    getIView().recommendGetListSuccess(bean);
                }
            }

            @Override
            public void failInfo(RecommendGetListBean bean) {
                if (getIView() != null && bean != null){
                    getIView().recommendGetListFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(RecommendGetListBean bean) {
                if (getIView() != null && bean != null){
                    getIView().illegalFail(bean.getMsg());
                }
            }

            @Override
            public void error() {
                if (getIView() != null) {
                    getIView().requestError();
                }
            }
        });
    }

    @Override
    public void getBannerList(String location, String local) {
        RecommendGetListModel mModel = (RecommendGetListModel) getIModelMap().get(VIDEO_BANNER);
        mModel.bannerGetList( location,local,new RecommendGetListModel.DataListener<BannerListBean>() {
            @Override
            public void successInfo(BannerListBean bean) {
                if (getIView() != null && bean != null){
                    getIView().getBannerListSuccess(bean);
                }
            }

            @Override
            public void failInfo(BannerListBean bean) {
                if (getIView() != null && bean != null){
                    getIView().getBannerListFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(BannerListBean bean) {
                if (getIView() != null && bean != null){
                    getIView().illegalFail(bean.getMsg());
                }
            }

            @Override
            public void error() {
                if (getIView() != null) {
                    getIView().requestBannerError();
                }
            }
        });
    }

    @Override
    public void chatStart(String token, String userId, String localToken, String localId) {
        RecommendGetListModel mModel = (RecommendGetListModel) getIModelMap().get(VIDEO_AVCHAT);
        mModel.chatStart(token, userId, localToken,localId, new RecommendGetListModel.AVChatListener<ChatStartBean>() {
            @Override
            public void avChatsuccessInfo(ChatStartBean bean) {
                if (getIView() != null && bean != null){
                    getIView().chatStartSuccess(bean);
                }
            }

            @Override
            public void avChatfailInfo(ChatStartBean bean) {
                if (getIView() != null && bean != null){
                    getIView().chatStartChargeFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(ChatStartBean bean) {
                if (getIView() != null && bean != null){
                    getIView().illegalFail(bean.getMsg());
                }
            }

            @Override
            public void avChatlackBalanceInfo() {
                if (getIView() != null){
                    getIView().lackBalanceInfo();
                }
            }
        });
    }
}
