/*
 * Shows a record's statistics tab. It reads the maximum, minimum and average from the record's
 * aggregate, converts them to foot-candles when primaryUnit is "fc", and adds the aggregate's info
 * items to a list. onCreateView binds the views and then fills them through populateStatistics, so
 * the values reflect the database at the time the view is created. onResume only reports the
 * screen name to Firebase Analytics.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.contacts.ui.RecordDetailFragment;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.adapter.ValueListAdapter;
import de.norletro.app.luxmeter.utils.LuxConverter;
import app.measure.MeasurementSession;

/**
 * Detail View for a record (tab: statistics)
 */
public class FragmentRecordDetailInfo extends RecordDetailFragment {

	TextView tvMax;
	TextView tvAvgHeader;

	TextView tvAvg;
	TextView tvMaxHeader;

	TextView tvMin;
	TextView tvMinHeader;

	ListView listView;

	private View rootView;
	private Unbinder unbinder;

	public FragmentRecordDetailInfo() {
	}

	/**
	 * Needs the bound views, so it is called only after ButterKnife.bind.
	 */
	private void populateStatistics() {
		tvMaxHeader.setText(R.string.title_luxinfo_max);
		tvMinHeader.setText(R.string.title_luxinfo_min);
		tvAvgHeader.setText(R.string.avg);

		MeasurementSession entry = database.getRecordAggregate(recordId);

		// The aggregate already supplies scaled integers; in "fc" mode each one is converted and
		// truncated, so a converted 9.87 shows as 9.
		int max = entry.getScaledMax();
		int min = entry.getScaledMin();
		int avg =  entry.getScaledAverage();

		if (primaryUnit.equals("fc")) {
			max = (int) LuxConverter.toFootCandles(max);
			min = (int) LuxConverter.toFootCandles(min);
			avg = (int) LuxConverter.toFootCandles(avg);
		}

		tvMax.setText(String.valueOf(max));
		tvMin.setText(String.valueOf(min));
		tvAvg.setText(String.valueOf(avg));

		// Each info item from the aggregate becomes a row rendered with the valuelist_item layout
		// below the three figures.
		ValueListAdapter adapter = new ValueListAdapter(entry.buildInfoItems(), activity,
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
		rootView = inflater.inflate(R.layout.fragment_record_detail_info, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		populateStatistics();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "RecordDetails-Info", null);
	}

}
