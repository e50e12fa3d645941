/*
 * Shows a record's geographical information as a list. onCreateView binds the ListView and then
 * calls setupLocations. setupLocations fetches the record's LogEntry by recordId and shows its
 * built items through a ValueListAdapter. The list is built only when the view is created.
 * onResume only reports the screen name to Firebase Analytics.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.contacts.ui.RecordDetailFragment;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.adapter.ValueListAdapter;
import app.measure.LogEntry;

/**
 * Detail View for a record (tab: geographical information)
 */
public class FragmentRecordDetailLocation extends RecordDetailFragment {

	ListView listView;

	private View rootView;
	private Unbinder unbinder;

	public FragmentRecordDetailLocation() {
	}

	private void setupLocations() {

		// Each item from the location entry becomes one row using the valuelist_item layout.
		LogEntry locationEntry = database.getLocationByRecordId(recordId);

		ValueListAdapter adapter = new ValueListAdapter(locationEntry.buildItems(), activity,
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

		setupLocations();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "RecordDetails-Location", null);
	}

}
