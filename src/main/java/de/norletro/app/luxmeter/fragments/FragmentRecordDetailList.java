/*
 * Shows a record's individual values as a list that loads page by page through a PullToLoadView.
 * onCreateView binds the view, stores the record's location and aggregate in inherited fields, and
 * then calls setupList. setupList gives the embedded RecyclerView a vertical layout and hands it,
 * the PullToLoadView and recordId to a RecordListController. The controller loads pages of 150.
 * onResume only reports the screen name to Firebase Analytics.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.srx.widget.PullToLoadView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.contacts.ui.RecordDetailFragment;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.database.RecordListController;

/**
 * Detail View for a record (tab: list)
 */
public class FragmentRecordDetailList extends RecordDetailFragment {

	PullToLoadView pullToLoadView;

	private View rootView;
	private Unbinder unbinder;

	public FragmentRecordDetailList() {
	}

	// setup the standard recyclerview
	private void setupList() {
		// The RecyclerView belongs to the PullToLoadView; it gets a top-to-bottom, non-reversed
		// linear layout before any data is loaded, since a RecyclerView without a layout manager
		// shows no items.
		RecyclerView recyclerView = pullToLoadView.getRecyclerView();
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		RecordListController controller = new RecordListController(activity, pullToLoadView, recyclerView, recordId);
		// The page size is set before load, so the first page already uses 150 items.
		controller.setPageSize(150);
		controller.load();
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
		rootView = inflater.inflate(R.layout.fragment_record_detail_list, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		// Both lookups use recordId and run before setupList, so the inherited fields are filled
		// when the list starts loading.
		location = database.getLocationByRecordId(recordId);
		recordStats = database.getRecordAggregate(recordId);

		setupList();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "RecordDetails-ValueList", null);
	}

}
