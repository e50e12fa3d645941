/*
 * Dialog setting that scales light readings with a seek bar while showing live before and after
 * values. Binding the dialog registers a light sensor listener, feeds each reading into a Lux
 * object and redraws the views; each seek bar change is written to the preference at once. Closing
 * settles the stored value: OK keeps the bar position, or 50 when remote config makes calibration
 * premium and the user is not premium, while Cancel writes back the last accepted value. Closing
 * also unregisters the listener and shows non-premium users an interstitial.
 */
package de.norletro.app.luxmeter.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.helper.AnalyticsHelper;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.luxmeter.model.AdMob;
import de.norletro.app.luxmeter.model.Lux;
import de.norletro.app.sharedlibrary.helper.Utils;

public class CalibratePreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{

    /**
     * Default calibration, used as the fallback for the persisted int, as the reset target and as
     * the value stored on OK for non-premium users when calibration is premium.
     */
    private final int MULTIPLIER = 50;
    private String unit;

    private TextView beforeView;
    private TextView afterView;
    private TextView multiplierView;
    private TextView unitBeforeView;
    private TextView unitAfterView;
    private SeekBar calibrateSeekBar;

    /**
     * Last accepted calibration, set in onSetInitialValue and on OK; because the bar persists
     * live, Cancel writes this back. Null until onSetInitialValue has run.
     */
    private Integer calibrationValue;

    private AnalyticsHelper analyticsHelper;
    private PreferenceHelper preferenceHelper;
    private Utils utils;
    private AdMob adMob;
    private SensorManager sensorManager;
    private Lux lux;

    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private Context context;

    public CalibratePreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        setDialogLayoutResource(R.layout.calibrate_dialog);
        setPositiveButtonText(this.context.getString(R.string.ok));
        setNegativeButtonText(this.context.getString(R.string.cancel));

    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        analyticsHelper = new AnalyticsHelper((Activity) context);
        preferenceHelper = new PreferenceHelper(((Activity)context));
        utils = new Utils(((Activity)context));
        lux = new Lux(context);
        analyticsHelper.eventTracker("Einstellungen", "Kalibrieren", "");

        sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // All view binding sits inside this check, so without a light sensor the view fields stay
        // null and nothing in the layout is filled in.
        if (lightSensor != null) {
            sensorManager.registerListener(
                    lightListener,
                    lightSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
                // Only non-premium users get an ad; it is requested here so it can be shown when
                // the dialog closes.
                if (!preferenceHelper.isPremium()) {
                    adMob = new AdMob(context, remoteConfig.getString("CONF_AD_UNIT_ID_CALIBRATE"));
                    adMob.requestNewInterstitial();

                }

            // updateDisplay and updateUnitLabels switch on this value, and only "lx" and "fc"
            // change the views.
            unit = mPrefs.getString("pref_primary_unit", context.getString(R.string.lx));

            beforeView = (TextView) view.findViewById(R.id.tvBefore);
            afterView = (TextView) view.findViewById(R.id.tvAfter);
            multiplierView = (TextView) view.findViewById(R.id.tvMultiplier);
            unitBeforeView = (TextView) view.findViewById(R.id.tvUnitBefore);
            unitAfterView = (TextView) view.findViewById(R.id.tvUnitAfter);
            TextView premiumView = (TextView) view.findViewById(R.id.tvCalibrateDialogPremium);
            calibrateSeekBar = (SeekBar) view.findViewById(R.id.sbCalibrate);
            // The listener is attached after this first setProgress, so the value from Lux is not
            // persisted; the next setProgress with calibrationValue fires onProgressChanged and
            // writes it when it differs, e.g. 50 from Lux and 70 stored persists 70 again and
            // redraws.
            calibrateSeekBar.setProgress(lux.getMultiplier());
            calibrateSeekBar.setOnSeekBarChangeListener(this);

            if (calibrationValue != null) {
                calibrateSeekBar.setProgress(calibrationValue);
            }

            Button resetButton = (Button) view.findViewById(R.id.btnReset);
            resetButton.setOnClickListener(resetClickListener);

            // Show open premium button
            if (remoteConfig.getBoolean("CONF_IS_CALIBRATE_PREMIUM")) {
                if (preferenceHelper.isPremium())
                    premiumView.setVisibility(View.GONE);
            } else {
                premiumView.setVisibility(View.GONE);
            }

            updateDisplay();
            updateUnitLabels();
        }
    }

        /**
         * This method will be called when the dialog is closing. The given param
         * tells us if the user has clicked on the OK or Cancel button.
         *
         * @param positiveResult
         */
    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        // Every progress change is already persisted in onProgressChanged, so Cancel puts back the
        // value the dialog opened with. Without a light sensor no seek bar was bound.
        if (positiveResult && calibrateSeekBar != null) {
            // When calibration is premium, a non-premium user's OK stores 50 whatever the bar
            // shows, and calibrationValue keeps its earlier value.
            if(remoteConfig.getBoolean("CONF_IS_CALIBRATE_PREMIUM")) {
                if(preferenceHelper.isPremium()) {
                    calibrationValue =  calibrateSeekBar.getProgress();
                    persistCalibration(calibrationValue);
                } else {
                    persistCalibration(MULTIPLIER);
                }
            } else {
                calibrationValue =  calibrateSeekBar.getProgress();
                persistCalibration(calibrationValue);
            }
        } else if (!positiveResult && calibrationValue != null) {
            persistCalibration(calibrationValue);
        }

        sensorManager.unregisterListener(lightListener);
        // The interstitial requested in onBindDialogView is shown on every close for non-premium
        // users; without a light sensor none was requested.
        if (!preferenceHelper.isPremium() && adMob != null)
            adMob.displayInterstitial();
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
    {
        // Restoring falls back to 50 when nothing was persisted; the default path only keeps the
        // value in memory and persists nothing.
        if (restorePersistedValue) {
            calibrationValue = this.getPersistedInt(MULTIPLIER);
            Log.d("Debugger", "Restore: " + calibrationValue);
        } else {

            // defaultValue comes from onGetDefaultValue, which returns a boxed Integer.
            calibrationValue = ((Integer) defaultValue).intValue();
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index)
    {
        // Default value for the preference
        int defaultValue = typedArray.getInteger(index, MULTIPLIER);
        return defaultValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Every change, whether from the user, from setProgress in onBindDialogView or from reset,
        // is persisted immediately and redrawn; onDialogClosed undoes it on Cancel using
        // calibrationValue.
        switch (seekBar.getId()) {
            case R.id.sbCalibrate:
                persistCalibration(progress);
                updateDisplay();
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Do nothing because the position of seekBar is already saved
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    private SensorEventListener lightListener = new SensorEventListener()
    {
        public void onAccuracyChanged(Sensor sensor, int acc) { }

        public void onSensorChanged(SensorEvent event)
        {
            // For a light sensor, values[0] is the illuminance in lux; it goes into lux before the
            // views are redrawn so they show the new reading.
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                lux.setLux(event.values[0]);
                updateDisplay();
            }
        }
    };

    private View.OnClickListener resetClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.btnReset:
                    // Moving the bar to 50 fires onProgressChanged when it was elsewhere, so the
                    // reset is persisted at once before the display is redrawn and the device
                    // vibrates.
                    calibrateSeekBar.setProgress(MULTIPLIER);
                    updateDisplay();
                    utils.vibrate(getContext(), 100);
                    analyticsHelper.eventTracker("Button","PRESSED","Einstellungen zur\u00fccksetzen");
                    break;
            }

        }
    };


    private void persistCalibration(int calibrationValue)
    {
        persistInt(calibrationValue);
    }

    private void updateDisplay()
    {
        multiplierView.setText(lux.getMultiplierText());


        // Element 0 of each Lux array fills the before view and element 1 the after view; a unit
        // other than "lx" or "fc" leaves both views as they were.
        switch (unit) {
            case "lx":
                beforeView.setText(lux.getLux()[0]);
                afterView.setText(lux.getLux()[1]);
                break;
            case "fc":
                beforeView.setText(lux.getFc()[0]);
                afterView.setText(lux.getFc()[1]);
                Log.d("Debugger", "Before: " + lux.getFc()[0]);
                Log.d("Debugger", "After: " + lux.getFc()[1]);
                break;
        }
    }

    private void updateUnitLabels()
    {
        String lx = context.getString(R.string.lx);
        String fc = context.getString(R.string.fc);

        // Both labels always show the same unit text; any other unit value leaves them unchanged.
        switch (unit) {
            case "lx":
                unitBeforeView.setText(lx);
                unitAfterView.setText(lx);
                break;
            case "fc":
                unitBeforeView.setText(fc);
                unitAfterView.setText(fc);
                break;
        }
    }


}
