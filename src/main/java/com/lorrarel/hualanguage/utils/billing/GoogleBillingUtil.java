package com.lorrarel.hualanguage.utils.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorrarel.hualanguage.ProApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play purchases for the recharge screens. A screen registers its products and a listener
 * under its own tag and calls build(tag); purchaseInApp/purchaseSubs start a purchase under the
 * tag, and what comes back goes to that tag's listener: a paid purchase to onPurchaseSuccess (the
 * screen then has the server verify it), anything else to onFail or onError. Bought gold (in-app)
 * is consumed after it was handed on, so it can be bought again. onDestroy(tag) removes the
 * listener, and the connection ends with the last one.
 */
public class GoogleBillingUtil {

    /**
     * The step an onFail or onError is about.
     */
    public enum GoogleBillingListenerTag {
        SETUP, QUERY, PURCHASE, CONSUME
    }

    /**
     * The message shown for a store response code.
     */
    public enum GoogleBillingStatus {
        OK(0, "成功"),
        USER_CANCELED(1, "已取消支付"),
        SERVICE_UNAVAILABLE(2, "网络连接失败，请稍后重试"),
        BILLING_UNAVAILABLE(3, "当前设备不支持Google支付"),
        ITEM_UNAVAILABLE(4, "商品暂不可购买"),
        DEVELOPER_ERROR(5, "支付参数错误"),
        ERROR(6, "支付失败，请稍后重试"),
        ITEM_ALREADY_OWNED(7, "已拥有该商品"),
        ITEM_NOT_OWNED(8, "未拥有该商品"),
        SERVICE_DISCONNECTED(-1, "Google支付服务未连接"),
        FEATURE_NOT_SUPPORTED(-2, "当前设备不支持该功能"),
        SERVICE_TIMEOUT(-3, "Google支付服务超时"),
        UNKNOWN(Integer.MIN_VALUE, "支付失败，请稍后重试");

        public final int code;
        public final String msg;

        GoogleBillingStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static GoogleBillingStatus getStatus(int responseCode) {
        for (GoogleBillingStatus status : GoogleBillingStatus.values()) {
            if (status.code == responseCode) {
                return status;
            }
        }
        return GoogleBillingStatus.UNKNOWN;
    }

    private static GoogleBillingUtil instance;

    private final Map<String, OnGoogleBillingListener> listeners = new HashMap<>();
    /**
     * Details of the products read from the store, by product id.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private String[] inAppSkus = new String[0];
    private String[] subsSkus = new String[0];
    private BillingClient billingClient;
    /**
     * The tag and product type of the purchase under way.
     */
    private String purchaseTag;
    private String purchaseSkuType;

    private GoogleBillingUtil() {
    }

    public static synchronized GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    /**
     * @param inAppSkus product ids bought once and consumed (gold); null for none
     * @param subsSkus  product ids of subscriptions; null for none
     */
    public GoogleBillingUtil setSkus(String[] inAppSkus, String[] subsSkus) {
        this.inAppSkus = inAppSkus == null ? new String[0] : inAppSkus;
        this.subsSkus = subsSkus == null ? new String[0] : subsSkus;
        return this;
    }

    public GoogleBillingUtil addOnGoogleBillingListener(String tag, OnGoogleBillingListener listener) {
        if (tag != null && listener != null) {
            listeners.put(tag, listener);
        }
        return this;
    }

    /**
     * Connects to the store if not connected yet, then reads the details of the products set by
     * setSkus; the results go to the tag's listener.
     */
    public GoogleBillingUtil build(final String tag) {
        if (billingClient == null) {
            Context context = ProApplication.getContext();
            billingClient = BillingClient.newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
        if (billingClient.isReady()) {
            queryAll(tag);
        } else {
            startConnection(tag, null);
        }
        return this;
    }

    private void startConnection(final String tag, final Runnable then) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                OnGoogleBillingListener listener = listeners.get(tag);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (listener != null) {
                        listener.onSetupSuccess(true);
                    }
                    if (then != null) {
                        then.run();
                    } else {
                        queryAll(tag);
                    }
                } else if (listener != null) {
                    listener.onFail(GoogleBillingListenerTag.SETUP, billingResult.getResponseCode(), true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next build or purchase connects again.
            }
        });
    }

    private void queryAll(String tag) {
        query(tag, BillingClient.SkuType.INAPP, inAppSkus);
        query(tag, BillingClient.SkuType.SUBS, subsSkus);
    }

    private void query(final String tag, final String skuType, String[] skus) {
        if (skus.length == 0) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(Arrays.asList(skus)))
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                OnGoogleBillingListener listener = listeners.get(tag);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails details : list) {
                        skuDetailsMap.put(details.getSku(), details);
                    }
                    if (listener != null) {
                        listener.onQuerySuccess(skuType, list, true);
                    }
                } else if (listener != null) {
                    listener.onFail(GoogleBillingListenerTag.QUERY, billingResult.getResponseCode(), true);
                }
            }
        });
    }

    /**
     * Buys gold (a product consumed after purchase).
     */
    public void purchaseInApp(Activity activity, String tag, String skuId) {
        purchase(activity, tag, skuId, BillingClient.SkuType.INAPP);
    }

    /**
     * Buys a subscription.
     */
    public void purchaseSubs(Activity activity, String tag, String skuId) {
        purchase(activity, tag, skuId, BillingClient.SkuType.SUBS);
    }

    private void purchase(final Activity activity, final String tag, final String skuId, final String skuType) {
        if (billingClient == null) {
            OnGoogleBillingListener listener = listeners.get(tag);
            if (listener != null) {
                listener.onError(GoogleBillingListenerTag.PURCHASE, true);
            }
            return;
        }
        if (!billingClient.isReady()) {
            startConnection(tag, new Runnable() {
                @Override
                public void run() {
                    purchase(activity, tag, skuId, skuType);
                }
            });
            return;
        }
        SkuDetails details = skuDetailsMap.get(skuId);
        if (details != null) {
            launch(activity, tag, details, skuType);
            return;
        }
        // Not read yet: the product's details are read first.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(Arrays.asList(skuId)))
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                OnGoogleBillingListener listener = listeners.get(tag);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (listener != null) {
                        listener.onFail(GoogleBillingListenerTag.QUERY, billingResult.getResponseCode(), true);
                    }
                    return;
                }
                if (list != null) {
                    for (SkuDetails skuDetails : list) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
                SkuDetails found = skuDetailsMap.get(skuId);
                if (found != null) {
                    launch(activity, tag, found, skuType);
                } else if (listener != null) {
                    listener.onError(GoogleBillingListenerTag.PURCHASE, true);
                }
            }
        });
    }

    private void launch(Activity activity, String tag, SkuDetails details, String skuType) {
        purchaseTag = tag;
        purchaseSkuType = skuType;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            OnGoogleBillingListener listener = listeners.get(tag);
            if (listener != null) {
                listener.onFail(GoogleBillingListenerTag.PURCHASE, result.getResponseCode(), true);
            }
        }
    }

    /**
     * What the store answers to the purchase under way: a paid purchase is handed to the tag's
     * listener (which has the server verify it), then gold is consumed.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            final String tag = purchaseTag;
            OnGoogleBillingListener listener = tag == null ? null : listeners.get(tag);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                if (listener != null) {
                    listener.onPurchaseSuccess(list, true);
                }
                if (BillingClient.SkuType.INAPP.equals(purchaseSkuType)) {
                    for (Purchase purchase : list) {
                        consume(tag, purchase.getPurchaseToken());
                    }
                }
            } else if (listener != null) {
                listener.onFail(GoogleBillingListenerTag.PURCHASE, billingResult.getResponseCode(), true);
            }
        }
    };

    private void consume(final String tag, String purchaseToken) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                OnGoogleBillingListener listener = listeners.get(tag);
                if (listener == null) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onConsumeSuccess(token, true);
                } else {
                    listener.onFail(GoogleBillingListenerTag.CONSUME, billingResult.getResponseCode(), true);
                }
            }
        });
    }

    /**
     * Removes the tag's listener; with the last one the connection to the store ends.
     */
    public void onDestroy(String tag) {
        listeners.remove(tag);
        if (tag != null && tag.equals(purchaseTag)) {
            purchaseTag = null;
        }
        if (listeners.isEmpty() && billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
            skuDetailsMap.clear();
        }
    }
}
