/*
 * Requests a page of the visitor list through a VisitGetListModel and passes the result to the
 * WhoLookMeFragment. The request builds a fresh model map and looks up the model under a fixed
 * key. Its listener calls the fragment's success, fail or illegalFail method only while the
 * fragment is attached.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.VisitGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.VisitGetListContract;
import com.lorrarel.hualanguage.mvp.model.VisitGetListModel;
import com.lorrarel.hualanguage.ui.fragment.account.WhoLookMeFragment;

import java.util.HashMap;

/**
 * 谁看过我业务逻辑
 */
public class WhoLookMePresenter extends BasePresenter<WhoLookMeFragment> implements VisitGetListContract.VisisGetListPresenter {

    @Override
    public void visitGetList(String userId, int index, int total) {
        // The key here must match the one put in loadModelMap, or get returns null and the next
        // line throws a NullPointerException.
        VisitGetListModel visitGetListModel = (VisitGetListModel) getIModelMap().get("visitGetList");
        // userId, index and total go to the model unchanged; this presenter does no paging
        // arithmetic of its own.
        visitGetListModel.visitGetList(userId, index, total, new DataListener<VisitGetListBean>() {
            @Override
            public void successInfo(VisitGetListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().visitGetListSuccess(value);
            }

            @Override
            public void failInfo(VisitGetListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().visitGetListFail(value);
            }

            @Override
            public void failIllegalInfo(VisitGetListBean value) {
                if (getIView() == null || value == null) {
                    // View还没创建或者value为null时，如果强制进行回调会导致崩溃
                    return;
                }
                getIView().illegalFail(value.getMsg());
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // A new VisitGetListModel is made on every call, so no model is kept between requests.
        return loadModelMap(new VisitGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModel) {
        HashMap<String, IModel> map = new HashMap<>(16);
        // Only iModel[0] is read, so calling this with no arguments throws
        // ArrayIndexOutOfBoundsException.
        map.put("visitGetList", iModel[0]);
        return map;
    }
}
