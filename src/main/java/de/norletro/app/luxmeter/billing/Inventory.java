package de.norletro.app.luxmeter.billing;

import com.android.billingclient.api.SkuDetails;

/**
 * Product details known to the billing manager. Billing is unavailable here, so no product is
 * ever known and every lookup gives null.
 */
public class Inventory {

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
