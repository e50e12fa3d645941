/*
 * Builds the settings screen from four preference XML resources, looks up its entries by key and
 * registers itself as click and change listener on several of them. At creation it reads the
 * default light sensor and fills summaries: the sensor name and range, the app version, and the
 * premium-dependent state of the premium, feedback and keep-on entries. Value changes are sent as
 * analytics events, and some of them restart MainActivity or switch the app locale. Clicks on
 * coffee and translate replace the activity's main layout with those fragments. It must be hosted
 * by MainActivity, and every looked-up key must exist in the resources, since the results are used
 * without null checks.
 */
package de.norletro.app.luxmeter.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.DisplayMetrics;

import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.BaseActivity;
import de.norletro.app.luxmeter.MainActivity;
import de.norletro.app.luxmeter.helper.AnalyticsHelper;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.luxmeter.preferences.CalibratePreference;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    // Vars
    private final String logTag = getClass().getSimpleName();
    /**
     * Values read from this singleton are whatever was last activated, for example by
     * PreferenceHelper.getRemoteConfig.
     */
    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    private Activity activity;
    private MainActivity mainActivity;
    private PreferenceHelper preferenceHelper;
    private AnalyticsHelper analyticsHelper;
    private Sensor sensor;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    // Category
    private PreferenceCategory generalCategory, supportCategory;

    // Preference
    private SwitchPreference keepOnPref, feedbackRatingPref;
    private Preference premiumPref, sensorNamePref, sensorMaxPref, appVersionPref;
    private CalibratePreference calibrationPref;

    //region LIFE CYCLE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init vars
        activity = getActivity();
        // The cast requires the host to be MainActivity. setActionBarTitle and buyPremium are
        // called on it later.
        mainActivity = (MainActivity) activity;
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

        // This is null on devices without a light sensor. updateSummaries handles that case by
        // disabling calibration.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        preferenceHelper = new PreferenceHelper(activity);
        analyticsHelper = new AnalyticsHelper(activity);

        // Add preferences to Fragment
        try {
            // Each call appends to the same screen, so the categories appear in this order:
            // support, then general, notification and info.
            addPreferencesFromResource(R.xml.pref_support);     // add support preferences
            addPreferencesFromResource(R.xml.pref_general);     // add general preferences
            addPreferencesFromResource(R.xml.pref_notification);// add notification preferences
            addPreferencesFromResource(R.xml.pref_info);        // add info preferences
        } catch (Exception e) {
            // A failure is logged and reported but not rethrown, so the lookups below run on
            // whatever had been added up to that point.
            BaseActivity.debug(logTag + ": Caught an unexpected exception while adding preference from resource: " + e);
            FirebaseCrash.log("Caught an unexpected exception while adding preference from resource: " + e);
            FirebaseCrash.report(e);
        }

        // Categories
        generalCategory = (PreferenceCategory) findPreference("general");
        supportCategory = (PreferenceCategory) findPreference("support");

        // Preference
        Preference buyCoffePref = findPreference("pref_buy_coffee");
        Preference translatePref = findPreference("pref_translate");

        calibrationPref = (CalibratePreference) findPreference("pref_calibration_multiplier");

        ListPreference primaryUnitPref = (ListPreference) findPreference("pref_primary_unit");
        ListPreference languagePref = (ListPreference) findPreference("pref_language");

        keepOnPref = (SwitchPreference) findPreference("pref_keep_on");
        feedbackRatingPref = (SwitchPreference) findPreference("pref_feedback_rating");
        SwitchPreference notification = (SwitchPreference) findPreference("pref_notifications_new_message");

        premiumPref = findPreference("PREMIUM");
        sensorNamePref = findPreference("pref_sensor_name");
        sensorMaxPref = findPreference("pref_sensor_max");
        appVersionPref = findPreference("pref_app_version");

        // Preference Listener
        buyCoffePref.setOnPreferenceClickListener(this);
        translatePref.setOnPreferenceClickListener(this);

        // The primary unit only gets a click listener, which records an event. Its value changes
        // are not handled here.
        primaryUnitPref.setOnPreferenceClickListener(this);
        premiumPref.setOnPreferenceClickListener(this);

        // The language entry gets both listeners. The click is only tracked, and the chosen value
        // is handled in onPreferenceChange.
        languagePref.setOnPreferenceClickListener(this);
        languagePref.setOnPreferenceChangeListener(this);

        keepOnPref.setOnPreferenceChangeListener(this);
        feedbackRatingPref.setOnPreferenceChangeListener(this);
        notification.setOnPreferenceChangeListener(this);

        updateSummaries();
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.google("Einstellungen");
    }
    //endregion

    //region CHANGE PREFERENCES

    private void changeLanguage(String language) {
        // The chosen value, such as "de", becomes the locale of the shared resource configuration.
        // The activity is then restarted so that every view is inflated again with strings for
        // that locale.
        Locale mLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        conf.locale = mLocale;
        res.updateConfiguration(conf, dm);
        restartActivity();
    }

    private void restartActivity() {
        Intent refresh = new Intent(activity, MainActivity.class);
        // The no-animation flag makes the restart look like an in-place refresh. Finishing the
        // current activity after starting the new one keeps Back from returning to the old
        // instance.
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(refresh); //Start the same Activity
        activity.finish(); //finish Activity.
    }
    //endregion

    //region FRAGMENT
    private void showTranslateFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("support", true);

        Fragment_translate fragment = (Fragment_translate) Fragment.instantiate(activity, Fragment_translate.class.getName(), null);
        fragment.setArguments(bundle);

        fragmentManager = activity.getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Replace removes whatever fragment sits in R.id.layout_activity, this settings screen
        // included. No back stack entry is added.
        fragmentTransaction.replace(R.id.layout_activity, fragment);
        fragmentTransaction.commit();
    }

    private void showCoffeeFragment() {
        Fragment_coffee fragment = (Fragment_coffee) Fragment.instantiate(activity, Fragment_coffee.class.getName(), null);

        fragmentManager = activity.getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.layout_activity, fragment);
        fragmentTransaction.commit();

        // The coffee fragment gets its title here. The translate fragment sets its own title in
        // its onCreateView.
        mainActivity.setActionBarTitle(getString(R.string.buy_me_coffe));
    }
    //endregion

    //region SUMMARIES
    private void updateSummaries() {
        appVersionPref.setSummary(PreferenceHelper.getVersion());

        String noSensor = (String) getText(R.string.no_sensor_found);
        String lx = (String) getText(R.string.lx);

        if (sensor != null) {
            sensorNamePref.setSummary(sensor.getName());
            // The maximum range is a float, so a range of 40000 shows as "40000.0" followed by the
            // lx string.
            sensorMaxPref.setSummary(String.valueOf(sensor.getMaximumRange()) + " " + lx);
        } else {
            // Without a sensor, calibration cannot run, so it is disabled and all three sensor
            // entries show the no-sensor text.
            calibrationPref.setEnabled(false);
            calibrationPref.setSummary(noSensor);
            sensorNamePref.setSummary(noSensor);
            sensorMaxPref.setSummary(noSensor);
        }
        // updatePremiumPref goes on to the feedback and keep-on updates, so this one call sets
        // every premium-dependent entry.
        updatePremiumPref();
    }

    private void updateKeepOnPref() {
        // Keep-on is restricted to premium users only if the remote config says so
        if (remoteConfig.getBoolean("CONF_IS_KEEP_ON_PREMIUM")) {

            // For a non-premium user the switch is disabled and set to off. setChecked also stores
            // false, so PreferenceHelper.getPrefKeepOn then returns false.
            if (preferenceHelper.isPremium()) {

                keepOnPref.setEnabled(true);
            } else {
                String keepOnSummary = getString(R.string.pref_description_keep_on) + " (" + getString(R.string.premium) + ")";
                keepOnPref.setEnabled(false);
                keepOnPref.setSummary(keepOnSummary);
                if (keepOnPref instanceof SwitchPreference) {
                    keepOnPref.setChecked(false);
                }
            }
        } else { // remoteKeepOnPremium = False
            // With the remote flag off, the switch is usable by everyone and its summary is left
            // as defined in XML.
            keepOnPref.setEnabled(true);
        }
    }

    private void updateFeedbackPref() {
        // Premium users lose the feedback entry completely. Everyone else sees it off, disabled
        // and marked as premium, and setChecked stores that false value.
        if (preferenceHelper.isPremium()) {
            generalCategory.removePreference(feedbackRatingPref); // remove for premium users
        } else {
            String feedbackSummary = getString(R.string.pref_description_feedback_rating) + " (" + getString(R.string.premium) + ")";
            feedbackRatingPref.setChecked(false);
            feedbackRatingPref.setEnabled(false);
            feedbackRatingPref.setSummary(feedbackSummary);
        }
    }

    private void updatePremiumPref() {
        if (preferenceHelper.isPremium()) {
            // A premium user has nothing left to buy, so the entry is removed instead of disabled.
            supportCategory.removePreference(premiumPref);
            BaseActivity.debug(logTag + ": isPremium: " + preferenceHelper.isPremium() + " -> deactivate Pref");
        } else {
            premiumPref.setEnabled(true);
            BaseActivity.debug(logTag + ": isPremium: " + preferenceHelper.isPremium() + " -> activate Pref");
        }
        updateFeedbackPref();
        updateKeepOnPref();
    }
    //endregion

    //region UPDATE PREFERENCES
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // The return value decides whether the new value is stored: true saves it, false keeps the
        // old one. Any key not listed below keeps false.
        boolean rueckgabe = false;

        switch (preference.getKey()) {
            case "pref_language":
                // "support" is a list value that stands for help with translation rather than a
                // locale. It opens the translate form and is not saved, so the previous language
                // stays selected.
                if (o.equals("support")) {
                    BaseActivity.debug(logTag + ": Support clicked");
                    showTranslateFragment();
                    analyticsHelper.eventTracker("Einstellungen", "Sprache support", "");
                } else {
                    BaseActivity.debug(logTag + ": Language Change: " + o);
                    // changeLanguage only requests the restart. This method still returns true, so
                    // the new language code is stored.
                    changeLanguage(o.toString());
                    analyticsHelper.eventTracker("Einstellungen", "Sprache geändert", o.toString());
                    rueckgabe = true;
                }
                break;

            case "pref_theme":
                // The restart is requested first, and returning true then stores the new theme
                // value.
                restartActivity();
                analyticsHelper.eventTracker("Einstellungen", "Theme", o.toString());
                rueckgabe = true;
                break;

            case "pref_keep_on":
                // The same restart-then-store order applies to the keep-on switch.
                restartActivity();
                analyticsHelper.eventTracker("Einstellungen", "Bildschirm anlassen", o.toString());
                rueckgabe = true;
                break;

            case "pref_feedback_rating":
                analyticsHelper.eventTracker("Einstellungen", "Feedback", o.toString());
                rueckgabe = true;
                break;

            case "pref_notifications_new_message":
                analyticsHelper.eventTracker("Einstellungen", "Push-Benachrichtigung", o.toString());
                rueckgabe = true;
                break;
        }
        return rueckgabe;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Language, coffee and unit clicks return true, which marks them as handled. Translate,
        // premium and unknown keys return false.
        boolean rueckgabe = true;
        switch (preference.getKey()) {
            case "pref_language":
                analyticsHelper.eventTracker("Einstellungen", "Sprache", "");
                break;

            case "pref_buy_coffee":
                showCoffeeFragment();
                analyticsHelper.eventTracker("Einstellungen", "Kaffee spenden", "");
                break;

            case "pref_translate":
                showTranslateFragment();
                analyticsHelper.eventTracker("Einstellungen", "Übersetzen", "");
                rueckgabe = false;
                break;

            case "PREMIUM":
                // A premium user who still sees this entry triggers no purchase, only the
                // analytics event.
                if (!preferenceHelper.isPremium()) {
                    mainActivity.buyPremium();
                }
                analyticsHelper.eventTracker("Einstellungen", "Get Premium", "");
                rueckgabe = false;
                break;

            case "pref_primary_unit":
                analyticsHelper.eventTracker("Einstellungen", "Einheit", "");
                break;

            default:
                rueckgabe = false;
                break;
        }
        return rueckgabe;
    }
    //endregion
}
