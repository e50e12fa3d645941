package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase's FirebaseRemoteConfig (SDK not served). There is no config server here:
 * every fetch fails as it does offline, so nothing is ever activated and each value comes from
 * the defaults XML given to {@link #setDefaults(int)} (read through the default FirebaseApp's
 * application context). A key without a default reads as "", 0 or false, as in the SDK.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Set<String> TRUE_VALUES =
            new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /**
     * The remote config of the default FirebaseApp.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp defaultApp = FirebaseApp.getInstance();
        if (instance == null || instance.app != defaultApp) {
            instance = new FirebaseRemoteConfig(defaultApp);
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        Log.d(TAG, "Config settings: " + settings);
    }

    /**
     * Replaces the defaults with the entries of an XML resource of the form
     * {@code <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>}.
     */
    public void setDefaults(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String element = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText();
                    } else if ("value".equals(element)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value != null ? value : "");
                    }
                    element = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
            return;
        }
        defaults.clear();
        defaults.putAll(parsed);
    }

    /**
     * Fails, as a fetch does without a connection to the config server.
     */
    public Task<Void> fetch() {
        Log.w(TAG, "Fetch failed: no config server (stand-in)");
        return new FailedTask<>();
    }

    /**
     * Activates the last fetched values; there never are any, so this returns false.
     */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "Value of " + key + " is not a long: " + value);
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        return value != null && TRUE_VALUES.contains(value.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * A task that has already failed; listeners hear of it on the main thread.
     */
    private static final class FailedTask<T> extends Task<T> {

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
