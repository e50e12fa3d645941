/*
 * Wraps the device light sensor. Each new reading goes from onSensorChanged to onReading, which
 * updates current, max, min, sum, count and average, and then the LuxListener is told. The display
 * methods read the calibration multiplier and primary unit from default SharedPreferences on every
 * call, scale by multiplier/50 and, for any unit other than "lx", convert to foot-candles.
 * startCalibration binds the dialog views that showCalibration writes, and register and unregister
 * calls must be paired so readings stop when the dialog closes.
 */
package app.measure;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.utils.LuxConverter;
import de.norletro.app.sharedlibrary.helper.Utils;

public class LuxMeter implements SensorEventListener {

    private final Context context;
    private final LuxMeter.LuxListener listener;
    private final SharedPreferences prefs;
    private final SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Starts at 0, so a first reading of 0 counts as a repeat and is skipped; resetStats does not
     * clear it, so after a reset a reading equal to the last one is still ignored.
     */
    private double lastSensorValue=0;

    /**
     * lightSensor stays null when there is no sensor manager or no light sensor; then registering
     * and unregistering only log.
     */
    public LuxMeter(Context context, LuxListener listener){
        this.context=context;
        this.listener=listener;
        this.sensorManager=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if(this.sensorManager!=null){
            this.lightSensor= this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }else{
            Log.d("Luxmeter","could not get default sensor: sensor manager is null");
        }
        this.prefs= PreferenceManager.getDefaultSharedPreferences(context);
        this.resetStats();
    }

    /**
     * Static check that repeats the lookup without needing an instance.
     */
    public static boolean isSensorAvailable(Context context){
        SensorManager sensorManager=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager!=null){
            Sensor lightSensor= sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if(lightSensor!=null){
                //sensor found
                Log.d("Luxmeter","Sensor was found");
                return true;
            }else {
                Log.d("Luxmeter","could not get sensor: sensor was null");
            }
        }else{
            Log.d("Luxmeter","could not get sensorManager: sensor manager is null");
        }
        return false;
    }
    public interface LuxListener{
        /**
         * Called once for each accepted reading, after all statistics are updated.
         */
        public  void onLuxChanged();
    }
    //Statistics
    private void  updateMax(double newValue){
        if(newValue>maxValue){
            maxValue=newValue;
        }
    }
    private void updateMin(double newValue){
        // minValue starts at 0, below any reading, so the first reading since the start or a reset
        // replaces it. With min 5, readings 0 then 7 give min 0, and it stays 0.
        if(newValue<minValue){
            minValue=newValue;
        }
        if (sampleCount==1){
            minValue=newValue;
        }
    }
    /**
     * Guarded so a zero count gives 0 instead of dividing by zero; sum 30 over 3 readings gives
     * 10.
     */
    private void updateAverage(){
        if (sampleCount!=0){
            average=sum/sampleCount;
        }else{
            average=0;
        }

    }
    /**
     * Last accepted reading in lux, already cut to a whole number by onSensorChanged.
     */
    private double current;
    /**
     * Bound only by startCalibration; showCalibration writes to them.
     */
    private TextView rawView, calibratedView, factorView;


    private double maxValue;
    private double minValue;
    private long sampleCount;
    private double sum;
    private double average;
    /**
     * A multiplier of 50 gives factor 1.0; input 200 with multiplier 75 gives 200 * 75 / 50 = 300,
     * which is then passed to Utils.round with 2.
     */
    private double scaleByMultiplier(double input) {
        double scaled=input*getMultiplier()/50.0;
        return Utils.round(scaled,2);
    }
    /**
     * The int cast drops the fraction toward zero, so 12.99 gives "12".
     */
    private String formatWhole(double number) {
        return String.valueOf((int) number);
    }
    /**
     * Foot-candles of the unscaled reading, cut to an int; no multiplier is applied.
     */
    private int roundedCurrent() {
        return (int) LuxConverter.toFootCandles(current);
    }
    private String currentText() {
        // The foot-candle texts below convert, pass the value to Utils.round with 2 and then cut
        // it to a whole number, so only the integer part is shown.
        return formatWhole(Utils.round(LuxConverter.toFootCandles(current), 2));
    }
    private String scaledCurrentText() {
        // Scaling happens in lux before conversion, so the factor applies equally to both units.
        return formatWhole(Utils.round(LuxConverter.toFootCandles(scaleByMultiplier(current)), 2));
    }
    private String scaledAverageText() {
        return formatWhole(Utils.round(LuxConverter.toFootCandles(scaleByMultiplier(average)), 2));
    }
    private String scaledMaxText() {
        return formatWhole(Utils.round(LuxConverter.toFootCandles(scaleByMultiplier(maxValue)), 2));
    }
    private String scaledMinText() {
        return formatWhole(Utils.round(LuxConverter.toFootCandles(scaleByMultiplier(minValue)), 2));
    }
    private int scaledCurrentInt() {
        // Whole-number scaled lux; used by currentDisplayValue for the "lx" unit.
        return (int) scaleByMultiplier(current);
    }
    private String rawCurrentText() {
        // Unscaled lux text; the calibration dialog shows it as the before value.
        return formatWhole(Utils.round(current, 2));
    }
    private String truncatedScaledCurrentText() {
        // The lux texts below skip the extra rounding and only cut the scaled value to an int.
        return formatWhole(scaleByMultiplier(current));
    }
    private String truncatedScaledAverageText() {
        return formatWhole(scaleByMultiplier(average));
    }
    private String truncatedScaledMaxText() {
        return formatWhole(scaleByMultiplier(maxValue));
    }
    private String truncatedScaledMinText() {
        return formatWhole(scaleByMultiplier(minValue));
    }
    private boolean hasSensor(){
        return this.lightSensor!=null;
    }

    public void registerListener(){
        if(this.hasSensor()){
            // Registers with SENSOR_DELAY_NORMAL; readings arrive in onSensorChanged until
            // unregisterListener.
            sensorManager.registerListener(this,this.lightSensor,SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.d("Luxmeter","could not register sensor listener: no sensor found");
        }
    }
    public void resetStats() {
        current=0;
        maxValue=0;
        minValue=0;
        sampleCount =0;
        sum=0;
        average=0;
    }
    public void saveMultiplier(int value){
        // apply() writes in the background, but the in-memory preferences change at once, so
        // getMultiplier returns the new value on the next call.
        prefs.edit().putInt("pref_calibration_multiplier",value).apply();
    }
    public void onReading(double newValue){
        current=newValue;
        sum+=newValue;
        // The count is raised before updateMin runs, because updateMin treats a count of 1 as the
        // first reading.
        sampleCount++;
        updateMax(newValue);
        updateMin(newValue);
        updateAverage();
    }


    public void unregisterListener(){
        if(hasSensor()){
            sensorManager.unregisterListener(this);
        } else{
            Log.d("Luxmeter","sould not unregister sensor listener: no sensor found");
        }
    }
    public int currentRawInt(){
        return (int)Utils.round(current,2);
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if(sensorEvent.sensor.getType()==Sensor.TYPE_LIGHT){
            // The float is cut to an int before comparing, so 100.4 followed by 100.9 both become
            // 100 and the second is dropped.
            double newValue=(int) sensorEvent.values[0];
            if (newValue!=lastSensorValue) {
                //we have a new value
                lastSensorValue=newValue;
                this.onReading(newValue);
                listener.onLuxChanged();
            }
        }

    }

    /**
     * Opens the calibration dialog: the raw and the calibrated live reading and the factor. The
     * seek bar (0-100) saves the multiplier as it moves, reset sets 50, and readings stop when the
     * dialog closes. The listener given to this meter refreshes the dialog through
     * showCalibration.
     */
    public void startCalibration(){
        View view=LayoutInflater.from(context).inflate(R.layout.calibrate_dialog,null);
        rawView=view.findViewById(R.id.tvBefore);
        calibratedView=view.findViewById(R.id.tvAfter);
        factorView=view.findViewById(R.id.tvMultiplier);
        ((TextView) view.findViewById(R.id.tvUnitBefore)).setText(getPrimaryUnit());
        ((TextView) view.findViewById(R.id.tvUnitAfter)).setText(getPrimaryUnit());
        SeekBar seekBar=view.findViewById(R.id.sbCalibrate);
        // Progress is set before the listener is attached, so opening the dialog does not save or
        // refresh.
        seekBar.setProgress(getMultiplier());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Saves on every move, not only when the dialog is confirmed, so each step takes
                // effect at once.
                saveMultiplier(progress);
                showCalibration();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Setting 50 restores factor 1.0 and, when progress was not already 50, saves it and
        // refreshes through the listener.
        view.findViewById(R.id.btnReset).setOnClickListener(button -> seekBar.setProgress(50));
        new AlertDialog.Builder(context)
                .setTitle(R.string.pref_calibration_title)
                .setView(view)
                .setPositiveButton(R.string.ok,null)
                .setOnDismissListener(dialog -> unregisterListener())
                .show();
        // Fills the views with the current values before the first new reading arrives, then
        // starts the readings.
        showCalibration();
        registerListener();
    }

    public void showCalibration(){
        // Needs startCalibration to have run; before that the views are null.
        rawView.setText(currentDisplayText());
        calibratedView.setText(scaledCurrentDisplayText());
        factorView.setText(multiplierText());
    }

    public int getMultiplier(){
        // Default 50 means factor 1.0; the seek bar range 0 to 100 covers factors 0.0 to 2.0.
        return prefs.getInt("pref_calibration_multiplier",50);
    }

    public String multiplierText(){
        int multiplier=prefs.getInt("pref_calibration_multiplier",50);//get multiplier %
        // For example, a stored 75 gives 1.5, which is then passed to Utils.format.
        double multiplierFactor=multiplier/50d;
        return Utils.format(multiplierFactor);
    }

    public String getPrimaryUnit() {
        // Any stored value other than "lx" selects the foot-candle path in the display methods.
        return prefs.getString("pref_primary_unit", "lx");
    }

    public String currentDisplayText() {
        // Unscaled value in either unit, shown as the raw side of the calibration.
        return getPrimaryUnit().equals("lx") ? rawCurrentText() : currentText();
    }

    public String averageDisplayText() {
        return  getPrimaryUnit().equals("lx") ? truncatedScaledAverageText() : scaledAverageText();
    }

    public int currentDisplayValue() {
        // For "lx" the value is scaled; for the other unit roundedCurrent applies no multiplier.
        return  getPrimaryUnit().equals("lx") ? scaledCurrentInt() : roundedCurrent();
    }
    public String scaledCurrentDisplayText(){
        return  getPrimaryUnit().equals("lx") ? truncatedScaledCurrentText() : scaledCurrentText();
    }
    public String maxDisplayText(){
        return  getPrimaryUnit().equals("lx") ? truncatedScaledMaxText() : scaledMaxText();
    }
    public String minDisplayText() {
        return  getPrimaryUnit().equals("lx") ? truncatedScaledMinText() : scaledMinText();
    }

}
