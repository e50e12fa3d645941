/*
 * Unit tests of the light meter on its own, with a shadow light sensor added for each test and
 * readings fed directly through onSensorChanged. A counter passed as the change callback records
 * how often the meter reports a new value. The tests check statistics, scaling by a saved
 * multiplier, foot-candle display, listener registration and sensor availability.
 */
package app.measure;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuxMeterTest {

    private Context context;
    private ShadowSensorManager sensors;
    private Sensor light;
    private int changes;
    private LuxMeter meter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        // The lambda counts each change the meter reports.
        meter = new LuxMeter(context, () -> changes++);
    }

    private SensorEvent reading(float lux) {
        return SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{lux}).build();
    }

    private void feed(float... values) {
        // Calls the meter's handler directly, so no listener registration is needed.
        for (float value : values) meter.onSensorChanged(reading(value));
    }

    @Test
    public void keepsStatisticsOfChangedReadings() {
        feed(100, 200, 300, 300);

        // The repeated 300 is not a change and is left out of the average. 200 is (100 + 200 +
        // 300) / 3, not the 225 that four values would give.
        assertEquals(3, changes);
        assertEquals("300", meter.currentDisplayText());
        assertEquals("100", meter.minDisplayText());
        assertEquals("300", meter.maxDisplayText());
        assertEquals("200", meter.averageDisplayText());

        // Reset starts the statistics over, so the next reading alone sets the minimum and the
        // average.
        meter.resetStats();
        feed(50);
        assertEquals("50", meter.minDisplayText());
        assertEquals("50", meter.averageDisplayText());
        feed(0, 20); // darkness stays the minimum
        assertEquals("0", meter.minDisplayText());
    }

    @Test
    public void scalesByTheSavedMultiplier() {
        // The multiplier text reads 75 as 1.5, so 300 scales to 450 and 100 to 150.
        meter.saveMultiplier(75);
        feed(100, 300);

        assertEquals("1.5", meter.multiplierText());
        assertEquals("450", meter.scaledCurrentDisplayText());
        assertEquals("450", meter.maxDisplayText());
        assertEquals("150", meter.minDisplayText());
        assertEquals(450, meter.currentDisplayValue());
        // The live value itself stays raw.
        assertEquals("300", meter.currentDisplayText());
        assertEquals(300, meter.currentRawInt());
    }

    @Test
    public void showsFootCandlesWhenThatIsTheUnit() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_primary_unit", "fc").apply();
        meter.saveMultiplier(75);
        feed(300);

        // In foot-candles, 300 lx is 300 / 10.7639 = 27.9, shown as 27. The scaled 450 lx gives
        // 41.8, shown as 41.
        assertEquals("27", meter.currentDisplayText());
        assertEquals(27, meter.currentDisplayValue());
        assertEquals("41", meter.scaledCurrentDisplayText());
    }

    @Test
    public void sensorEventsReachTheListenerOnlyWhileRegistered() {
        assertTrue(LuxMeter.isSensorAvailable(context));
        // Only after registering does the sensor manager deliver events to the meter.
        meter.registerListener();
        sensors.sendSensorEventToListeners(reading(120));
        assertEquals(1, changes);
        assertEquals("120", meter.currentDisplayText());

        meter.unregisterListener();
        // After unregistering, the 130 reading no longer counts as a change.
        sensors.sendSensorEventToListeners(reading(130));
        assertEquals(1, changes);
    }

    @Test
    public void noSensorWithoutALightSensor() {
        // Removing the single light sensor added in setUp leaves none available.
        sensors.removeSensor(light);
        assertFalse(LuxMeter.isSensorAvailable(context));
    }
}
