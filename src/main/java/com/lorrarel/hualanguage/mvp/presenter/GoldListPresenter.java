/*
 * Loads the recharge list, sets up in-app billing for its products, and runs a purchase from
 * server order through to server verification. goldIndex fetches the list through the model, shows
 * it, then hands every entry's id to googleInit, which configures the billing utility and
 * registers a listener under this class's canonical name. paymentCommit asks the server for an
 * order, keeps its orderId in a field and then launches the purchase. The listener's purchase
 * callback sends the first purchase's token and product with that orderId to googleVerify.
 * detachView releases the billing registration under the same tag.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.BaseResponseBean;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;
import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.http.Http;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.PaymentGetListContract;
import com.lorrarel.hualanguage.mvp.model.PaymentGetListModel;
import com.lorrarel.hualanguage.ui.activity.wallet.GoldListActivity;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.billing.GoogleBillingUtil;
import com.lorrarel.hualanguage.utils.billing.OnGoogleBillingListener;

import java.util.HashMap;
import java.util.List;

/**
 * 充值下列列表
 */
public class GoldListPresenter extends BasePresenter<GoldListActivity> implements PaymentGetListContract.PaymentGetListPresenter {


    /**
     * Passes the billing utility the same canonical-name tag that googleInit registered its
     * listener under and that purchases run with, then lets the base class detach the view.
     */
    @Override
    public void detachView() {
        GoogleBillingUtil.getInstance().onDestroy(GoldListPresenter.class.getCanonicalName());
        super.detachView();
    }

    /**
     * Starts an in-app purchase of productKey from the attached view under this class's tag. The
     * result does not come back here; it arrives through the listener registered in googleInit,
     * which is the only place googleVerify is called from. Called from paymentCommit once the
     * server order exists.
     */
    @Override
    public void paymentBilling(String productKey) {
        GoogleBillingUtil.getInstance().purchaseInApp(getIView(), GoldListPresenter.class.getCanonicalName(), productKey);
    }

    /**
     * Shows loading, then fetches the recharge list for type through the model under the goldIndex
     * key. Every branch hides loading. A null bean skips the view update but still reaches
     * hideLoading.
     */
    @Override
    public void goldIndex(String type) {
        getIView().showLoading();
        ((PaymentGetListModel) getIModelMap().get("goldIndex")).goldIndex(type, new DataListener<RechargeCoinBean>() {
            @Override
            public void successInfo(RechargeCoinBean rechargeCoinBean) {
                if (getIView() != null && rechargeCoinBean != null) {
                    getIView().goldIndexSuccess(rechargeCoinBean.getRechargeList());
                    // Collects the entry ids in list order for setSkus. For example, a three-entry
                    // list yields a three-element array whose ids[0] comes from the first entry.
                    String[] ids = new String[rechargeCoinBean.getRechargeList().size()];
                    for (int i = 0; i < rechargeCoinBean.getRechargeList().size(); i++) {
                        ids[i] = rechargeCoinBean.getRechargeList().get(i).getId();
                    }
                    // Billing setup runs only after a successful list load, so each successful
                    // refresh calls googleInit again with the current ids.
                    googleInit(ids);
                }
                getIView().hideLoading();
            }

            @Override
            public void failInfo(RechargeCoinBean rechargeCoinBean) {
                if (getIView() != null && rechargeCoinBean != null) {
                    getIView().goldIndexFail(rechargeCoinBean);
                }
                getIView().hideLoading();
            }

            @Override
            public void failIllegalInfo(RechargeCoinBean rechargeCoinBean) {
                if (getIView() != null && rechargeCoinBean != null) {
                    getIView().illegalFail(rechargeCoinBean.getMsg());
                }
                getIView().hideLoading();
            }
        });

    }

    /**
     * Sends the purchase token, product id, server order id, the stored user token and payType to
     * the verification endpoint. On a response, the server's message is toasted. On error, the
     * base observer runs first, then the exception message is toasted. Both paths hide loading.
     */
    public void googleVerify(String token, String productId, String orderId, int payType) {
        getIView().showLoading();
        Http.api(HttpService.class).googleVerify(
                token, productId, orderId, Preferences.getUserToken(), payType
        )
                .compose(new CommonTransformer<>()).subscribe(new CommonObserver<BaseResponseBean>(ProApplication.getContext()) {
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                getIView().hideLoading();
                AppToastUtils.showShort(baseResponseBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                getIView().hideLoading();
                AppToastUtils.showShort(e.getMessage());
            }
        });
    }

    /**
     * Order id from the latest successful paymentCommit, read when a purchase succeeds. It is null
     * until a commit succeeds, and each new commit overwrites it.
     */
    private String orderId;

    /**
     * googlepay 初始化
     */
    public void googleInit(String[] ids) {
        // Configures the shared billing utility with the product ids (second setSkus argument
        // null) and a listener keyed by the canonical class name, then builds it with that same
        // key. paymentBilling and detachView use this same key.
        GoogleBillingUtil
                .getInstance()
                .setSkus(ids, null)
                .addOnGoogleBillingListener(GoldListPresenter.class.getCanonicalName(), new OnGoogleBillingListener() {
                    @Override
                    public void onSetupSuccess(boolean b) {
                        L.i("billing 内购初始化成功");
                    }

                    /**
                     * 支付成功
                     * @param purchases
                     */
                    @Override
                    public void onPurchaseSuccess(@androidx.annotation.NonNull List<Purchase> purchases, boolean b) {
                        L.i("billing 内购成功:" + purchases);
                        // Only the first purchase in the delivered list is verified; an empty list
                        // sends nothing to the server.
                        if (purchases.size() > 0) {
                            String token = purchases.get(0).getPurchaseToken();
                            String goods = purchases.get(0).getSku();
                            // payType is fixed to 2 here, and orderId is whatever the field holds
                            // when this callback fires.
                            googleVerify(token, goods, orderId, 2);
                        }
                    }

                    @Override
                    public void onConsumeSuccess(@androidx.annotation.NonNull String s, boolean b) {
                        L.i("billing 消费成功:" + s);
                    }

                    @Override
                    public void onFail(@androidx.annotation.NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int code, boolean isDefaultAlert) {
                        super.onFail(tag, code, isDefaultAlert);
                        AppToastUtils.showLong(GoogleBillingUtil.getStatus(code).msg);
                        L.i("onFail 失败：" + code);
                    }

                    @Override
                    public void onQuerySuccess(@androidx.annotation.NonNull String tag, @androidx.annotation.NonNull List<SkuDetails> currencyList, boolean isDefaultAlert) {
                        super.onQuerySuccess(tag, currencyList, isDefaultAlert);
                        L.i("billing 查询成功：" + currencyList);
                        getIView().hideLoading();
                    }
                })
                .build(GoldListPresenter.class.getCanonicalName());
    }

    /**
     * Shows loading and asks the model under paymentCommit to create an order for type, payId,
     * currency and goods_id. On success, it keeps the order id and launches a purchase of payId;
     * failures go to paymentCommitFail, or to illegalFail with the bean's message.
     */
    @Override
    public void paymentCommit(String type, String payId, String currency, String goods_id) {
        getIView().showLoading();
        ((PaymentGetListModel) getIModelMap().get("paymentCommit")).paymentCommit(type, payId, currency, goods_id, new DataListener<GoldOrderBean>() {
            @Override
            public void successInfo(GoldOrderBean goldOrderBean) {
                getIView().hideLoading();
                if (getIView() != null && goldOrderBean != null) {
                    // The order id is stored before the purchase starts because the purchase
                    // callback reads this field to build the verification request.
                    orderId = goldOrderBean.getOrderId();
                    paymentBilling(payId);
                }
            }

            @Override
            public void failInfo(GoldOrderBean goldOrderBean) {
                getIView().hideLoading();
                if (getIView() != null && goldOrderBean != null) {
                    getIView().paymentCommitFail(goldOrderBean);
                }
            }

            @Override
            public void failIllegalInfo(GoldOrderBean goldOrderBean) {
                getIView().hideLoading();
                if (getIView() != null && goldOrderBean != null) {
                    getIView().illegalFail(goldOrderBean.getMsg());
                }
            }
        });
    }

    /**
     * Builds a fresh map around a new PaymentGetListModel on every call, so each request uses its
     * own model instance.
     */
    @Override
    public HashMap<String, IModel> getIModelMap() {
        return loadModelMap(new PaymentGetListModel());
    }

    /**
     * Maps every key to the first model passed in; calling it with no models throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        HashMap<String, IModel> modelHashMap = new HashMap<>(16);
        modelHashMap.put("paymentGetList", iModels[0]);
        modelHashMap.put("paymentCommit", iModels[0]);
        modelHashMap.put("goldIndex", iModels[0]);
        return modelHashMap;
    }
}
