package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (SDK not served): the events of an ad of the older
 * API. Every method does nothing unless overridden.
 */
public abstract class AdListener {

    /**
     * Called when the user closes a shown ad.
     */
    public void onAdClosed() {
    }
}
