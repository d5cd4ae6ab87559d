/*
 * Supplies the recommend fragment with its hot list, banners, a red-packet check and video-chat
 * start. Each request reads the single RecommendGetListModel shared by four keys. Each result goes
 * to a view method only while the view exists and, where a bean is given, only if it is non-null.
 * The error callbacks carry no bean and report request failures: requestBannerError for banners,
 * requestError for the hot list and red packet. Chat start uses a separate listener type whose
 * failure and low-balance callbacks reach their own view methods.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.BannerListBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.RecommendGetListHotContract;
import com.lorrarel.hualanguage.mvp.model.RecommendGetListModel;
import com.lorrarel.hualanguage.ui.fragment.recommend.RecommendHotFragment;

import java.util.HashMap;

/**
 * 类：RecommendHotPresenter
 * 功能：推荐列表
 */

public class RecommendHotPresenter extends BasePresenter<RecommendHotFragment> implements RecommendGetListHotContract.RecommendGetListPresenter {

    /**
     * Each key names a request that loadModelMap registers and a presenter method reads back. The
     * four strings must stay distinct and match the map entries.
     */
    private final String VIDEO_HOTLIST = "recommendHotGetList";
    private final String VIDEO_BANNER = "banner";
    private final String VIDEO_AVCHAT = "avchat";
    private final String INDE_HONGBAO = "index_hongbao";


    @Override
    public HashMap<String, IModel> getIModelMap() {
        // One model per call, so the four keys always share one instance but no instance survives
        // between calls.
        return loadModelMap(new RecommendGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... model) {
        // The same model is stored four times, so a lookup by any key returns the same object.
        HashMap<String, IModel> modelMap = new HashMap<>(16);
        modelMap.put(VIDEO_HOTLIST, model[0]);
        modelMap.put(VIDEO_BANNER, model[0]);
        modelMap.put(VIDEO_AVCHAT, model[0]);
        modelMap.put(INDE_HONGBAO, model[0]);
        return modelMap;
    }
    @Override
    public void indexHongbao(String token) {
        // Reads the model under the red-packet key and passes the token through to indexHongbao.
        RecommendGetListModel model = (RecommendGetListModel) getIModelMap().get(INDE_HONGBAO);
        model.indexHongbao(token,new RecommendGetListModel.DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().indexHongbaoSuccess(bean);
                }
            }

            @Override
            public void failInfo(CommonBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().indexHongbaoFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean bean) {
                if (getIView() != null && bean != null) {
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
    public void recommendGetList(String token, int page) {
        // page is passed unchanged. The model and fragment handle paging and list merging.
        RecommendGetListModel modelList = (RecommendGetListModel) getIModelMap().get(VIDEO_HOTLIST);
        modelList.recommendHotGetList(token, page,new RecommendGetListModel.DataListener<RecommendGetListBean>() {
            @Override
            public void successInfo(RecommendGetListBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().recommendGetListSuccess(bean);

                }
            }

            @Override
            public void failInfo(RecommendGetListBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().recommendGetListFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(RecommendGetListBean bean) {
                if (getIView() != null && bean != null) {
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
    public void getBannerList(String request_string, String key) {
        // request_string and key go to bannerGetList unchanged.
        RecommendGetListModel modelList = (RecommendGetListModel) getIModelMap().get(VIDEO_BANNER);
        modelList.bannerGetList(request_string, key, new RecommendGetListModel.DataListener<BannerListBean>() {
            @Override
            public void successInfo(BannerListBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().getBannerListSuccess(bean);

                }
            }

            @Override
            public void failInfo(BannerListBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().getBannerListFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(BannerListBean bean) {
                if (getIView() != null && bean != null) {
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
    public void chatStart(String fromId, String toId, String type, String gold) {
        // fromId, toId, type and gold go to chatStart unchanged, and the reply comes through
        // AVChatListener instead of DataListener.
        RecommendGetListModel modelList = (RecommendGetListModel) getIModelMap().get(VIDEO_AVCHAT);
        modelList.chatStart(fromId, toId, type, gold, new RecommendGetListModel.AVChatListener<ChatStartBean>() {
            @Override
            public void avChatsuccessInfo(ChatStartBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().chatStartSuccess(bean);
                }
            }

            @Override
            public void avChatfailInfo(ChatStartBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().chatStartChargeFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(ChatStartBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().illegalFail(bean.getMsg());
                }
            }

            @Override
            public void avChatlackBalanceInfo() {
                if (getIView() != null) {
                    getIView().lackBalanceInfo();
                }
            }
        });
    }
}
