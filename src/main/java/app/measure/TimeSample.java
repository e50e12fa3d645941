package app.measure;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One timed value with a sample count and priority; millis is epoch time in milliseconds.
 */
public class TimeSample {
  private long millis;
  private double value;
  private int sampleCount;
  /**
   * Set but never read in this class.
   */
  private int priority;
  public TimeSample(){

  }
  /**
   * Each call builds a new formatter using the default locale and time zone.
   */
  public String formatTime(){
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    // This is java.sql.Date, but SimpleDateFormat formats it from its millisecond value, so hours,
    // minutes and seconds still appear.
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
  public int getSampleCount() {
    return sampleCount;
  }

  public long getMillis() {
    return millis;
  }

  public double getValue() {
    return value;
  }

  public void setSampleCount(int sampleCount) {
    this.sampleCount = sampleCount;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setMillis(long millis) {
    this.millis = millis;
  }

  public void setValue(double value) {
    this.value = value;
  }

}
