package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric Crashlytics (SDK not served): logged exceptions go to logcat.
 */
public class Crashlytics {
    private static final String TAG = "CrashlyticsCore";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception (not sent, stand-in)", throwable);
    }
}
