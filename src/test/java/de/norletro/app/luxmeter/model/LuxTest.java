package de.norletro.app.luxmeter.model;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LuxTest {

    @Test
    public void readingsAreCalibratedWithTheStoredMultiplier() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_calibration_multiplier", 75).apply();
        Lux lux = new Lux(RuntimeEnvironment.getApplication());
        lux.setLux(100f);
        lux.setLux(300f);
        lux.setLux(200f);

        assertEquals("1.5", lux.getMultiplierText());
        assertArrayEquals(new String[]{"200.0", "300.0"}, lux.getLux());
        assertArrayEquals(new String[]{"18.6", "27.9"}, lux.getFc());
        assertEquals("150.0", lux.getLuxMin());
        assertEquals("450.0", lux.getLuxMax());
        assertEquals("300.0", lux.getLuxAverage());
        assertEquals("27.9", lux.getLuxAverageFc());
        assertEquals(3, lux.getMeasurements());

        lux.reset();
        assertEquals(0, lux.getMeasurements());
        assertEquals("0.0", lux.getLuxAverage());
    }
}
