/*
 * Loads one page of the fans list for FansActivity from a FansModel and hands the FansFsListBean
 * reply to the view. Each call to fansFslist builds a fresh model and map through getIModelMap
 * under the key "fansFslist". The reply takes one of three listener branches: success, failure, or
 * illegal, which forwards only the message. Every branch returns without action when the view or
 * the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.FansFsListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.FansContract;
import com.lorrarel.hualanguage.mvp.model.FansModel;
import com.lorrarel.hualanguage.ui.activity.contact.FansActivity;

import java.util.HashMap;

/**
 * 粉丝
 */

public class FansPresenter extends BasePresenter<FansActivity> implements FansContract.FansPresenter{

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new FansModel());

    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String,IModel> iModelMap = new HashMap<>(16);
        // Lookup in fansFslist relies on this exact key. An empty iModels argument throws here.
        iModelMap.put("fansFslist", iModels[0]);
        return iModelMap;
    }

    @Override
    public void fansFslist(String userID, String page) {
        // The cast throws ClassCastException if the mapped entry is not a FansModel. A missing key
        // yields null and then a NullPointerException on the next call.
        FansModel fansModel = (FansModel) getIModelMap().get("fansFslist");

        fansModel.fansFslist(userID, page, new DataListener<FansFsListBean>() {
            @Override
            public void successInfo(FansFsListBean fansFsListBean) {
                if (getIView() != null && fansFsListBean != null){
                    getIView().fansFslistSuccess(fansFsListBean);
                }
            }

            @Override
            public void failInfo(FansFsListBean fansFsListBean) {
                if (getIView() != null && fansFsListBean != null){
                    getIView().fansFslistFail(fansFsListBean);
                }
            }

            // Only getMsg() reaches illegalFail. The rest of the bean is discarded.
            @Override
            public void failIllegalInfo(FansFsListBean fansFsListBean) {
                if (getIView() != null && fansFsListBean != null) {
                    getIView().illegalFail(fansFsListBean.getMsg());
                }
            }
        });
    }
}
