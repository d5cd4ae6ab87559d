/*
 * Fetches one page of the friend list for FriendActivity from a FriendModel and delivers the
 * FriendListBean reply to the view. Each request creates a new model and a single-entry map keyed
 * "friendGetlist" through getIModelMap, so nothing is reused across calls. Success and failure go
 * to dedicated view methods. An illegal reply sends only its message to illegalFail. Any branch is
 * skipped when the view or the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.FriendListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.FriendContract;
import com.lorrarel.hualanguage.mvp.model.FriendModel;
import com.lorrarel.hualanguage.ui.activity.contact.FriendActivity;

import java.util.HashMap;

/**
 * @des 获取好友列表
 */
public class FriendPresenter extends BasePresenter<FriendActivity> implements FriendContract.FriendPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new FriendModel());
    }


    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // The key must match the lookup in friendGetlist, and iModels must hold at least one
        // model.
        iModelMap.put("friendGetlist", iModels[0]);
        return iModelMap;
    }

    /**
     * userId and page go to the model unchanged. The cast requires the map entry to be a
     * FriendModel.
     */
    @Override
    public void friendGetlist(String userId, String page) {
        ((FriendModel) getIModelMap().get("friendGetlist")).friendGetlist(userId, page, new DataListener<FriendListBean>() {
            @Override
            public void successInfo(FriendListBean friendListBean) {
                if (getIView() != null && friendListBean != null) {
                    getIView().friendGetlistSuccess(friendListBean);
                }
            }

            @Override
            public void failInfo(FriendListBean friendListBean) {
                if (getIView() != null && friendListBean != null){
                    getIView().friendGetlistFail(friendListBean);
                }
            }

            // Only the message string is forwarded, not the list bean.
            @Override
            public void failIllegalInfo(FriendListBean friendListBean) {
                if (getIView() != null && friendListBean != null) {
                    getIView().illegalFail(friendListBean.getMsg());
                }
            }
        });
    }
}
