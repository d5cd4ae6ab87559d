/*
 * Backs the P2PMessageActivity view with five requests: userGetWealth, userBasic, blackAdd,
 * blackDel and anchorTipoff, each sent through a P2PMessageModel. Each request method looks the
 * model up by its own key in the map from getIModelMap, passes its arguments unchanged and
 * supplies a DataListener. Success and failure callbacks go to the matching activity handlers,
 * while every illegal-request callback goes to the shared illegalFail with only the message. No
 * state is kept between requests, because each lookup builds a fresh model.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.UserGetWealthBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.P2PMessageContract;
import com.lorrarel.hualanguage.mvp.model.P2PMessageModel;

import java.util.HashMap;

public class P2PMessagePresenter extends BasePresenter<P2PMessageActivity> implements P2PMessageContract.P2PMessagePresenter {
    @Override
    public void userGetWealth(String token, String userId) {
        // All five keys map to one P2PMessageModel within a map, but each call builds a new map,
        // so two requests never share a model instance.
        P2PMessageModel model = (P2PMessageModel) getIModelMap().get("userGetWealth");
        model.userGetWealth(token, userId, new DataListener<UserGetWealthBean>() {
            @Override
            public void successInfo(UserGetWealthBean userGetWealthBean) {
                if (null != getIView()) {
                    // A null bean returns before any handler runs, so the activity hears nothing
                    // for that response and must not wait on it.
                    if (null == userGetWealthBean) {
                        return;
                    }
                    getIView().userGetWealthSuccess(userGetWealthBean);
                }
            }

            @Override
            public void failInfo(UserGetWealthBean userGetWealthBean) {
                if (null != getIView()) {
                    if (null == userGetWealthBean) {
                        return;
                    }
                    getIView().userGetWealthFail(userGetWealthBean);
                }
            }

            @Override
            public void failIllegalInfo(UserGetWealthBean userGetWealthBean) {
                if (null != getIView()) {
                    if (null == userGetWealthBean) {
                        return;
                    }
                    // Every illegal-request path in this class ends in the same illegalFail
                    // handler with only a message string. The view therefore cannot tell from that
                    // call which of the five requests produced it.
                    getIView().illegalFail(userGetWealthBean.getMsg());
                }
            }
        });
    }

    @Override
    public void userBasic(String token, String userId) {
        // userBasic takes the same token and userId pair as userGetWealth. The two requests are
        // independent, and their results arrive through separate handlers.
        P2PMessageModel model = (P2PMessageModel) getIModelMap().get("userBasic");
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
    public void blackAdd(String token, String target) {
        P2PMessageModel model = (P2PMessageModel) getIModelMap().get("blackAdd");
        // blackAdd and blackDel take the same arguments and report through separate success and
        // fail handlers. The view learns which one finished from the handler that runs, not from
        // the CommonBean.
        model.blackAdd(token, target, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().blackAddSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().blackAddFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

    @Override
    public void blackDel(String token, String target) {
        P2PMessageModel model = (P2PMessageModel) getIModelMap().get("blackDel");
        // A fresh model is looked up here as well, so a blackDel issued right after blackAdd does
        // not reuse the earlier model.
        model.blackDel(token, target, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().blackDelSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().blackDelFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

    @Override
    public void anchorTipoff(String token, String anchorId, String desc) {
        P2PMessageModel model = (P2PMessageModel) getIModelMap().get("anchorTipoff");
        // desc is forwarded as it is, together with anchorId; this presenter applies no length,
        // empty or null check to it.
        model.anchorTipoff(token, anchorId, desc, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    // Success hands the full CommonBean to anchorTipoffSuccess, so any server
                    // message in it stays available to the activity.
                    getIView().anchorTipoffSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().anchorTipoffFail(commonBean);
                }
            }

            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (null != getIView()) {
                    if (null == commonBean) {
                        return;
                    }
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call constructs a new P2PMessageModel and a new map; no field holds them between
        // requests.
        return loadModelMap(new P2PMessageModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // The five keys point at the one model passed in. A new request method needs its key added
        // here too, or its lookup returns null and the cast-and-call throws NullPointerException.
        // An empty iModels throws ArrayIndexOutOfBoundsException.
        iModelMap.put("userGetWealth", iModels[0]);
        iModelMap.put("userBasic", iModels[0]);
        iModelMap.put("blackAdd", iModels[0]);
        iModelMap.put("blackDel", iModels[0]);
        iModelMap.put("anchorTipoff", iModels[0]);
        return iModelMap;
    }
}
