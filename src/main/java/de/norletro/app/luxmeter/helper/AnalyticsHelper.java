/*
 * Sends screen views and events to Google Analytics through one Tracker shared by all instances.
 * Each instance reads its tracker ID from the remote config key CONF_GOOGLE_TRACKER_ID when it is
 * built. google() creates the shared tracker on first use and sends a screen view, and
 * eventTracker sends through that same tracker, so a screen call must come before any event.
 */
package de.norletro.app.luxmeter.helper;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.norletro.app.sharedlibrary.helper.Utils;

public class AnalyticsHelper {
    // Vars
    private final String logTag = getClass().getSimpleName();

    private final Activity activity;
    private final String trackerId;

    // Google
    private static GoogleAnalytics googleAnalytics;

    private static Tracker tracker;

    public AnalyticsHelper(Activity activity) {
        this.activity = activity;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The ID is read only once, here, so a remote config activated later is not seen by this
        // instance.
        trackerId = remoteConfig.getString("CONF_GOOGLE_TRACKER_ID");
    }

    public static GoogleAnalytics analytics() {
        return googleAnalytics;
    }

    public void google(String screen_name) {
        Utils.debug(logTag, screen_name);

        googleAnalytics = GoogleAnalytics.getInstance(activity);
        googleAnalytics.getLogger().setLogLevel(0);
        // The shared tracker is created by the first screen call and reused by the later ones.
        if (tracker == null) {
            // Only the ID of the instance that makes the first call is used. Later instances reuse
            // this tracker even if their ID differs.
            tracker = googleAnalytics.newTracker(trackerId);
        }

        // The screen name stays set on the shared tracker, so events sent afterwards are
        // attributed to the last screen named here.
        tracker.setScreenName(screen_name);
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.setAnonymizeIp(false);

        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void eventTracker(String cat, String action, String label) {
        // Tracker, build the event
        tracker.send(new HitBuilders.EventBuilder().setCategory(cat).setAction(action).setLabel(label).build());
    }
}
