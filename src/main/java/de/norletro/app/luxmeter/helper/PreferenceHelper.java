/*
 * Wraps the app's default SharedPreferences and the FirebaseRemoteConfig singleton, reading and
 * writing settings, launch bookkeeping and premium state under fixed keys. initialize fetches
 * remote config, records the first launch and counts each launch. That count then drives the show
 * checks, which compare it against remote config values by modulo. Premium state turns off ads and
 * lifts the free entry limit, and some thresholds such as the minimum launches also come from
 * remote config.
 */
package de.norletro.app.luxmeter.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import de.norletro.app.luxmeter.R;
import de.norletro.app.sharedlibrary.helper.PrefKey;
import de.norletro.app.sharedlibrary.helper.Utils;

import java.util.concurrent.TimeUnit;

public class PreferenceHelper {
    private String logTag = getClass().getSimpleName();
    private SharedPreferences preferences;
    private FirebaseRemoteConfig remoteConfig;

    // Constructor
    public PreferenceHelper(Activity activity) {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static String getSystemLanguage() {
        // Reads the system resources, so it reports the device locale, such as en_US, not a locale
        // the app set for itself.
        return Resources.getSystem().getConfiguration().locale.toString();
    }

    // Preference Values
    public int getPrefMultiplicator() {
        // Returns 50 until a calibration value has been stored.
        return preferences.getInt("pref_calibration_multiplier", 50);
    }

    public String getPrefPrimaryUnit() {
        return preferences.getString("pref_primary_unit", "lx");
    }

    public void getRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Keys listed in this resource get their default values here, so they have a value before
        // any fetch succeeds.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // The fetch runs asynchronously. Fetched values only become visible after activateFetched
        // runs in the callback, and a failed fetch leaves the current values in place.
        remoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                            Utils.debug(logTag, "Fetch Succeeded");

                        } else {
                            Utils.debug(logTag, "Fetch failed");
                        }
                    }
                });
    }

    public boolean getPrefKeepOn() {
        return preferences.getBoolean("pref_keep_on", true);
    }

    public boolean getPrefNotification() {
        return preferences.getBoolean("pref_notifications_new_message", true);
    }

    public String getPrefLanguage() {
        // "-1" means that no language has been chosen yet.
        return preferences.getString("pref_language", "-1");
    }

    /**
     * Launch bookkeeping, run once per app start: fetches the remote config, stores the first
     * launch and counts the launch.
     */
    public void initialize() {
        getRemoteConfig();
        // Only the first start clears the flag and stores the date. Later starts just count.
        if (isFirstLaunch()) {
            setFirstLaunch(false);
        }
        incrementLaunchCounter();
    }

    public static String getVersion() {
        // The version name and code are fixed strings here rather than read from the installed
        // package, giving "3.4.4 (21)".
        return "3.4.4" + " (" + String.valueOf(21) + ")";
    }

    //region First Launch
    public void setFirstLaunch(Boolean v) {
        // The date is written only while it is still 0, so calling this again keeps the original
        // first-launch time.
        preferences.edit().putBoolean("first_launch", v).apply();
        Long launchDate = preferences.getLong("date_firstlaunch", 0);
        if (launchDate == 0) {
            launchDate = System.currentTimeMillis();
            preferences.edit().putLong("date_firstlaunch", launchDate).apply();
        }
        Utils.debug(logTag, "First Launch set to: " + v + " " + launchDate);
    }

    public long getFirstLaunch() {
        return preferences.getLong("date_firstlaunch", 0);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean("first_launch", true);
    }
    //endregion

    //region Launch Count
    public void incrementLaunchCounter() {
        // Reads the stored count and writes it back plus one, so a count of 4 becomes 5. A missing
        // count starts from 0.
        preferences.edit().putLong("launch_count", preferences.getLong("launch_count", 0) + 1).apply();
    }

    public long getLaunchCount() {
        return preferences.getLong("launch_count", 0);
    }

    public boolean isLaunchCountReached() {
        // With CONF_MIN_LAUNCHES at 5, counts of 5 and above return true.
        return getLaunchCount() >= remoteConfig.getLong("CONF_MIN_LAUNCHES");
    }
    //endregion

    //region Days used
    public long getDaysUsed() {
        // If no date is stored yet, 0 is subtracted, so the result counts days since 1970. toDays
        // truncates, so 36 hours gives 1.
        long millisSinceFirstLaunch = System.currentTimeMillis() - preferences.getLong("date_firstlaunch", 0);
        return TimeUnit.MILLISECONDS.toDays(millisSinceFirstLaunch);
    }
    //endregion

    //region Premium
    public boolean isPremium() {
        return preferences.getBoolean("IS_PREMIUM", false);
    }

    public void setPremium(boolean isPremium) {
        preferences.edit().putBoolean("IS_PREMIUM", isPremium).apply();
        Utils.debug(logTag, ": Set Premium: " + isPremium);
    }

    /**
     * Whether one more entry may be added to count existing ones: paid users any number, unpaid
     * users fewer than CONF_MAX_FREE_ENTRIES. With the limit 3, counts 0 to 2 are allowed.
     */
    public boolean isAllowed(long count) {
        return isPremium() || count < remoteConfig.getLong("CONF_MAX_FREE_ENTRIES");
    }
    //endregion

    //region Show
    public boolean showTranslationDialog() {
        long modulo = remoteConfig.getLong("CONF_MODULO_TRANSLATION");
        long launchcount = getLaunchCount();

        // True on launches that are multiples of the modulo, for example 10, 20 and 30 with a
        // modulo of 10, and only until a translation mail has set the ask flag to false.
        return launchcount % modulo == 0 && preferences.getBoolean("pref_translation_ask", true);
    }

    public boolean showRatingDialog() {
        long modulo = remoteConfig.getLong("CONF_MODULO_RATING");
        long launchcount = getLaunchCount();

        return launchcount % modulo == 0;
    }

    public boolean showAd() {
        long modulo = remoteConfig.getLong("CONF_MODULO_AD");
        long launchcount = getLaunchCount();

        return launchcount % modulo == 0;
    }

    public boolean shouldShowAds() {
        // Premium users never get ads. Other users get them on every launch that is a multiple of
        // CONF_MODULO_AD.
        return !isPremium() && showAd();
    }
    //endregion

    //region Ads
    public void recordImpression() {
        // Each call adds one to the stored total of interstitial impressions, starting from 0.
        long impressions = preferences.getLong("interstitial_impressions", 0);
        preferences.edit().putLong("interstitial_impressions", impressions + 1).apply();
    }
    //endregion

    //region Exit prompt
    public boolean shouldShowExitSheet() {
        return preferences.getBoolean("pref_exit_prompt", true);
    }

    public void disableExitPrompt() {
        preferences.edit().putBoolean("pref_exit_prompt", false).apply();
    }

    /**
     * "Don't ask again" is only offered once the app has been launched often enough.
     */
    public boolean shouldShowDontAskCheckbox() {
        return isLaunchCountReached();
    }
    //endregion

    //region Chart, threshold and alarm
    public boolean isChartEnabled() {
        return preferences.getBoolean(PrefKey.KEY_RECORD_SHOW, true);
    }

    /**
     * The threshold is stored as text; anything that is not a number counts as 0, no threshold.
     */
    public float getLimit() {
        try {
            // Text such as "12.5" gives 12.5 and "abc" gives 0. A negative value like "-3" is
            // returned as -3, which hasLimit treats as no limit.
            return Float.parseFloat(preferences.getString("pref_threshold", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasLimit() {
        return getLimit() > 0;
    }

    public boolean isAlarmEnabled() {
        // The alarm counts as on until the user turns it off.
        return preferences.getBoolean("pref_alarm", true);
    }
    //endregion
}
