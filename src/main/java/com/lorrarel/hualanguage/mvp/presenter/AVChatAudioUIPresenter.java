/*
 * Connects the end-of-chat request to the audio call UI. chatEnd fetches a freshly built
 * AVChatAudioUIModel by key and hands it the six string arguments and a listener. The listener
 * forwards the success bean to chatEndSuccess and the failure bean to chatEndFail, but passes only
 * the message text to illegalFail. Each callback does nothing when there is no view or no bean.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.netease.nim.avchatkit.ui.AVChatAudioUI;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.AVChatAudioUIContract;
import com.lorrarel.hualanguage.mvp.model.AVChatAudioUIModel;

import java.util.HashMap;

public class AVChatAudioUIPresenter extends BasePresenter<AVChatAudioUI> implements AVChatAudioUIContract.AVChatPresenter {

    /**
     * The arguments are passed to the model in the same order they are received; none of them is
     * validated here.
     */
    @Override
    public void chatEnd(String phaseOrderId,
                        String userIdMale,
                        String phaseType,
                        String chatType,
                        String hours,
                String minutes) {
        ((AVChatAudioUIModel)getIModelMap().get("chatEnd")).chatEnd(phaseOrderId, userIdMale, phaseType, chatType, hours, minutes,new AVChatAudioUIModel.DataListener<CommonBean>() {

            @Override
            public void successInfo(CommonBean bean) {
                // Guards against a missing view or a null bean before calling the view.
                if (getIView() == null||bean==null) return;
                getIView().chatEndSuccess(bean);
            }

            @Override
            public void failInfo(CommonBean bean) {
                // Splitting the null checks into two statements has the same effect as the
                // combined check in successInfo.
                if (getIView() == null) return;
                if(null== bean)return;
                getIView().chatEndFail(bean);
            }

            @Override
            public void failIllegalInfo(CommonBean bean) {
                if (getIView() == null) return;
                if(null== bean)return;
                // Only the message string reaches the view for an illegal-status failure; the rest
                // of the bean is dropped.
                getIView().illegalFail(bean.getMsg());
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new model and map are built on each call, so two chatEnd calls never share a model
        // instance.
        return loadModelMap(new AVChatAudioUIModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        // The key must match the "chatEnd" lookup in chatEnd; only iModel[0] is used.
        modelHashMap.put("chatEnd", iModel[0]);
        return modelHashMap;
    }
}
