/*
 * Robolectric tests for the screen shown when the main activity starts, which displays the live
 * light reading with its minimum, maximum, average and a chart, and starts and stops recordings.
 * Readings are simulated by sending light-sensor events to every listener registered with the
 * shadow sensor manager. The main looper is then idled, so the screen has handled each reading
 * before it is checked. Threshold and premium preferences are written before the activity starts
 * so it reads them on creation, and recordings are checked in the database through the same helper
 * the app uses.
 */
package app.contacts.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;

import app.database.MeasurementsDatabaseHelper;
import app.database.RecordEntry;
import app.measure.LogEntry;
import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;
import de.norletro.app.luxmeter.activity.MainActivityTest;
import de.norletro.app.luxmeter.databinding.FragmentRecordBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private Context context;
    private MeasurementsDatabaseHelper database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fresh helper per test over the application context, used to insert locations and read
        // back recordings.
        database = new MeasurementsDatabaseHelper(context);
    }

    private MainActivity start() {
        return MainActivityTest.startMain().get();
    }

    /**
     * Binds the view of whichever fragment is shown now, so it follows navigation.
     */
    private static FragmentRecordBinding view(MainActivity main) {
        return FragmentRecordBinding.bind(MainActivityTest.shown(main).getView());
    }

    /**
     * The event goes to the default light sensor, the one the screen registered for. Idling then
     * runs whatever UI update the handler posted.
     */
    private void read(float lux) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor light = manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{lux}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheLiveReadingWithItsStatisticsAndChart() {
        MainActivity main = start();
        read(100);
        read(300);
        FragmentRecordBinding view = view(main);
        assertEquals("300", text(view.currentValueView));
        assertEquals("100", text(view.statsBlock.minView));
        assertEquals("300", text(view.statsBlock.maxView));
        // 200 is the mean of the two readings, (100 + 300) / 2.
        assertEquals("200", text(view.statsBlock.averageView));
        assertEquals(3, view.chart.getData().getEntryCount()); // the first entry is the start value
    }

    @Test
    public void holdFreezesTheValueAndResetClearsTheStatistics() {
        ActivityController<MainActivity> controller = MainActivityTest.startMain();
        MainActivity main = controller.get();
        read(100);
        // The action_toggle menu item holds the value, so the 500 that follows must not replace
        // 100.
        shadowOf(main).clickMenuItem(R.id.action_toggle);
        read(500);
        assertEquals("100", text(view(main).currentValueView));
        controller.pause().resume(); // leaving and coming back keeps the hold
        read(500);
        assertEquals("100", text(view(main).currentValueView));
        // The second toggle releases the hold, so the next reading is shown again.
        shadowOf(main).clickMenuItem(R.id.action_toggle);
        read(500);
        assertEquals("500", text(view(main).currentValueView));

        // Reset clears the statistics, so the maximum shows 0 before any new reading.
        shadowOf(main).clickMenuItem(R.id.action_reset);
        assertEquals("0", text(view(main).statsBlock.maxView));
    }

    @Test
    public void readingsBelowTheThresholdTurnRedAndRaiseTheAlarm() {
        // The threshold is stored as a string, and before the activity starts so the screen picks
        // it up.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_threshold", "100").apply();
        MainActivity main = start();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // 50 is below the threshold of 100, so the value turns colorLightAccent and the vibrator
        // runs.
        read(50);
        assertEquals(context.getColor(R.color.colorLightAccent), view(main).currentValueView.getCurrentTextColor());
        assertTrue(shadowOf(vibrator).isVibrating());

        // 150 is above the threshold, so the colour returns to schlaf_primary.
        read(150);
        assertEquals(context.getColor(R.color.schlaf_primary), view(main).currentValueView.getCurrentTextColor());
    }

    @Test
    public void recordingWithoutALocationLeadsToTheLocations() {
        MainActivity main = start();
        // With no location stored, the record button opens a dialog whose positive button leads to
        // the locations screen.
        view(main).toggleButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MainActivityTest.shown(main) instanceof ContactListFragment);
        // The drawer selection moves along with the fragment, to the locations entry at index 3.
        assertEquals(3, MainActivityTest.selectedDrawerItem(main));
    }

    @Test
    public void recordsAtMostOneValuePerPeriodUntilStopped() {
        database.insertLocation(new LogEntry("Office", "Main street", "Desk"));
        MainActivity main = start();
        view(main).toggleButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The start dialog's positive button stays disabled until a description is entered.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((TextInputEditText) dialog.findViewById(R.id.input)).setText("Morning");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        read(100);
        read(200); // within the same period of 1 s
        // Null arguments to getAllRecords return the whole list. The single record carries both
        // its description and its location's label.
        RecordEntry record = (RecordEntry) database.getAllRecords(null, null).get(0);
        long id = record.getSession().getSessionId();
        assertEquals("Morning", record.getSession().getDescription());
        assertEquals("Office", record.getLocation().getLabel());
        // Only the first of the two readings in that period was stored.
        assertEquals(1, database.countRecordValues(id));

        // A second click stops the recording, so the reading that follows is no longer stored.
        view(main).toggleButton.performClick();
        read(300);
        assertEquals(1, database.countRecordValues(id));
    }

    @Test
    public void removeAdsOpensThePaidAppForUnpaidUsersOnly() {
        MainActivity main = start();
        // For an unpaid user the button opens a market link to the paid app, and the ad banner is
        // shown.
        view(main).removeAdsButton.performClick();
        assertEquals("market://details?id=de.norletro.app.luxmeter.paid",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(view(main).adBanner.isShown());

        // With IS_PREMIUM set before a new activity starts, both the button and the banner are
        // hidden.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_PREMIUM", true).apply();
        MainActivity paid = start();
        assertFalse(view(paid).removeAdsButton.isShown());
        assertFalse(view(paid).adBanner.isShown());
    }
}
