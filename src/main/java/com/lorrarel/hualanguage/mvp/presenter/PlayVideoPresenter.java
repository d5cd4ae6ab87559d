/*
 * Drives PlayVideoActivity's server calls videoPraise, userBasic and chatStart, each sent through
 * a PlayVideoModel looked up by key from getIModelMap. videoPraise and userBasic use the shared
 * DataListener and report success, failure and illegal-request outcomes to the activity. chatStart
 * instead uses AVChatActionModel.DataListener. Its overrides here are successInfo, failInfo and
 * lackBalanceInfo, so a low-balance outcome reaches the activity through its own handler.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.PlayVideoContract;
import com.lorrarel.hualanguage.mvp.model.AVChatActionModel;
import com.lorrarel.hualanguage.mvp.model.PlayVideoModel;
import com.lorrarel.hualanguage.ui.activity.video.PlayVideoActivity;

import java.util.HashMap;

public class PlayVideoPresenter extends BasePresenter<PlayVideoActivity> implements PlayVideoContract.PlayVideoPresenter{
    @Override
    public void videoPraise(String token, String videoId, String userId) {
        // getIModelMap builds a fresh map and model on this call, so no model instance is shared
        // with userBasic or chatStart.
        PlayVideoModel model = (PlayVideoModel) getIModelMap().get("videoPraise");
        // videoId and userId are forwarded with the token exactly as given; the presenter does not
        // check either one.
        model.videoPraise(token, videoId, userId, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    // A null bean returns early, so the activity receives no praise callback for
                    // that response.
                    if (null == commonBean) {
                        return;
                    }
                    getIView().videoPraiseSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().videoPraiseFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    // Only the message text is handed to illegalFail; the activity gets no other
                    // detail on this path.
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

    @Override
    public void userBasic(String token, String userId) {
        // The "userBasic" key is registered in loadModelMap; a mismatched key would make get
        // return null and the cast-and-call throw NullPointerException.
        PlayVideoModel model = (PlayVideoModel) getIModelMap().get("userBasic");
        model.userBasic(token, userId, new DataListener<UserBasicBean>() {
            @Override
            public void successInfo(UserBasicBean userBasicBean) {
                if (null != getIView()) {
                    if (null == userBasicBean) {
                        return;
                    }
                    getIView().userBasicSuccess(userBasicBean);
                }
            }

            @Override
            public void failInfo(UserBasicBean userBasicBean) {
                if (null != getIView()) {
                    if (null == userBasicBean) {
                        return;
                    }
                    getIView().userBasicFail(userBasicBean);
                }
            }

            @Override
            public void failIllegalInfo(UserBasicBean userBasicBean) {
                if (null != getIView()) {
                    if (null == userBasicBean) {
                        return;
                    }
                    getIView().illegalFail(userBasicBean.getMsg());
                }
            }
        });
    }

    @Override
    public void chatStart(String token, String anchor, String liveId, String liveType) {
        PlayVideoModel model = (PlayVideoModel) getIModelMap().get("chatStart");
        // This listener type is nested in AVChatActionModel rather than being the base
        // DataListener, which is why its callbacks differ from those of the other two requests.
        model.chatStart(token, anchor, liveId, liveType, new AVChatActionModel.DataListener<ChatStartBean>() {
            @Override
            public void successInfo(ChatStartBean chatStartBean) {
                if (null != getIView()) {
                    if (null == chatStartBean) {
                        return;
                    }
                    getIView().chatStartSuccess(chatStartBean);
                }
            }

            // Every failInfo outcome of chatStart reaches the activity as chatStartChargeFail with
            // the full ChatStartBean.
            @Override
            public void failInfo(ChatStartBean chatStartBean) {
                if (null != getIView()) {
                    if (null == chatStartBean) {
                        return;
                    }
                    getIView().chatStartChargeFail(chatStartBean);
                }
            }

            // lackBalanceInfo carries no bean, so only the view check is needed before the
            // activity's lackBalanceInfo runs.
            @Override
            public void lackBalanceInfo() {
                if (null != getIView()) {
                    getIView().lackBalanceInfo();
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call constructs a new PlayVideoModel and a new map; no field caches them.
        return loadModelMap(new PlayVideoModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Every key maps to the same model, so iModels must hold at least one element or
        // iModels[0] throws ArrayIndexOutOfBoundsException.
        iModelMap.put("videoPraise", iModels[0]);
        iModelMap.put("fansDelfollow", iModels[0]);
        iModelMap.put("userBasic", iModels[0]);
        iModelMap.put("chatStart", iModels[0]);
        return iModelMap;
    }
}
