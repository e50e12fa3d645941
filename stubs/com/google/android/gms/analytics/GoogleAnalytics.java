package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' GoogleAnalytics (SDK not served): one instance per process that
 * makes trackers; hits are written to logcat instead of being sent.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final LogcatLogger logger = new LogcatLogger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    @Deprecated
    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, logger);
    }

    /**
     * Keeps the level; trackers log hits only at level info (1) or below. Warning is the
     * starting level, as in the SDK.
     */
    @SuppressWarnings("deprecation")
    static final class LogcatLogger implements Logger {
        private int level = 2;

        @Override
        public void setLogLevel(int level) {
            this.level = level;
        }

        boolean logsHits() {
            return level <= 1;
        }
    }
}
