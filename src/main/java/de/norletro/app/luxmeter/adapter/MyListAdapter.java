package de.norletro.app.luxmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.model.ListItem;

/**
 * Rows of list items in the given layout: the header with its image, if it has one, and the
 * description.
 */
public class MyListAdapter extends ArrayAdapter<ListItem> {

    private final int layout;

    public MyListAdapter(Context context, int layout, List<ListItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ListItem item = getItem(position);
        TextView header = row.findViewById(R.id.header);
        header.setText(item.getHeader());
        // 0 means the item has no image.
        header.setCompoundDrawablesWithIntrinsicBounds(item.getImage(), 0, 0, 0);
        ((TextView) row.findViewById(R.id.description)).setText(item.getDescription());
        return row;
    }
}
