/*
 * Connects the end-of-chat request to the video call UI. chatEnd fetches a freshly built
 * AVChatVideUIModel by key, forwards the six string arguments unchanged and passes a listener. The
 * listener sends success and failure beans to chatEndSuccess and chatEndFail and sends only the
 * message to illegalFail. Each callback does nothing when there is no view or no bean.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.netease.nim.avchatkit.ui.AVChatVideoUI;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AVChatVideoUIContract;
import com.lorrarel.hualanguage.mvp.model.AVChatVideUIModel;

import java.util.HashMap;

public class AVChatVideoUIPresenter extends BasePresenter<AVChatVideoUI> implements AVChatVideoUIContract.AVChatPresenter {

    /**
     * testString, hours and minutes are passed to the model as received; no conversion or
     * validation happens here.
     */
    @Override
    public void chatEnd(String userId, String token, String orderNumber, String testString, String hours, String minutes) {
        ((AVChatVideUIModel)getIModelMap().get("chatEnd")).chatEnd(userId, token, orderNumber, testString, hours, minutes,new DataListener<CommonBean>() {

            @Override
            public void successInfo(CommonBean bean) {
                // Guards against a missing view or null bean before the success call.
                if (getIView() == null||bean==null) return;
                getIView().chatEndSuccess(bean);
            }

            @Override
            public void failInfo(CommonBean bean) {
                if (getIView() == null) return;
                // Same effect as the combined null check in successInfo, written as two
                // statements.
                if(null== bean)return;
                getIView().chatEndFail(bean);
            }

            @Override
            public void failIllegalInfo(CommonBean bean) {
                if (getIView() == null) return;
                if(null== bean)return;
                // Only the message text is shown for illegal-status failures.
                getIView().illegalFail(bean.getMsg());
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Builds a new model and map per call, so nothing is reused between chatEnd calls.
        return loadModelMap(new AVChatVideUIModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // Must match the "chatEnd" lookup; only the first model argument is used.
        modelHashMap.put("chatEnd", iModel[0]);
        return modelHashMap;
    }
}
