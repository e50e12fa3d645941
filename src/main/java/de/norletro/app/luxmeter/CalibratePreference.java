package de.norletro.app.luxmeter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.Sensor;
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

/**
 * CalibratePreference.java
 * Hierbei handelt es sich um den Einstellungsdialog des Kalibrierungswerts.
 */

@SuppressWarnings("deprecation")
public class CalibratePreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    // Konstanten
    private final int defaultMultiplier = 50;

    // UI
    private TextView beforeView, afterView, multiplierView;
    private TextView unitBeforeView, unitAfterView, premiumView;
    private Button resetButton;
    SeekBar seekBar;

    // Variablen
    private Context context;
    /**
     * Stays null until onSetInitialValue runs, or if no default value was given; when set, it
     * overrides the stored calibration on the seek bar.
     */
    private Integer multiplier;
    private String unit;

    // Sensoren
    private SensorManager sensorManager;
    private Sensor lightSensor;

    // Preferences
    Calibration calibration;

    // Analytics
    Tracker tracker;

    // Werbeanzeigen
    private AdManager adManager;

    // Remote Konfiguration
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    // Listeners && Watchers
    SensorEventListener sensorListener = new SensorListener(this); // Sensor
    /**
     * The same listener objects are reused for every opening, so the exact sensorListener
     * registered in onBindDialogView can be unregistered in onDialogClosed.
     */
    View.OnClickListener resetListener = new ResetListener(this); // Reset-Zurücksetzen-Button

    /**
     * Setzen der Grundeinstellungen des Dialogs
     *
     * @param context der genutzte Kontext
     * @param attrs   die XML-Daten
     */

    public CalibratePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        setDialogLayoutResource(R.layout.calibrate_dialog);
        setPositiveButtonText("OK");
        setNegativeButtonText("Cancel");
    }

    /**
     * updateReadings Methode zum Aktualisieren der Lesewerte im Kalibrierungsdialog
     */

    public void updateReadings() {
        // Aktueller Kalibrierungswert
        multiplierView.setText(calibration.getMultiplierText());

        // Units other than "lx" and "fc" leave both readings unchanged. unit, the views and
        // calibration must already be set, so this must not run before onBindDialogView.
        switch (unit) {
            case "lx":
                beforeView.setText(calibration.getLuxValues()[0]);
                afterView.setText(calibration.getLuxValues()[1]);

                break;

            case "fc":
                beforeView.setText(calibration.getFootCandleValues()[0]);
                afterView.setText(calibration.getFootCandleValues()[1]);
                Log.d("Debugger", "Before: " + calibration.getFootCandleValues()[0]);
                Log.d("Debugger", "After: " + calibration.getFootCandleValues()[1]);
                break;
        }
    }

    /**
     * saveMultiplier Methode zum Speichern des eingestellten Kalibrierungswerts
     */

    public void saveMultiplier(int current) {
        // Every slider movement reaches this method through onProgressChanged, so the value is
        // written before OK or Cancel is chosen; Cancel writes the opening value back.
        persistInt(current);

        Log.d("Debugger", "Save Multiplier: " + current);
    }

    /**
     * Methode zum Aktualisieren der Einheiten-Textfelder
     */

    public void updateUnitLabels() {

        // getText returns a CharSequence; the cast works only while these string resources are
        // plain text without styling.
        String lx = (String) getContext().getResources().getText(R.string.lx);
        String fc = (String) getContext().getResources().getText(R.string.fc);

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

    /**
     * onBindDialogView Objekte initialisieren
     *
     * @param view aktuelle Layoutansicht
     */

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Analytics
        tracker = new Tracker((Activity) context);
        tracker.trackEvent("Einstellungen", "Kalibrieren", "");

        // Kalibrierunsklasse
        calibration = new Calibration(context);

        // Sensor initialisieren
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Returns null on devices without a light sensor; then nothing below runs, and the views,
        // seekBar and adManager stay unset.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Sensor vorhanden? Nur dann wird der Dialog befüllt
        if (lightSensor != null) {
            // Registered on every opening; onDialogClosed unregisters it on both OK and Cancel.
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            Log.d("Debugger", "Sensor: start");

            // The ad is created only for non-premium users; onDialogClosed shows it under the same
            // check.
            if (!tracker.isPremium()) {
                // Werbeanzeigen
                adManager = new AdManager(context, remoteConfig.getString("CONF_AD_UNIT_ID_CALIBRATE"));
            }

            // Werte auslesen
            unit = preferences.getString("PRIMARY_UNIT", "lx");

            // UI Elemente auslesen (Lichtwerte)
            beforeView = (TextView) view.findViewById(R.id.tvBefore);
            afterView = (TextView) view.findViewById(R.id.tvAfter);
            multiplierView = (TextView) view.findViewById(R.id.tvMultiplier);
            unitBeforeView = (TextView) view.findViewById(R.id.tvUnitBefore);
            unitAfterView = (TextView) view.findViewById(R.id.tvUnitAfter);
            premiumView = (TextView) view.findViewById(R.id.tvCalibrateDialogPremium);

            // UI Elemente auslesen (Seekbar)
            seekBar = (SeekBar) view.findViewById(R.id.sbCalibrate);
            // -> Standardwert (festgelegter Kalibrierungswert)
            seekBar.setProgress(calibration.getMultiplier());
            // The listener is attached only after the first setProgress, so the stored calibration
            // is not written back just by opening the dialog.
            seekBar.setOnSeekBarChangeListener(this);

            // This setProgress runs with the listener attached, so a differing value is saved at
            // once and the readings refresh. unit and the text views are already set at this
            // point.
            if (multiplier != null) {
                seekBar.setProgress(multiplier);
            }

            // UI Elemente auslesen (Button)
            resetButton = (Button) view.findViewById(R.id.btnReset);
            resetButton.setOnClickListener(resetListener);

            // Premium?
            if (remoteConfig.c("CONF_IS_CALIBRATE_PREMIUM")) {
                if (tracker.isPremium()) {
                    premiumView.setVisibility(View.GONE);
                }
            } else {
                premiumView.setVisibility(View.GONE);
            }

            updateReadings();
            updateUnitLabels();
        }
    }

    /**
     * Dialog Schließen Methode für den Einstellungsdialog
     * <p>
     * Wird beim Schließen des Dialogs ausgeführt. Hierbei werden die Einstellungen, die
     * vorgenommenen wurden gespeichert und daraufhin der Dialog geschlossen. Zum Abschluss bei non-premium wird ein
     * Inter-Ad angezeigt
     *
     * @param positiveResult Prüfung, ob OK oder Cancel gedrückt wurde
     */

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        // Beim Druck auf OK, speichere Kalibrierungswert. Without a light sensor no seek bar was bound.
        if (positiveResult && seekBar != null) {
            // Kalibrierung nur für Premium-Benutzer?
            if (remoteConfig.c("CONF_IS_CALIBRATE_PREMIUM")) {
                // With premium-only calibration, a non-premium OK always stores 50, whatever the
                // slider shows.
                if (tracker.isPremium()) {
                    multiplier = seekBar.getProgress();
                    saveMultiplier(multiplier);
                } else {
                    saveMultiplier(defaultMultiplier); // Zurücksetzen auf Standardwert
                }
            } else {
                multiplier = seekBar.getProgress();
                saveMultiplier(multiplier);
            }
        } else if (!positiveResult && multiplier != null) {
            // Cancel puts back the value the dialog opened with.
            saveMultiplier(multiplier);
        }

        // Sensor aufräumen
        sensorManager.unregisterListener(sensorListener);
        Log.d("Debugger", "Sensor: stop");

        if (!tracker.isPremium() && adManager != null) {
            adManager.show();
        }
    }

    /**
     * onGetDefaultValue Methode zum setzen des default-Werts
     *
     * @param array typed array des Default-Werts
     * @param i     Index
     */

    @Override
    protected Object onGetDefaultValue(TypedArray array, int i) {
        // Falls back to 50 when the XML gives no default value.
        return array.getInteger(i, defaultMultiplier);
    }

    /**
     * onProgressChanged Methode schreibt die Schieberegler-Position in Kalibrierungswert
     * <p>
     * Der Kalibrierungswert wird direkt gespeichert und anschließend die Ausgabe
     * des Kalibrierungswerts aktualisiert
     *
     * @param seekBar  seekBar Objekt
     * @param i        der neue Wert
     * @param fromUser onTouch aktivierung
     */

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Also fires for calls to setProgress in code, because fromUser is not checked.
        switch (seekBar.getId()) {
            case R.id.sbCalibrate:
                saveMultiplier(i);
                updateReadings();
                break;
        }
    }

    /**
     * onSetInitialValue Methode legt den ursprünglichen Kalibrierungswert fest
     *
     * @param restore      Wert, der aktuell persistend gespeichert ist
     * @param defaultValue der Standardwert
     */

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        // restore is true when a value is already persisted; that value is used, or 50 if none can
        // be read. Otherwise the value from onGetDefaultValue is used.
        if (restore) {
            multiplier = getPersistedInt(defaultMultiplier);

            Log.d("Debugger", "Restore: " + multiplier);
        } else {
            multiplier = (Integer) defaultValue;
        }
    }

    /**
     * Empty methods required by SeekBar.OnSeekBarChangeListener.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Nicht benötigt
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nicht benötigt
    }
}
