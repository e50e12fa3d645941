package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (SDK not served): keeps its settings and screen name and
 * writes each hit, with those settings, to logcat.
 */
public class Tracker {
    private static final String TAG = "GAv4";

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final GoogleAnalytics.LogcatLogger logger;

    Tracker(String trackingId, GoogleAnalytics.LogcatLogger logger) {
        this.logger = logger;
        settings.put("trackingId", trackingId);
    }

    public void setScreenName(String screenName) {
        settings.put("screenName", screenName);
    }

    public void enableExceptionReporting(boolean enable) {
        settings.put("exceptionReporting", String.valueOf(enable));
    }

    public void enableAutoActivityTracking(boolean enabled) {
        settings.put("autoActivityTracking", String.valueOf(enabled));
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        settings.put("advertisingIdCollection", String.valueOf(enabled));
    }

    public void setAnonymizeIp(boolean anonymize) {
        settings.put("anonymizeIp", String.valueOf(anonymize));
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(settings);
        hit.putAll(params);
        // No hit is ever sent, and the logger level only decides whether this stub logs the hit,
        // whereas the real Tracker sends each hit whatever the logger level.
        if (logger.logsHits()) {
            Log.i(TAG, "Hit (not sent, stand-in): " + hit);
        }
    }
}
