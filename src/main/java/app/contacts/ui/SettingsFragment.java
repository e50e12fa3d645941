/*
 * Settings screen built from five preference XML resources; it shows light-sensor details and
 * routes clicks and value changes to this fragment. onCreatePreferences finds the default light
 * sensor, adds the resources and looks up each preference by key. It attaches listeners only to
 * the preferences it finds, then fills in the sensor and version summaries. Changing keep-on
 * relaunches the main activity, and threshold edits are forced to a non-negative integer. A
 * calibration click starts calibration on a LuxMeter, whose listener is unregistered in onStop.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;

import de.psdev.licensesdialog.LicensesDialog;

import app.measure.LuxMeter;

import de.norletro.app.luxmeter.helper.PreferenceHelper;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{

    private final String tag = this.getClass().getSimpleName();

    private Activity activity;

    private Preference sensorNamePref, sensorMaxPref, versionPref, calibrationPref;
    private Sensor lightSensor;

    private PreferenceHelper prefStorage;
    private LuxMeter luxMeter;

    /**
     * Attaches the shared summary listener and calls it once with the stored string, so the
     * summary is correct before any change; a key with no stored value gives an empty string.
     */
    private static void bindSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryListener);
        summaryListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), "")
        );
    }

    private void showLicenses() {
        new LicensesDialog.Builder(this.activity)
                .setNotices(R.raw.notices)
                .setTitle(R.string.licenses)
                .setIncludeOwnLicense(false)
                .build()
                .show();
    }

    private void launchMainActivity() {
        Intent i = new Intent(this.activity, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivity(i);
        this.activity.finish();
    }

    /**
     * Shows the app version, then either the sensor's name and maximum range with the unit label
     * or, when there is no light sensor, the unknown label on both entries and a disabled
     * calibration entry.
     */
    private void showSensorInfo() {
        String appVersion = PreferenceHelper.getVersion();

        this.versionPref.setSummary(appVersion);

        String sensorUnknown = this.activity.getResources().getString(R.string.sensor_unknown);
        String sensorUnit = this.activity.getResources().getString(R.string.sensor_unit);

        if(this.lightSensor != null) {
            this.sensorNamePref.setSummary(this.lightSensor.getName());
            this.sensorMaxPref.setSummary(this.lightSensor.getMaximumRange() + " " + sensorUnit);
        } else {
            this.calibrationPref.setEnabled(false);
            this.calibrationPref.setSummary(sensorUnknown);

            this.sensorNamePref.setSummary(sensorUnknown);
            this.sensorMaxPref.setSummary(sensorUnknown);
        }

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.activity = this.getActivity();
        this.prefStorage = new PreferenceHelper(this.getActivity());

        // The callback reads the luxMeter field when it runs, so it sees this meter only after the
        // constructor has returned and the field is set.
        this.luxMeter = new LuxMeter(activity, () -> this.luxMeter.showCalibration());
        SensorManager sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null) {
            // Left null when there is no sensor service or no light sensor; showSensorInfo treats
            // null as unknown.
            this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }

        // An exception stops at the failing resource: the resources after it are not added, and
        // the exception is only logged.
        try {
            this.addPreferencesFromResource(R.xml.pref_keep_screen_on);
            this.addPreferencesFromResource(R.xml.pref_threshold);
            this.addPreferencesFromResource(R.xml.pref_calibration);
            this.addPreferencesFromResource(R.xml.pref_primary_unit);
            this.addPreferencesFromResource(R.xml.pref_about);
        } catch (Exception e) {
            Log.d(this.tag, "Caught an unexpected exception while adding preference from resource: " + e);
        }

        // findPreference returns null for any key missing from the loaded resources, so each
        // listener is attached behind a null check.
        this.sensorNamePref = findPreference("pref_sensor_name");
        this.sensorMaxPref = findPreference("pref_sensor_max");
        this.versionPref = findPreference("pref_app_version");
        this.calibrationPref = findPreference("pref_calibration_multiplier");
        SwitchPreference keepOn = findPreference("pref_keep_on");
        Preference threshold = findPreference("pref_threshold");
        ListPreference primaryUnit = findPreference("pref_primary_unit");
        Preference licenses = findPreference("pref_licenses");

        if (this.calibrationPref != null) {
            this.calibrationPref.setOnPreferenceClickListener(this);
            this.calibrationPref.setOnPreferenceChangeListener(this);
        }

        if (primaryUnit != null) {
            primaryUnit.setOnPreferenceClickListener(this);
            bindSummary(primaryUnit);
        }

        if (licenses != null) {
            licenses.setOnPreferenceClickListener(this);
        }

        if (keepOn != null) {
            keepOn.setOnPreferenceChangeListener(this);
        }

        if (threshold != null) {
            bindSummary(threshold);
            threshold.setOnPreferenceChangeListener(this);
        }

        showSensorInfo();
    }

    /**
     * Sets the summary from the new value and always accepts it. A list shows the entry label for
     * the value, a multi-select drops the first and last characters of its text, so "[a, b]" shows
     * as "a, b", and any other type shows the text as it is.
     */
    private static final Preference.OnPreferenceChangeListener summaryListener = (preference, value) -> {
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(stringValue);

            // findIndexOfValue gives -1 for a value not in the list, which clears the summary.
            preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
        } else if (preference instanceof MultiSelectListPreference) {
            preference.setSummary(stringValue.trim().substring(1, stringValue.length() - 1));
        } else {
            preference.setSummary(stringValue);
        }

        return true;
    };

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "pref_keep_on":
                // Relaunches the main activity without animation and finishes this one; returning
                // true lets the switch save the new value.
                this.launchMainActivity();
                return true;
            case "pref_threshold":
                // Starts at 0, so bad input falls back to 0: "abc" and "-5" both give 0, while
                // "120" gives 120.
                int threshold = 0;
                try {
                    int newThreshold = Integer.parseInt(newValue.toString());
                    if(newThreshold >= 0) {
                        threshold = newThreshold;
                    }
                } catch (NumberFormatException e) {
                    Log.d(this.tag, "Could not cast new threshold value");
                }

                // Stored here in place of the typed text, so the listener rejects the raw value.
                ((EditTextPreference) preference).setText(String.valueOf(threshold));
                preference.setSummary(String.valueOf(threshold));

                return false;
            // Any other key, including the calibration entry, is rejected, so its new value is not
            // saved.
            default: return false;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            // Reports the click as handled without doing anything else.
            case "pref_primary_unit":
                return true;
            case "pref_licenses":
                this.showLicenses();
                return true;
            case "pref_calibration_multiplier":
                // Starts calibration on the meter; its listener is removed again in onStop.
                this.luxMeter.startCalibration();
                return true;
            default: return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, whether or not calibration was started.
        this.luxMeter.unregisterListener();
    }
}
