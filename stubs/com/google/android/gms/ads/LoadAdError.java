package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (SDK not served): the error an ad load reports.
 * The real constructor also takes a cause and the response info, which nothing here has.
 */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
