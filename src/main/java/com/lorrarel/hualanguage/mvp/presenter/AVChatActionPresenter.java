/*
 * Connects the chat-start request to its view. chatStart fetches an AVChatActionModel from a map
 * built on the spot and passes it a listener. That listener forwards a success bean to
 * chatStartSuccess, a failure bean to chatStartChargeFail and the no-bean low-balance signal to
 * lackBalanceInfo on the AVChatAction view. Since getIModelMap creates a new model and map on
 * every call, nothing is cached between requests.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AVChatActionContract;
import com.lorrarel.hualanguage.mvp.model.AVChatActionModel;
import com.lorrarel.hualanguage.session.action.AVChatAction;

import java.util.HashMap;

public class AVChatActionPresenter extends BasePresenter<AVChatAction> implements AVChatActionContract.AVChatActionPresenter {

    /**
     * The "chatStart" lookup must match the key set in loadModelMap; a mismatched key returns null
     * and the call on it throws NullPointerException.
     */
    @Override
    public void chatStart(String userId, String toUserId, String token, String roomId) {
        ((AVChatActionModel) getIModelMap().get("chatStart")).chatStart(userId,
                toUserId,
                token,
                roomId,new AVChatActionModel.DataListener<ChatStartBean>() {

                    @Override
                    public void successInfo(ChatStartBean bean) {
                        // Skips the view call when there is no view or no bean, so the view never
                        // receives null.
                        if (getIView() == null || bean == null) return;
                        getIView().chatStartSuccess(bean);
                    }

                    @Override
                    public void failInfo(ChatStartBean bean) {
                        if (getIView() == null || bean == null) return;
                        // A failed start is routed to chatStartChargeFail. This listener overrides
                        // no failIllegalInfo, so there is no separate illegal-status path here.
                        getIView().chatStartChargeFail(bean);
                    }

                    @Override
                    public void lackBalanceInfo() {
                        // Only the view is checked because this callback carries no bean.
                        if (getIView() == null ) return;
                        getIView().lackBalanceInfo();
                    }
                });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new AVChatActionModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        // Reads only the first model. Calling with no arguments throws
        // ArrayIndexOutOfBoundsException, and any extra models are ignored.
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("chatStart", iModel[0]);
        return modelHashMap;
    }
}
