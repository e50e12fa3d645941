/*
 * Record detail screen that lists one record's logged entry as rows. It reuses
 * RecordDetailFragment to load the record id and database and to handle the delete, share and
 * email menu actions, and adds its own menu resource.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.norletro.app.luxmeter.adapter.ValueListAdapter;

import app.measure.LogEntry;

import de.norletro.app.luxmeter.databinding.RecordDataFragmentBinding;

import de.norletro.app.luxmeter.R;

public class RecordDataFragment extends RecordDetailFragment {

    private RecordDataFragmentBinding binding;

    private void setupAdapter() {
        // recordId and database are set in the parent's onCreate, which runs before onCreateView;
        // a null entry here would throw on buildItems.
        LogEntry info = this.database.getLocationByRecordId(recordId);
        ValueListAdapter adapter = new ValueListAdapter(info.buildItems(), this.activity, R.layout.item_info_record);
        this.binding.list.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_record, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests the options menu so that onCreateOptionsMenu inflates menu_record.
        this.setHasOptionsMenu(true);
        this.binding = RecordDataFragmentBinding.inflate(inflater, container, false);

        LinearLayout layoutRoot = binding.getRoot();

        setupAdapter();

        return layoutRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
