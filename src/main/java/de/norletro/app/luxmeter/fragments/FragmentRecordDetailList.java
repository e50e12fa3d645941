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

import com.srx.widget.PullToLoadView;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.loaders.RecordListLoader;

/**
 * Detail View for a record (tab: list)
 */
public class FragmentRecordDetailList extends BaseFragment2 {

	/**
	 * Set by FragmentRecordDetailList_ViewBinding.
	 */
	PullToLoadView pullToLoadView;

	public FragmentRecordDetailList() {
	}

	// setup the standard recyclerview
	private void setupList() {
		// The layout manager must be on the RecyclerView before the loader starts filling it.
		RecyclerView recyclerView = pullToLoadView.getRecyclerView();
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		// The loader pages through the readings of recordId. The page size is set before load() so
		// the first page already uses 150.
		RecordListLoader adapter = new RecordListLoader(context, pullToLoadView, recyclerView, recordId);
		adapter.setPageSize(150);
		adapter.load();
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

		locationEntry = dataSource.getLocationEntry(recordId);
		statistics = dataSource.getStatistics(recordId);

		// Runs after bind because pullToLoadView comes from the binding. It runs once per view
		// creation, not on resume.
		setupList();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.setCurrentScreen(context, "RecordDetails-ValueList", null);
	}

}
