package de.norletro.app.luxmeter.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.norletro.app.luxmeter.utils.LuxConverter;
import de.norletro.app.sharedlibrary.helper.Utils;

/**
 * Light readings and their calibration. The last reading, minimum, maximum and average are kept
 * raw and calibrated when read, with the multiplier stored in preferences (a percentage: 50 means
 * a factor of 1.0, 75 means 1.5). Texts have one decimal; pairs are [raw, calibrated].
 */
public class Lux {

    private final SharedPreferences preferences;

    private double lux;
    private double min;
    private double max;
    private double sum;
    private long measurements;

    public Lux(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Takes a new reading in lux into the statistics.
     */
    public void setLux(float value) {
        lux = value;
        if (measurements == 0 || value < min) {
            min = value;
        }
        if (measurements == 0 || value > max) {
            max = value;
        }
        sum += value;
        measurements++;
    }

    /**
     * Forgets every reading.
     */
    public void reset() {
        lux = 0;
        min = 0;
        max = 0;
        sum = 0;
        measurements = 0;
    }

    public int getMultiplier() {
        return preferences.getInt("pref_calibration_multiplier", 50);
    }

    /**
     * The factor, e.g. "1.5" for the multiplier 75.
     */
    public String getMultiplierText() {
        return Utils.format(getMultiplier() / 50d);
    }

    public String[] getLux() {
        return new String[]{Utils.format(lux), Utils.format(calibrate(lux))};
    }

    public String[] getFc() {
        return new String[]{Utils.format(LuxConverter.toFootCandles(lux)),
                Utils.format(LuxConverter.toFootCandles(calibrate(lux)))};
    }

    public String getLuxMin() {
        return Utils.format(calibrate(min));
    }

    public String getLuxMax() {
        return Utils.format(calibrate(max));
    }

    public String getLuxAverage() {
        return Utils.format(calibrate(average()));
    }

    public String getFcMin() {
        return Utils.format(LuxConverter.toFootCandles(calibrate(min)));
    }

    public String getFcMax() {
        return Utils.format(LuxConverter.toFootCandles(calibrate(max)));
    }

    public String getLuxAverageFc() {
        return Utils.format(LuxConverter.toFootCandles(calibrate(average())));
    }

    public long getMeasurements() {
        return measurements;
    }

    private double average() {
        return measurements == 0 ? 0 : sum / measurements;
    }

    private double calibrate(double value) {
        return value * getMultiplier() / 50d;
    }
}
