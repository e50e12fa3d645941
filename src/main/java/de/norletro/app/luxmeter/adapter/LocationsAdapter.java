/*
 * Fills one ListView row per LogEntry in the layout passed in, which must hold TextViews with the
 * ids location_name, location_address and location_description; the entry's label, summary and
 * details go into them.
 */
package de.norletro.app.luxmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.measure.LogEntry;
import de.norletro.app.luxmeter.R;

/**
 * Rows of stored locations: name, address and description.
 */
public class LocationsAdapter extends ArrayAdapter<LogEntry> {

    private final int layout;

    public LocationsAdapter(List<LogEntry> locations, Context context, int layout) {
        super(context, layout, locations);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row offered for recycling is reused and all three texts are overwritten; a new row is
        // inflated unattached, because the list adds it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        LogEntry location = getItem(position);
        ((TextView) row.findViewById(R.id.location_name)).setText(location.getLabel());
        ((TextView) row.findViewById(R.id.location_address)).setText(location.getSummary());
        ((TextView) row.findViewById(R.id.location_description)).setText(location.getDetails());
        return row;
    }
}
