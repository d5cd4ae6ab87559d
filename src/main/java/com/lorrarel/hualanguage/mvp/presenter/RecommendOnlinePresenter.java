/*
 * Forwards requests from an online-recommend fragment to a RecommendGetListModel: a paged list via
 * recommendOnlineGetList, a banner list, and a chat start. Before each call, getIModelMap creates
 * a new model and a map in which all keys resolve to it. The request casts the looked-up entry and
 * hands it an anonymous listener whose methods call the fragment only when getIView() returns
 * non-null and, where a bean is passed, when that bean is non-null. Illegal-failure results from
 * all three requests end in illegalFail with the bean's message.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RecommendGetListContract;
import com.lorrarel.hualanguage.mvp.model.RecommendGetListModel;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendOnlineFragment;

import java.util.HashMap;

public class RecommendOnlinePresenter extends BasePresenter<RecommendOnlineFragment> implements RecommendGetListContract.RecommendGetListPresenter {

    /**
     * The key for the list request; every key here must also be put by loadModelMap, or the lookup
     * returns null and the following model call throws NullPointerException.
     */
    private final String VIDEO_HOTLIST = "recommendOnlineGetList";
    private final String VIDEO_BANNER = "banner";
    private final String VIDEO_AVCHAT = "avchat";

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
        mModel.recommendOnlineGetList(token, page, new RecommendGetListModel.DataListener<RecommendGetListBean>() {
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

            // Passes on only getMsg(), not the whole bean, so the view sees just the text.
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
        mModel.bannerGetList(location,local,new RecommendGetListModel.DataListener<BannerListBean>() {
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
