package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' Logger (SDK not served): sets how much the analytics stand-in
 * writes to logcat; 0 verbose, 1 info, 2 warning, 3 error.
 */
@Deprecated
public interface Logger {

    void setLogLevel(int level);
}
