/*
 * Fills one ListView row per RecordEntry in the given layout, which needs the TextViews
 * record_name, record_location and record_date. The session supplies the description and time
 * text, and the location supplies its label.
 */
package de.norletro.app.luxmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.database.RecordEntry;
import de.norletro.app.luxmeter.R;

/**
 * Rows of stored records: the record's description, its location and when it was made.
 */
public class RecordsAdapter extends ArrayAdapter<RecordEntry> {

    private final int layout;

    public RecordsAdapter(List<RecordEntry> records, Context context, int layout) {
        super(context, layout, records);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; all three fields are set on each call, so no text from an
        // earlier record remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        RecordEntry record = getItem(position);
        ((TextView) row.findViewById(R.id.record_name)).setText(record.getSession().getDescription());
        ((TextView) row.findViewById(R.id.record_location)).setText(record.getLocation().getLabel());
        ((TextView) row.findViewById(R.id.record_date)).setText(record.getSession().getTimestampText());
        return row;
    }
}
