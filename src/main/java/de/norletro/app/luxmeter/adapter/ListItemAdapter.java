/*
 * Binds each ListItem into a platform two-line row for a RecyclerView: the header goes on the
 * first line with the item's image drawn at its start, and the description goes on the second.
 * ViewHolder finds the views once per holder, and they are reused for every bind.
 */
package de.norletro.app.luxmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import de.norletro.app.luxmeter.model.ListItem;

/**
 * Two-line rows of list items: the header with its image, if it has one, and the description.
 */
public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ViewHolder> {

    private final Context context;
    private final List<ListItem> items;

    public ListItemAdapter(Context context, List<ListItem> items) {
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
        ListItem item = items.get(position);
        // Every bind sets both the text and the drawable, so a recycled row never keeps the image
        // of an earlier item.
        holder.header.setText(item.getHeader());
        // 0 means the item has no image.
        holder.header.setCompoundDrawablesWithIntrinsicBounds(item.getImage(), 0, 0, 0);
        holder.description.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView header;
        final TextView description;

        ViewHolder(View view) {
            super(view);
            header = view.findViewById(android.R.id.text1);
            description = view.findViewById(android.R.id.text2);
        }
    }
}
