/*
 * Holds one sample's epoch millis and value with its two ids, and formats the millis in the
 * default locale and time zone at three precisions: time only, date and time, date only.
 */
package app.measure;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One timed value with its value id and record id; millis is epoch time in milliseconds.
 */
public class TimeSample {
  private long millis;
  private double value;
  private int valueId;
  /**
   * Has a setter but no getter in this class.
   */
  private int recordId;
  public TimeSample(){

  }
  public String formatTime(){
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    // java.sql.Date extends java.util.Date and keeps the full millis, so the time pattern still
    // shows hours, minutes and seconds.
    Date date = new Date(this.getMillis());
    return format.format(date);

  }
  public String formatDateTime(){
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
    Date date = new Date(this.getMillis());
    return format.format(date);
  }
  public String formatDate(){
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    Date date = new Date(this.getMillis());
    return format.format(date);

  }
  public int getValueId() {
    return valueId;
  }

  public long getMillis() {
    return millis;
  }

  public double getValue() {
    return value;
  }

  public void setValueId(int valueId) {
    this.valueId = valueId;
  }

  public void setRecordId(int recordId) {
    this.recordId = recordId;
  }

  public void setMillis(long millis) {
    this.millis = millis;
  }

  public void setValue(double value) {
    this.value = value;
  }

}
