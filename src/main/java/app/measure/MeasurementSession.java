/*
 * Holds one recorded measurement session: times, statistics stored as longs, the multiplier as a
 * percent-like value, a period and a description. Display getters turn the multiplier into a
 * factor of multiplier/50, multiply the stored average, max and min by it and cut the result to an
 * int. buildInfoItems turns the fields into DetailItem rows, and toString dumps them unscaled. All
 * date texts use day.month.year with hours, minutes and seconds in the default locale and time
 * zone.
 */
package app.measure;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import de.norletro.app.luxmeter.R;
import de.norletro.app.sharedlibrary.helper.Utils;

public class MeasurementSession {

    private long timestamp;
    private long sessionId;
    /**
     * locationId and userId have no getters in this class.
     */
    private int locationId;
    /**
     * Set from an int; 50 stands for factor 1.0.
     */
    private double multiplier;
    /**
     * Displayed with an " s" suffix by getPeriodText.
     */
    private int period;
    private long average;
    private String description;
    private int userId;
    private long maxValue;
    private long minValue;
    private long total;
    private long startTime;
    private long endTime;

    public MeasurementSession(){

    }
    private long getAverage() {
        return average;
    }
    public int getScaledAverage(){
        // Multiplies by the rounded factor and cuts to an int: average 101 with multiplier 66
        // gives factor 1.32 and 133.32, shown as 133.
        return (int)(average*this.getMultiplierFactor());
    }
    public String getTimestampText(){
        // Formats the timestamp field, which is also used for the start and end rows when total is
        // not positive.
        return formatDateTime(this.getTimestamp());
    }
    public String getDescription() {
        return description;
    }
    public String getEndTimeText(){
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date(this.getEndTime());
        return format.format(date);
    }
    public String getStartTimeText(){
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date(this.getStartTime());
        return format.format(date);
    }
    private String formatDateTime(long timeMillis){
        // Shared by the text getters and buildInfoItems; a new formatter per call means none is
        // shared.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        Date date = new Date(timeMillis);
        return format.format(date);
    }
    public long getSessionId() {
        return sessionId;
    }
    private long getMaxValue() {
        return maxValue;
    }
    public int getScaledMax(){
        // Same scaling as getScaledAverage; max 200 with multiplier 75 gives 300.
        return (int)(maxValue* this.getMultiplierFactor());
    }
    private long getMinValue(){
        return minValue;
    }
    public int getScaledMin(){
        // Same scaling again; with multiplier 0 every scaled value is 0.
        return (int)(minValue* this.getMultiplierFactor());
    }
    private int getPeriod(){
        return period;
    }

    private long getTimestamp() {
        return timestamp;
    }

    public double getMultiplierFactor(){
        // The quotient is passed to Utils.round with 2, so multiplier 75 gives 1.5 and 50 gives
        // 1.0.
        return Utils.round(multiplier/50d,2);
    }
    public String getMultiplierText(){
        return Utils.format(this.getMultiplierFactor());
    }
    public String getPeriodText(){
        // A period of 30 gives "30 s".
        return (this.getPeriod())+" s";

    }

    public void setMinValue(long minValue){
        this.minValue=minValue;
    }
    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setPeriod(int period) {
        this.period = period;
    }


    public ArrayList<DetailItem> buildInfoItems(){
        // Always six rows: details, total, start, end, multiplier, period.
        ArrayList<DetailItem> items = new ArrayList<>();
        items.add(new DetailItem(R.drawable.ic_info_black_24dp, R.string.title_details, this.getDescription()));
        items.add(new DetailItem(R.drawable.ic_assessment_black_24dp, R.string.action_total, String.valueOf(this.getTotal())));

        // With no samples the start and end rows both fall back to the timestamp field instead of
        // startTime and endTime.
        if (this.getTotal() >0) {
            items.add(new DetailItem(R.drawable.ic_access_time_black_24dp, R.string.action_start, formatDateTime(this.getStartTime())));
            items.add(new DetailItem(R.drawable.ic_alarm_black_24dp, R.string.action_end, formatDateTime(this.getEndTime())));
        }else{
            items.add(new DetailItem(R.drawable.ic_access_time_black_24dp, R.string.action_start, formatDateTime(this.getTimestamp())));
            items.add(new DetailItem(R.drawable.ic_alarm_black_24dp, R.string.action_end, formatDateTime(this.getTimestamp())));
        }
        items.add(new DetailItem(R.drawable.ic_tune_black_24dp, R.string.action_multiplier, this.getMultiplierText()));
        items.add(new DetailItem(R.drawable.ic_event_black_24dp, R.string.action_period, this.getPeriodText()));
        return items;
    }
    @NonNull
    public String toString() {
        // Shows the factor and the stored max, min and average without scaling, unlike the display
        // getters.
        return "ID: "+getSessionId()+"\nDescription: "+getDescription()+"\nMultiplier: "
                +getMultiplierFactor()+"\nPeriod: "+getPeriod()+"\nStart: "
                +formatDateTime(getStartTime())+"\nEnd: "+formatDateTime(getEndTime())+"\nTotal: "+getTotal()+
                "\nMax: "+getMaxValue()+"\nMin: "+getMinValue()+"\nAverage: "+getAverage()+"\n";
    }

    public long getTotal() {
        return total;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setAverage(long average){
        this.average = average;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    private long getStartTime() {
        return startTime;
    }

    private long getEndTime() {
        return endTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setTimestamp(long timestamp){
        this.timestamp=timestamp;
    }

}
