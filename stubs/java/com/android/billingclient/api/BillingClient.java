// Stand-in for Google Play Billing's client. No Play store can be reached here and nothing can be
// paid: the client connects to an in-memory store that answers product queries with the products
// asked for, and every purchase flow ends unpaid (USER_CANCELED, no purchase). Only test code may
// make the next flow paid, through nextFlowPaidForTests.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Tests only: makes the next purchase flow end paid, once. Nothing in the app, no setting,
     * property or start sets it.
     */
    static boolean nextFlowPaidForTests;

    /** The purchases held and not yet consumed, as the store keeps them for the device's account. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static int purchaseCounter;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** The in-memory store needs no context. */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            post(listener, result(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        if (params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku, params.getSkuType()));
            }
        }
        post(listener, result(BillingResponseCode.OK), details);
    }

    private void post(final SkuDetailsResponseListener listener, final BillingResult billingResult,
                      final List<SkuDetails> details) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(billingResult, details);
            }
        });
    }

    /**
     * Starts a purchase flow. The flow ends through the PurchasesUpdatedListener: with
     * USER_CANCELED and no purchase, as nothing can be paid here.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        SkuDetails skuDetails = params.getSkuDetails();
        if (skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        final BillingResult flowResult;
        final List<Purchase> updated = new ArrayList<>();
        if (nextFlowPaidForTests) {
            nextFlowPaidForTests = false;
            synchronized (purchases) {
                purchaseCounter++;
                Purchase purchase = new Purchase(skuDetails.getSku(),
                        "token-" + skuDetails.getSku() + "-" + purchaseCounter);
                purchases.add(purchase);
                updated.add(purchase);
            }
            flowResult = result(BillingResponseCode.OK);
        } else {
            flowResult = result(BillingResponseCode.USER_CANCELED);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(flowResult, updated);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final Purchase purchase = find(params.getPurchaseToken());
        if (purchase != null) {
            synchronized (purchases) {
                purchases.remove(purchase);
            }
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(purchase != null ? result(BillingResponseCode.OK)
                        : result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
            }
        });
    }

    private static Purchase find(String purchaseToken) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /** The store answers on the main thread, after the call returned. */
    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
