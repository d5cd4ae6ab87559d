/*
 * Loads coin and VIP packages from the server, creates payment orders and drives Google Play
 * billing for them, publishing each step through LiveData that screens observe. Both loads show
 * the progress dialog, publish the list, then register the returned product ids with
 * GoogleBillingUtil under the BILLING key. submitOrder first creates a server order, keeps its id
 * in mServerOrder and only then starts the purchase. The billing listener's success callback sends
 * the purchase token, sku and that order id to verifyBilling, whose outcome becomes
 * mRechargeResultLiveData.
 */
package com.lorrarel.hualanguage.ui.wallet.viewmodel;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.lorrarel.hualanguage.base.viewmodel.BaseViewModel;
import com.lorrarel.hualanguage.bean.BaseResponseBean;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.CommonTransformer;
import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.http.Http;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.billing.GoogleBillingUtil;
import com.lorrarel.hualanguage.utils.billing.OnGoogleBillingListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RechargeViewModel extends BaseViewModel {

    /**
     * The canonical class name is also the tag that submitOrder passes to purchaseInApp and
     * purchaseSubs, so listener, build and purchase all use the same key.
     */
    private final String BILLING = RechargeViewModel.class.getCanonicalName();

    private MutableLiveData<RechargeCoinBean> mRechargeListLiveData = new MutableLiveData<>();
    private MutableLiveData<VipIndexBean> mRechargeVipListLiveData = new MutableLiveData<>();
    private MutableLiveData<GoldOrderBean> mOrderLiveData = new MutableLiveData<>();
    /**
     * Receives true when verification succeeds and false when it fails; BalanceInsufficientDialog
     * closes only on true.
     */
    private MutableLiveData<Boolean> mRechargeResultLiveData = new MutableLiveData<>();

    public MutableLiveData<RechargeCoinBean> getRechargeListLiveData() {
        return mRechargeListLiveData;
    }

    public MutableLiveData<VipIndexBean> getRechargeVipListLiveData() {
        return mRechargeVipListLiveData;
    }

    public MutableLiveData<GoldOrderBean> getOrderLiveData() {
        return mOrderLiveData;
    }

    public MutableLiveData<Boolean> getRechargeResultLiveData() {
        return mRechargeResultLiveData;
    }

    public void loadRechargeList() {
        // SHOW is posted before the request; DISMISS is posted from the completion callback.
        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
        add(Http.api(HttpService.class).goldIndex(Preferences.getUserToken())
                .compose(new CommonTransformer<RechargeCoinBean>())
                .subscribe(
                        bean -> {
                            // The list is published before billing setup, so observers can draw
                            // the rows even while billing is still being prepared.
                            mRechargeListLiveData.setValue(bean);

                            // The ids are collected in server order, so packages "a" and "b"
                            // become the in-app array ["a","b"], with no subscription array.
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < bean.getRechargeList().size(); i++) {
                                names.add(bean.getRechargeList().get(i).getId());
                            }
                            // 初始化 Google 平台支付
                            setupBilling(names.toArray(new String[names.size()]), null);
                        },
                        e -> AppToastUtils.showShort(e.getMessage()),
                        () -> mDialogActionMutableLiveData.setValue(DialogAction.DISMISS)
                )
        );
    }

    public void loadVipRechargeList() {
        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
        add(Http.api(HttpService.class).vipIndex(Preferences.getUserToken())
                .compose(new CommonTransformer<VipIndexBean>())
                .subscribe(
                        bean -> {
                            mRechargeVipListLiveData.setValue(bean);
                            // Products are split by skuType: for x with "INAPP", y with "SUBS" and
                            // z with no type, the in-app list is [x] and the subscription list is
                            // [y, z], since any value other than "INAPP" counts as a subscription.
                            List<String> skuType_INAPP = new ArrayList<>();
                            List<String> skuType_SUBS = new ArrayList<>();

                            for (int i = 0; i < bean.getProduct().size(); i++) {
                                VipIndexBean.ProductBean productBean = bean.getProduct().get(i);
                                // INAPP：永久购买，其余为 SUBS：订阅
                                if ("INAPP".equals(productBean.skuType)) {
                                    skuType_INAPP.add(productBean.getId());
                                } else {
                                    skuType_SUBS.add(productBean.getId());
                                }
                            }
                            // Both arrays are passed even when one of them is empty.
                            setupBilling(skuType_INAPP.toArray(new String[skuType_INAPP.size()])
                                    , skuType_SUBS.toArray(new String[skuType_SUBS.size()]));
                        },
                        e -> AppToastUtils.showShort(e.getMessage()),
                        () -> mDialogActionMutableLiveData.setValue(DialogAction.DISMISS)
                )
        );
    }

    /**
     * Holds the id of the latest server order and is read when a purchase succeeds; a later
     * submitOrder overwrites it, so only the most recent order is verified.
     */
    private String mServerOrder;

    public void submitOrder(Activity activity, String productId, String payType, String payMethod, String skuType) {
        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
        // The order is created on the server before any purchase, so mServerOrder is set by the
        // time the billing listener fires.
        add(getApi(HttpService.class).paymentCommit(Preferences.getUserToken(), productId, payType, payMethod, "2")
                .compose(new CommonTransformer<GoldOrderBean>())
                .subscribe(bean -> {
                    // The order is published and its id stored before the purchase flow starts,
                    // and the progress dialog stays up until billing fails or verification
                    // completes.
                    mOrderLiveData.setValue(bean);
                    mServerOrder = bean.getOrderId();
                    // 支付
                    if ("INAPP".equals(skuType)) {
                        // skuType decides the purchase kind: "INAPP" buys once and anything else
                        // starts a subscription.
                        GoogleBillingUtil.getInstance().purchaseInApp(activity, RechargeViewModel.class.getCanonicalName(), productId);
                    } else {
                        GoogleBillingUtil.getInstance().purchaseSubs(activity, RechargeViewModel.class.getCanonicalName(), productId);
                    }
                }, e -> {
                    // If the order request fails, no purchase is started and the progress dialog
                    // is hidden.
                    AppToastUtils.showShort(e.getMessage());
                    mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                })
        );
    }

    private void setupBilling(String[] skuType_INAPP, String[] skuType_SUBS) {
        // The skus, the listener and build all go through the shared GoogleBillingUtil instance,
        // keyed by BILLING.
        GoogleBillingUtil.getInstance()
                .setSkus(skuType_INAPP, skuType_SUBS)
                .addOnGoogleBillingListener(BILLING, new OnGoogleBillingListener() {
                    @Override
                    public void onPurchaseSuccess(@NonNull List<Purchase> purchases, boolean autoVerify) {
                        // Only the first purchase in the callback is verified; an empty list is
                        // ignored.
                        if (purchases.size() > 0) {
                            String purchaseToken = purchases.get(0).getPurchaseToken();
                            // The purchase's sku is sent for verification together with the stored
                            // server order id.
                            String productId = purchases.get(0).getSku();
                            // orderId 是服务器返回的订单id
                            verifyBilling(purchaseToken, productId, mServerOrder, 2);
                        }
                    }

                    @Override
                    public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag billingTag, int responseCode, boolean autoVerify) {
                        super.onFail(billingTag, responseCode, autoVerify);
                        // A billing failure hides the progress dialog but sets no recharge result,
                        // so the dialog stays open.
                        mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                    }
                })
                .build(BILLING);
    }

    /**
     * isBarter is forwarded unchanged to googleVerify; the only caller here passes 2.
     */
    private void verifyBilling(String purchaseToken, String productId, String orderId, int isBarter) {
        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
        add(getApi(HttpService.class).googleVerify(purchaseToken, productId, orderId, Preferences.getUserToken(), isBarter)
                .compose(new CommonTransformer<BaseResponseBean>())
                .subscribe(new Consumer<BaseResponseBean>() {
                               @Override
                               public void accept(BaseResponseBean baseResponseBean) throws Exception {
                                   AppToastUtils.showShort(baseResponseBean.getMsg());
                                   // Shows the server's message, then posts true, which the dialog
                                   // observes and closes on.
                                   mRechargeResultLiveData.setValue(true);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   AppToastUtils.showShort(throwable.getMessage());
                                   // A verification error posts false, so observers stay open and
                                   // show the error text.
                                   mRechargeResultLiveData.setValue(false);
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // The completion action hides the progress dialog that was shown
                                // when verification started.
                                mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                            }
                        }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passes the same BILLING key used in setupBilling to the billing helper when the view
        // model is cleared.
        GoogleBillingUtil.getInstance().onDestroy(BILLING);
    }
}
