/*
 * Fills one row per DetailItem in the given layout, which needs an ImageView with id icon and
 * TextViews with ids title and value.
 */
package de.norletro.app.luxmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.measure.DetailItem;
import de.norletro.app.luxmeter.R;

/**
 * Rows of a details list: icon, title and value.
 */
public class ValueListAdapter extends ArrayAdapter<DetailItem> {

    private final int layout;

    public ValueListAdapter(List<DetailItem> items, Context context, int layout) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the list offers one; otherwise the layout is inflated without
        // attaching it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        DetailItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getIcon());
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.value)).setText(item.getValue());
        return row;
    }
}
