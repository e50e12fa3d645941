package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Fabric Answers (SDK not served): custom events go to logcat.
 */
public class Answers {
    private static final String TAG = "Answers";
    private static Answers instance;

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "Logged (not sent, stand-in): " + event);
    }
}
