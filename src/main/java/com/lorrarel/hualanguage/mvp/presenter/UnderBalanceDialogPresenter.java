/*
 * Fetches the list of recharge options and submits a payment for a user, reporting both results to
 * UnderBalanceDialog. Both calls pull an UnderBalanceDialogModel from a freshly built map. They
 * pass the model's own listener types, PaymentGetListDataListener and PaymentCommitDataListener,
 * rather than DataListener. Only success and failure callbacks are implemented here, so no result
 * from this presenter is routed to illegalFail.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.bean.PaymentCommitBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.UnderBalanceDialogContract;
import com.lorrarel.hualanguage.mvp.model.UnderBalanceDialogModel;
import com.lorrarel.hualanguage.ui.dialog.UnderBalanceDialog;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;

import java.util.HashMap;

public class UnderBalanceDialogPresenter extends BasePresenter<UnderBalanceDialog> implements UnderBalanceDialogContract.UnderBalanceDialogPresenter{
    @Override
    public void paymentGetList(String userId) {
        ((UnderBalanceDialogModel)getIModelMap().get("paymentGetList")).paymentGetList(userId, new UnderBalanceDialogModel.PaymentGetListDataListener<RechargeCoinBean>() {
            @Override
            public void successInfo(RechargeCoinBean rechargeCoinBean) {
                // With no view attached or a null bean, the callback does nothing.
                if(getIView()!=null){
                    if(rechargeCoinBean!=null){
                        getIView().paymentGetListSuccess(rechargeCoinBean);
                    }
                }
            }

            @Override
            public void failInfo(RechargeCoinBean rechargeCoinBean) {
                if(getIView()!=null){
                    if(rechargeCoinBean!=null){
                        getIView().paymentGetListFail(rechargeCoinBean);
                    }
                }
            }
        });

    }

    @Override
    public void paymentCommit(String userId, String payType, String cost, String number) {
        ((UnderBalanceDialogModel)getIModelMap().get("paymentCommit")).paymentCommit(userId, payType, cost, number, new UnderBalanceDialogModel.PaymentCommitDataListener<PaymentCommitBean>() {

            @Override
            public void successInfo(PaymentCommitBean paymentCommitBean) {
                // The commit result reaches the dialog only when it is still attached and the bean
                // is non-null. Otherwise neither paymentCommitSuccess nor paymentCommitFail runs.
                if(getIView()!=null){
                    if(paymentCommitBean!=null){
                        getIView().paymentCommitSuccess(paymentCommitBean);
                    }
                }
            }

            @Override
            public void failInfo(PaymentCommitBean paymentCommitBean) {
                if(getIView()!=null){
                    if(paymentCommitBean!=null){
                        getIView().paymentCommitFail(paymentCommitBean);
                    }
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String,IModel> iModelHashMap=new HashMap<>(16);
        // Both keys map to the same model instance. Each action looks up its own key, so these
        // strings must stay in step with those used in paymentGetList and paymentCommit.
        iModelHashMap.put("paymentGetList",iModels[0]);
        iModelHashMap.put("paymentCommit",iModels[0]);
        return iModelHashMap;
    }

    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Every call creates a new UnderBalanceDialogModel, so a list request and a later commit
        // use separate model instances.
        return loadModelMap(new UnderBalanceDialogModel());
    }
}
