/*
 * Carries one entry's fields, filled through one of three constructors and the setters, and turns
 * them into four DetailItem rows for display in buildItems. The timestamp appears only there, as a
 * day-month-year date in the default locale and time zone. toString returns the label, so anything
 * that lists entries by toString shows their labels.
 */
package app.measure;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import de.norletro.app.luxmeter.R;

/**
 * Mutable location record with id, label, texts and timestamp.
 */
public class LogEntry  {

    private int id;
    private String label;
    private String summary;
    private String details;
    private long timestamp;

    /**
     * Leaves every field at its default: id and timestamp 0, texts null.
     */
    public LogEntry(){

    }

    /**
     * Sets no timestamp, so it stays 0 and formats as the epoch day unless setTimestamp is called.
     */
    public LogEntry(int id, String label, String summary, String details) {
        this.id = id;
        this.label = label;
        this.summary = summary;
        this.details = details;
    }


    public String getSummary() {
        return summary;
    }

    /**
     * Formats the argument, not the timestamp field; a new formatter is built on every call, so no
     * formatter is shared between calls.
     */
    public String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date date = new Date(timestamp);
        return format.format(date);
    }



    public String getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public void setSummary(String summary){
        this.summary=summary;
    }

    public void setDetails(String details){
        this.details=details;
    }

    public void setId(int id){
        this.id=id;
    }

    public void setLabel(String label){
    this.label=label;
    }

    public void setTimestamp(long timestamp){
        this.timestamp=timestamp;
    }

    /**
     * Leaves id and timestamp at 0.
     */
    public LogEntry(String label,String summary,String details){
        this.label=label;
        this.summary=summary;
        this.details=details;
    }

    /**
     * Rows come in a fixed order: label, summary, details, date; null texts are passed through as
     * they are.
     */
    public ArrayList<DetailItem> buildItems() {
        ArrayList<DetailItem> items = new ArrayList<>();
        items.add(new DetailItem(R.drawable.ic_tag_faces_black_24dp, R.string.title_label, getLabel()));
        items.add(new DetailItem(R.drawable.ic_assignment_black_24dp, R.string.title_summary, this.getSummary()));
        items.add(new DetailItem(R.drawable.ic_info_black_24dp, R.string.title_details, this.getDetails()));
        // Only the day is shown; the pattern drops the time of day held in the timestamp.
        items.add(new DetailItem(R.drawable.ic_event_black_24dp, R.string.title_timestamp, formatDate(this.getTimestamp())));

        return items;
    }

    @NonNull
    public String toString() {
        return getLabel();
    }
}
