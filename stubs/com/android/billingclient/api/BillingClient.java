package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Play Billing's BillingClient (Play services can't be had here): billing is
 * unavailable. No feature is supported, and a purchase flow ends at once unpaid: it answers
 * BILLING_UNAVAILABLE, and the listener hears the same with no purchases on the main thread.
 */
public class BillingClient {

    /**
     * Response codes.
     */
    public @interface BillingResponse {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    /**
     * Features that may be asked for with isFeatureSupported.
     */
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private static final String TAG = "BillingClient";

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int isFeatureSupported(String feature) {
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "Purchase of " + params.getSku() + " (" + params.getSkuType()
                + ") not made: billing unavailable (stand-in)");
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    /**
     * Builds a BillingClient that reports purchase updates to its listener.
     */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
