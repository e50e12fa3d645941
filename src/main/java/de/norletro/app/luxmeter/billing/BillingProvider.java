package de.norletro.app.luxmeter.billing;

/**
 * Implemented by the host of the purchase screens: its billing manager, the products it knows and
 * the start of a purchase.
 */
public interface BillingProvider {

    BillingManager getBillingManager();

    Inventory getInventory();

    void initiatePurchaseFlow(String skuId, String billingType);
}
