package de.norletro.app.luxmeter.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Starts purchases through Play Billing. Nothing is granted here: an answer other than OK, or OK
 * with no purchase, leaves the user unpaid.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final String tag = BillingManager.class.getSimpleName();

    private final Activity activity;
    private final BillingClient billingClient;

    public BillingManager(Activity activity) {
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public boolean areSubscriptionsSupported() {
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                == BillingClient.BillingResponse.OK;
    }

    /**
     * Opens the purchase of skuId; billingType is "inapp" or "subs".
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType(billingType)
                .build();
        int response = billingClient.launchBillingFlow(activity, params);
        Log.d(tag, "Purchase flow for " + skuId + " started: response " + response);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Log.d(tag, "Purchases updated: response " + responseCode + ", purchases " + purchases);
    }
}
