package com.lorrarel.hualanguage.utils.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Callbacks of GoogleBillingUtil; a listener overrides the ones it needs. Each event goes to the
 * listener registered under the tag that started it (build or purchase), with isSelf true.
 */
public abstract class OnGoogleBillingListener {

    /**
     * The products' details were read from the store.
     *
     * @param skuType BillingClient.SkuType.INAPP or SUBS
     */
    public void onQuerySuccess(@NonNull String skuType, @NonNull List<SkuDetails> list, boolean isSelf) {
    }

    /**
     * A purchase came back paid; the caller sends it to the server for verification.
     */
    public void onPurchaseSuccess(@NonNull List<Purchase> list, boolean isSelf) {
    }

    /**
     * The connection to the store is ready.
     */
    public void onSetupSuccess(boolean isSelf) {
    }

    /**
     * A bought item (gold) was consumed, so it can be bought again.
     */
    public void onConsumeSuccess(@NonNull String purchaseToken, boolean isSelf) {
    }

    /**
     * The store answered the step with the response code (GoogleBillingUtil.getStatus gives its
     * message).
     */
    public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
    }

    /**
     * The step could not be made at all (no connection to the store, unknown product).
     */
    public void onError(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSelf) {
    }
}
