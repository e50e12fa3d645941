package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (SDK not served): the result handed to
 * {@link OnInitializationCompleteListener}; with no ad adapters here it holds nothing.
 */
public interface InitializationStatus {
}
