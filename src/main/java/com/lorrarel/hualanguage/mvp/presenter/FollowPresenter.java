/*
 * Lists the users being followed and removes a follow for FollowActivity through a FollowModel.
 * getIModelMap makes a new model on each request and stores it under both "fansFwlist" and
 * "fansDelfollow". fansFwlist returns a FansFwListBean and fansDelfollow returns a CommonBean.
 * Each reply goes to a matching success or failure view method, or to illegalFail with only the
 * message. Null views and null beans are ignored throughout.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.FansFwListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.FollowContract;
import com.lorrarel.hualanguage.mvp.model.FollowModel;
import com.lorrarel.hualanguage.ui.activity.contact.FollowActivity;

import java.util.HashMap;

/**
 * @des 关注
 */
public class FollowPresenter extends BasePresenter<FollowActivity> implements FollowContract.FollowPresenter {


    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new FollowModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);

        // Both keys share iModels[0]. Calling with no models throws
        // ArrayIndexOutOfBoundsException.
        iModelMap.put("fansFwlist", iModels[0]);
        iModelMap.put("fansDelfollow",iModels[0]);
        return iModelMap;
    }


    /**
     * page is a string passed straight to the model. It is not checked or converted here.
     */
    @Override
    public void fansFwlist(String userId, String page) {
        ((FollowModel) getIModelMap().get("fansFwlist")).fansFwlist(userId, page, new DataListener<FansFwListBean>() {
            @Override
            public void successInfo(FansFwListBean fansFwListBean) {
                if (getIView() != null && fansFwListBean != null) {
                    getIView().fansFwlistSuccess(fansFwListBean);
                }
            }

            @Override
            public void failInfo(FansFwListBean fansFwListBean) {
                if (getIView() != null && fansFwListBean != null){
                    getIView().fansFwlistFail(fansFwListBean);
                }
            }

            @Override
            public void failIllegalInfo(FansFwListBean fansFwListBean) {
                if (getIView() != null && fansFwListBean != null) {
                    getIView().illegalFail(fansFwListBean.getMsg());
                }
            }
        });
    }

    /**
     * fUserId identifies the follow to remove. The view gets only a success or failure callback
     * and must update its list itself.
     */
    @Override
    public void fansDelfollow(String userId, String fUserId) {
        ((FollowModel) getIModelMap().get("fansDelfollow")).fansDelfollow(userId, fUserId, new DataListener<CommonBean>() {
            @Override
            public void successInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().fansDelfollowSuccess(commonBean);
                }
            }

            @Override
            public void failInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null){
                    getIView().fansDelfollowFail(commonBean);
                }
            }

            // The illegal branch uses the same illegalFail path as fansFwlist and forwards only
            // the message text.
            @Override
            public void failIllegalInfo(CommonBean commonBean) {
                if (getIView() != null && commonBean != null) {
                    getIView().illegalFail(commonBean.getMsg());
                }
            }
        });
    }

}
