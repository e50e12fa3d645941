/*
 * Declares the in-app billing operations an implementer provides: setup, item query, and purchase
 * with a payload.
 */
package de.norletro.app.luxmeter.util;

public interface IabInterface {
    String BASE64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    int RC_REQUEST = 10001; // request code for the purchase flow

    public void iaSetup();
    public void iaQueryItems();
    public void iaPurchaseItem(String item, String payload);
}
