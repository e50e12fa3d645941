package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (SDK not served): events and the current screen are written to
 * logcat instead of being sent.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private String currentScreen;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any event name is logged here, while the real SDK checks names, for example reserved
     * prefixes and a length limit, and drops invalid events.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "Event (not sent, stand-in): " + name + " " + params + " on screen " + currentScreen);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
        String screenClass = screenClassOverride != null ? screenClassOverride
                : activity.getClass().getSimpleName();
        Log.i(TAG, "Current screen: " + screenName + " (" + screenClass + ")");
    }

    /**
     * Names of suggested events.
     */
    public static class Event {
        public static final String VIEW_ITEM = "view_item";

        protected Event() {
        }
    }

    /**
     * Names of suggested event parameters.
     */
    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";

        protected Param() {
        }
    }
}
