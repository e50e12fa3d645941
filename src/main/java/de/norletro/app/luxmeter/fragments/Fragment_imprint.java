/*
 * Shows a fixed six-row contact list built from string resources in a ListView through
 * MyListAdapter. The first row is a header and each further row pairs a label with its value. Each
 * start reports the screen to analytics as "Impressum".
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.adapter.MyListAdapter;
import de.norletro.app.luxmeter.model.ListItem;

import java.util.ArrayList;

/**
 * Imprint fragment
 */
public class Fragment_imprint extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView;
        fragmentView = inflater.inflate(R.layout.fragment_impressum, null);


        // configure list contents
        ListView listView;
        listView = fragmentView.findViewById(R.id.lvImpressum);
        ArrayList<ListItem> items = new ArrayList<>();
        // The header row has no value text; rows appear in the order they are added here.
        items.add(new ListItem(0, getString(R.string.impressum_header), ""));
        items.add(new ListItem(0, getString(R.string.name), getString(R.string.impressum_fullname)));
        items.add(new ListItem(0, getString(R.string.street), getString(R.string.impressum_street)));
        items.add(new ListItem(0, getString(R.string.city), getString(R.string.impressum_city)));
        items.add(new ListItem(0, getString(R.string.telephone), getString(R.string.impressum_phone)));
        items.add(new ListItem(0, getString(R.string.email), getString(R.string.impressum_email)));
        // mActivity comes from BaseFragment.onCreate, and every row uses the my_list_item_row
        // layout.
        MyListAdapter myListAdapter = new MyListAdapter(mActivity, R.layout.my_list_item_row, items);
        listView.setAdapter(myListAdapter);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen is reported again.
        analyticsHelper.google("Impressum");
    }
}
