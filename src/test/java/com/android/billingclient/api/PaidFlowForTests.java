package com.android.billingclient.api;

/**
 * Tests only: makes the billing stand-in's next purchase flow end paid, as a buyer who paid in the
 * store would. The stand-in itself answers unpaid.
 */
public final class PaidFlowForTests {

    public static void payNextFlow() {
        BillingClient.nextFlowPaidForTests = true;
    }

    private PaidFlowForTests() {
    }
}
