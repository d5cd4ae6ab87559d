/*
 * Asks a KefuModel for contact data on behalf of KefuActivity and passes the ContactKefuBean reply
 * back to the view. getIModelMap builds a new model and a map with the single key "contactKefu"
 * for every request. The success, failure and illegal replies each map to one view call, and each
 * is skipped when the view or the bean is null.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.ContactKefuBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.ContactKefuContract;
import com.lorrarel.hualanguage.mvp.model.KefuModel;
import com.lorrarel.hualanguage.ui.activity.account.KefuActivity;

import java.util.HashMap;

/**
 * @des 联系客服
 */
public class ContactKeFuPresenter extends BasePresenter<KefuActivity> implements ContactKefuContract.ContactKefuPresenter {

    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new KefuModel());
    }


    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        // Capacity 8 is enough for the one entry. HashMap resizes only after 6 entries at this
        // size.
        HashMap<String, IModel> iModelMap = new HashMap<>(8);
        // The key must match the lookup in contactKefu. Passing no models throws
        // ArrayIndexOutOfBoundsException.
        iModelMap.put("contactKefu", iModels[0]);
        return iModelMap;
    }

    @Override
    public void contactKefu(String userId) {
        ((KefuModel) getIModelMap().get("contactKefu")).contactKefu(userId, new DataListener<ContactKefuBean>() {
            @Override
            public void successInfo(ContactKefuBean contactKefuBean) {
                if (getIView() != null && contactKefuBean != null) {
                    getIView().contactKefuSuccess(contactKefuBean);
                }
            }

            @Override
            public void failInfo(ContactKefuBean contactKefuBean) {
                if (getIView() != null && contactKefuBean != null){
                    getIView().contactKefuFail(contactKefuBean);
                }
            }

            // Only the message string is forwarded, through illegalFail.
            @Override
            public void failIllegalInfo(ContactKefuBean contactKefuBean) {
                if (getIView() != null && contactKefuBean != null) {
                    getIView().illegalFail(contactKefuBean.getMsg());
                }
            }
        });
    }
}
