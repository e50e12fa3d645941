package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' MobileAds (SDK not served): starting the SDK needs no network
 * here, so it completes at once; the listener is called later on the main thread, as the SDK
 * does.
 */
public class MobileAds {
    private static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i(TAG, "Mobile Ads initialized (stand-in, no ad network)");
        InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /**
     * Older start with the AdMob app id; it reports nothing.
     */
    @Deprecated
    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "Mobile Ads initialized for " + applicationCode + " (stand-in, no ad network)");
    }
}
