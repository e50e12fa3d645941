package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.adapters.ValueListAdapter;
import de.norletro.app.luxmeter.models.LocationEntry;

/**
 * Detail View for a record (tab: geographical information)
 */
public class FragmentRecordDetailLocation extends BaseFragment2 {

	/**
	 * Set by FragmentRecordDetailLocation_ViewBinding.
	 */
	ListView listView;

	public FragmentRecordDetailLocation() {
	}

	/**
	 * Shows the record's location entry as a value list, using the same row layout as the
	 * statistics tab.
	 */
	private void setupLocations() {

		LocationEntry locationEntry = dataSource.getLocationEntry(recordId);

		ValueListAdapter adapter = new ValueListAdapter(locationEntry.getValueList(), context,
				R.layout.valuelist_item);

		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_empty, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		rootView = inflater.inflate(R.layout.fragment_record_detail_location, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		// Must follow ButterKnife.bind, which sets listView. It runs once per view creation.
		setupLocations();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.setCurrentScreen(context, "RecordDetails-Location", null);
	}

}
