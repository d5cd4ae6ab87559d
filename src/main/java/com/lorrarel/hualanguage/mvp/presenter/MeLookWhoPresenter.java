/*
 * Fetches one page of the visit list for the MeLookWhoFragment view and passes the result back to
 * it. visitGetList gets a VisitGetListModel through getIModelMap and hands it the token and paging
 * values. The outcome comes back through a DataListener, whose three callbacks lead to the
 * fragment's success, failure and illegal-request handlers. getIModelMap and loadModelMap together
 * build the string-keyed lookup that visitGetList reads.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.VisitGetListBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.VisitGetListContract;
import com.lorrarel.hualanguage.mvp.model.VisitGetListModel;
import com.lorrarel.hualanguage.ui.fragment.account.MeLookWhoFragment;

import java.util.HashMap;

public class MeLookWhoPresenter extends BasePresenter<MeLookWhoFragment> implements VisitGetListContract.VisisGetListPresenter {
    @Override
    public void visitGetList(String token, int pageNum, int pageSize) {
        // getIModelMap builds a new map and a new model on every call, so no model instance is
        // kept between requests. The key must equal one put in loadModelMap; otherwise get returns
        // null and the call below throws NullPointerException.
        VisitGetListModel model = (VisitGetListModel) getIModelMap().get("visitGetList");
        model.visitGetList(token, pageNum,pageSize, new DataListener<VisitGetListBean>() {
            @Override
            public void successInfo(VisitGetListBean visitGetListBean) {
                if (null != getIView()) {
                    // A null bean is dropped here, so the view gets no callback at all for this
                    // response.
                    if (null == visitGetListBean) {
                        return;
                    }
                    getIView().visitGetListSuccess(visitGetListBean);
                }
            }

            @Override
            public void failInfo(VisitGetListBean visitGetListBean) {
                if (null != getIView()) {
                    if (null == visitGetListBean) {
                        return;
                    }
                    getIView().visitGetListFail(visitGetListBean);
                }
            }

            @Override
            public void failIllegalInfo(VisitGetListBean visitGetListBean) {
                if (null != getIView()) {
                    if (null == visitGetListBean) {
                        return;
                    }
                    // Only the message text reaches the view for an illegal response; the rest of
                    // the bean is not used.
                    getIView().illegalFail(visitGetListBean.getMsg());
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new VisitGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> iModelMap = new HashMap<>(16);
        // Reading iModels[0] means at least one model must be passed; an empty call throws
        // ArrayIndexOutOfBoundsException.
        iModelMap.put("visitGetList", iModels[0]);
        return iModelMap;
    }
}
