/*
 * Drives the call screen through five requests: connect, start, end, basic user info and coin
 * charging. Each method fetches an AVChatModel by key from a freshly built map and passes it a
 * DataListener. That listener forwards a success or failure bean to the matching view method, or
 * only the bean's message to illegalFail. All five keys point to the same model inside one map,
 * but getIModelMap builds a new map and model on every call, so no model is shared between
 * requests. Every callback does nothing when there is no view or the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ChatGetGoldBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AVChatContract;
import com.lorrarel.hualanguage.mvp.model.AVChatModel;

import java.util.HashMap;

/**
 * Holds no fields; all request state lives in the arguments and in the per-call listener.
 */
public class AVChatPresenter extends BasePresenter<AVChatActivity> implements AVChatContract.AVChatPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Called once per request method, so each request constructs its own AVChatModel.
        return loadModelMap(new AVChatModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        // The five keys are registered as separate entries even though they point to one model. A
        // lookup with a key not listed here returns null, and the cast-and-call in the request
        // method then throws NullPointerException.
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // Every entry uses iModel[0], so calling with no models throws
        // ArrayIndexOutOfBoundsException.
        modelHashMap.put("chatConnect", iModel[0]);
        modelHashMap.put("chatStart", iModel[0]);
        modelHashMap.put("chatEnd", iModel[0]);
        modelHashMap.put("userBasic", iModel[0]);
        modelHashMap.put("chatGetGold", iModel[0]);
        return modelHashMap;
    }







    /***
     * 结束聊天
     */
    @Override
    public void chatEnd(String userId,
                        String toUserId,
                        String token,
                        String roomId,
                        String chatType, String orderNumber) {
        ((AVChatModel) getIModelMap().get("chatEnd")).chatEnd(userId,
                toUserId,
                token,
                roomId,
                chatType, orderNumber,new DataListener<CommonBean>() {

                    // chatType and orderNumber are forwarded after the four identity arguments;
                    // the model receives them in that order.
                    @Override
                    public void successInfo(CommonBean bean) {
                        if (getIView() == null || bean == null) return;
                        // Reached only with a live view and a non-null bean because of the guard
                        // above.
                        getIView().chatEndSuccess(bean);
                    }

                    @Override
                    public void failInfo(CommonBean bean) {
                        if (getIView() == null || bean == null) return;
                        getIView().chatEndFail(bean);
                    }

                    @Override
                    public void failIllegalInfo(CommonBean bean) {
                        if (getIView() == null || bean == null) return;
                        // Illegal-status failures lose the bean and reach the view only as its
                        // message text, the same in all five requests.
                        getIView().illegalFail(bean.getMsg());
                    }
                });
    }

    /***
     * 更新基础信息
     */
    @Override
    public void userBasic(String userId, String token) {
        ((AVChatModel) getIModelMap().get("userBasic")).userBasic(userId,
                token,new DataListener<UserBasicBean>() {

                    // The user info bean is passed whole to userBasicSuccess; this presenter does
                    // not read or store any of its fields.
                    @Override
                    public void successInfo(UserBasicBean bean) {
                        if (getIView() == null || bean == null) return;
                        getIView().userBasicSuccess(bean);
                    }

                    @Override
                    public void failInfo(UserBasicBean bean) {
                        if (getIView() == null || bean == null) return;
                        // Failure is reported with the full bean, so the view can read its status
                        // and message.
                        getIView().userBasicFail(bean);
                    }

                    @Override
                    public void failIllegalInfo(UserBasicBean bean) {
                        if (getIView() == null || bean == null) return;
                        getIView().illegalFail(bean.getMsg());
                    }
                });
    }


    /***
    * 获取金币扣费
    */
    @Override
    public void chatGetGold(String userId,
                            String roomId, String token) {
        ((AVChatModel) getIModelMap().get("chatGetGold")).chatGetGold(userId,
                roomId,
                token,new DataListener<ChatGetGoldBean>() {

                    // The model is called with roomId before token, unlike the order used by the
                    // other requests here.
                    @Override
                    public void successInfo(ChatGetGoldBean bean) {
                        if (getIView() == null || bean == null) return;
                        getIView().chatGetGoldSuccess(bean);
                    }

                    @Override
                    public void failInfo(ChatGetGoldBean bean) {
                        if (getIView() == null || bean == null) return;
                        // A charge failure reaches chatGetGoldFail with the full bean; the
                        // presenter takes no follow-up action itself.
                        getIView().chatGetGoldFail(bean);
                    }

                    @Override
                    public void failIllegalInfo(ChatGetGoldBean bean) {
                        if (getIView() == null || bean == null) return;
                        getIView().illegalFail(bean.getMsg());
                    }
                });
    }


    /**
     * 对方接受请求
     */
    @Override
    public void chatConnect(String userId, String toUserId, String token, String roomId, String chatType) {
        ((AVChatModel) getIModelMap().get("chatConnect")).chatConnect(userId, toUserId, token, roomId, chatType, new DataListener<CommonBean>() {
            // Takes the same guard-then-forward shape as the other listeners; the parameter is
            // named base here but is the response bean.
            @Override
            public void successInfo(CommonBean base) {
                if (getIView() == null || base == null) return;
                getIView().chatConnectSuccess(base);
            }

            @Override
            public void failInfo(CommonBean base) {
                if (getIView() == null || base == null) return;
                // A connect failure is passed whole to chatConnectFail.
                getIView().chatConnectFail(base);
            }


            @Override
            public void failIllegalInfo(CommonBean base) {
                if (getIView() == null || base == null) return;
                getIView().illegalFail(base.getMsg());
            }
        });
    }

    /**
     * 开始聊天
     */
    @Override
    public void chatStart(String userId, String toUserId, String token, String roomId, String chatType) {
        ((AVChatModel) getIModelMap().get("chatStart")).chatStart(userId, toUserId, token, roomId, chatType, new DataListener<ChatStartBean>() {
            // Unlike AVChatActionPresenter, a failed start here goes to chatStartFail, and
            // illegal-status failures have their own illegalFail path.
            @Override
            public void successInfo(ChatStartBean bean) {
                if (getIView() == null || bean == null) return;
                getIView().chatStartSuccess(bean);
            }

            @Override
            public void failInfo(ChatStartBean bean) {
                if (getIView() == null || bean == null) return;
                getIView().chatStartFail(bean);
            }


            @Override
            public void failIllegalInfo(ChatStartBean bean) {
                if (getIView() == null || bean == null) return;
                // Only the message text reaches the view; a null bean is dropped before getMsg()
                // could throw.
                getIView().illegalFail(bean.getMsg());
            }
        });
    }


}
