/*
 * Robolectric tests for the settings screen at drawer position 4 and for the info screen, checking
 * how entered values are stored, what summaries show and how settings reach the readings.
 * Preference input is simulated by calling the change listener and storing the value only on
 * acceptance, the path a preference dialog takes. Light readings are sent through the shadow
 * sensor manager as on the record screen. Several tests start a second activity after changing
 * preferences or sensors, because those are read when an activity or its settings screen is
 * created. The calibration test moves between the settings and record screens in one activity so
 * that a saved multiplier shows in the next reading.
 */
package app.contacts.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;
import de.norletro.app.luxmeter.activity.MainActivityTest;
import de.norletro.app.luxmeter.databinding.FragmentRecordBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The application context, whose default shared preferences hold the app's settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private SettingsFragment openSettings() {
        main = MainActivityTest.startMain().get();
        MainActivityTest.select(main, 4);
        return (SettingsFragment) MainActivityTest.shown(main);
    }

    /** Enters a value the way the preference's own dialog does. */
    private static void enter(Preference preference, String value) {
        // The listener decides whether the value is kept. When it declines, nothing is stored
        // here, so any corrected value seen afterwards comes from the fragment itself.
        if (preference.callChangeListener(value)) {
            if (preference instanceof ListPreference) ((ListPreference) preference).setValue(value);
            else ((EditTextPreference) preference).setText(value);
        }
    }

    /**
     * Returns null when the key was never written.
     */
    private String stored(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    private void read(float lux) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{lux}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thresholdKeepsWholeNonNegativeNumbersOnly() {
        Preference threshold = openSettings().findPreference("pref_threshold");
        enter(threshold, "150");
        assertEquals("150", stored("pref_threshold"));
        assertEquals("150", threshold.getSummary().toString());
        // Text that is not a number ends up stored as 0.
        enter(threshold, "abc");
        assertEquals("0", stored("pref_threshold"));
        // Negative numbers also end up as 0, and the summary follows the stored value.
        enter(threshold, "-5");
        assertEquals("0", stored("pref_threshold"));
        assertEquals("0", threshold.getSummary().toString());
    }

    @Test
    public void unitSummaryShowsTheChosenEntry() {
        ListPreference unit = openSettings().findPreference("pref_primary_unit");
        // Lux is shown before any unit was chosen.
        assertEquals("Lux (lx)", unit.getSummary().toString());
        enter(unit, "fc");
        assertEquals("fc", stored("pref_primary_unit"));
        // The summary shows the entry label for the stored value, not the value "fc" itself.
        assertEquals("Foot-candle (fc)", unit.getSummary().toString());
    }

    @Test
    public void keepScreenOnRestartsTheMainWindowWhereItAppliesToPaidUsers() {
        Preference keepOn = openSettings().findPreference("pref_keep_on");
        // Clicking keep-on restarts the main activity: a new one is started and the current one
        // finishes.
        keepOn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_keep_on", true).putBoolean("IS_PREMIUM", true).apply();
        // The flag is checked on a new activity that starts with both keep-on and premium stored.
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        // FLAG_KEEP_SCREEN_ON is one bit of the window flags, so it is tested by masking.
        assertTrue((paid.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void calibrationMovesTheMultiplierThatTheReadingsUse() {
        openSettings().findPreference("pref_calibration_multiplier").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Readings reach the open dialog. At the starting position the calibrated value equals the
        // raw 100.
        read(100);
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tvAfter)).getText().toString());

        ((SeekBar) dialog.findViewById(R.id.sbCalibrate)).setProgress(75);
        // Progress 75 gives a multiplier of 1.5, consistent with progress divided by 50. The raw
        // value stays 100 and the calibrated one is 100 × 1.5 = 150.
        assertEquals("1.5", ((TextView) dialog.findViewById(R.id.tvMultiplier)).getText().toString());
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tvBefore)).getText().toString());
        assertEquals("150", ((TextView) dialog.findViewById(R.id.tvAfter)).getText().toString());
        // The positive button saves the multiplier.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Back on the record screen, a raw 200 shows as 200 × 1.5 = 300.
        MainActivityTest.select(main, 1);
        read(200);
        assertEquals("300", FragmentRecordBinding.bind(MainActivityTest.shown(main).getView()).currentValueView.getText().toString());

        MainActivityTest.select(main, 4);
        ((SettingsFragment) MainActivityTest.shown(main)).findPreference("pref_calibration_multiplier").performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reset stores progress 50, which by the same ratio is a multiplier of 1.
        dialog.findViewById(R.id.btnReset).performClick();
        assertEquals(50, PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_calibration_multiplier", 0));
    }

    @Test
    public void sensorIsDescribedAndWithoutOneCalibrationIsOff() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        main = MainActivityTest.startMain().get();
        // Name and range are set on the shadow sensor before the settings screen is opened, so its
        // summaries are built from them. The range shows as a float followed by lx.
        Sensor light = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Ambient light");
        shadowOf(light).setMaximumRange(40000);
        MainActivityTest.select(main, 4);
        SettingsFragment settings = (SettingsFragment) MainActivityTest.shown(main);
        assertEquals("Ambient light", settings.findPreference("pref_sensor_name").getSummary().toString());
        assertEquals("40000.0 lx", settings.findPreference("pref_sensor_max").getSummary().toString());
        assertTrue(settings.findPreference("pref_calibration_multiplier").isEnabled());

        // With every light sensor removed, a new activity's settings disable calibration and show
        // "unknown" as its summary.
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_LIGHT)) shadowOf(manager).removeSensor(sensor);
        MainActivity noSensor = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.select(noSensor, 4);
        Preference calibration = ((SettingsFragment) MainActivityTest.shown(noSensor)).findPreference("pref_calibration_multiplier");
        assertFalse(calibration.isEnabled());
        assertEquals("unknown", calibration.getSummary().toString());
    }

    @Test
    public void licensesOpenTheirDialog() {
        openSettings().findPreference("pref_licenses").performClick();
        // The dialog is shown through the looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoScreenListsTheAppState() {
        main = MainActivityTest.startMain().get();
        // Opened through showFragment with index 11 rather than through the drawer.
        main.showFragment(11);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the RecyclerView is laid out, so view holders exist for the check below.
        RecyclerView rows = MainActivityTest.shown(main).getView().findViewById(R.id.recycler_view);
        // There are ten rows. The row at position 1 shows the premium label, and the action bar
        // carries the info title.
        assertEquals(10, rows.getAdapter().getItemCount());
        TextView first = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text1);
        assertEquals("Premium?", first.getText().toString());
        assertEquals(main.getString(R.string.info), main.getSupportActionBar().getTitle());
    }
}
