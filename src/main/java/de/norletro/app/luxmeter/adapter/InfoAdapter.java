/*
 * Shows each InfoItem as a two-line row of the platform simple_list_item_2 layout, with the title
 * on the first line and the subtitle on the second. The list reference is kept as passed in, so
 * changes to it appear only after the adapter is notified.
 */
package de.norletro.app.luxmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.measure.InfoItem;

/**
 * Two-line rows of the info screen: a title and its value.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    private final Context context;
    private final List<InfoItem> items;

    public InfoAdapter(Context context, List<InfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View view) {
            super(view);
            // text1 and text2 are the two TextViews of simple_list_item_2; each holder looks them
            // up once, so binding only sets text.
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
