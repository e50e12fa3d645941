/*
 * Lists the saved measurement records from the database, or shows a hint when there are none.
 * Tapping a record opens RecordDetailActivity with its session id as "recordsId". Back and up
 * start MainActivity again and finish this screen, because MainActivity finished itself when it
 * opened this one.
 */
package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.adapter.RecordsAdapter;

import app.database.MeasurementsDatabaseHelper;
import app.database.RecordEntry;

import de.norletro.app.luxmeter.databinding.ActivityRecordsBinding;

import app.measure.MeasurementSession;

import java.util.ArrayList;

public class RecordsActivity extends BaseActivity {

	/**
	 * Replaced on each load. Click positions index into this same list, which the adapter also
	 * displays.
	 */
	private ArrayList records = new ArrayList<>();
	private MeasurementsDatabaseHelper database;
	private ActivityRecordsBinding binding;

	private void onRecordClicked(AdapterView adapterView, View view, int position, long l) {
		RecordEntry entry = (RecordEntry) records.get(position);
		MeasurementSession session = entry.getSession();
		Intent intent = new Intent(this, RecordDetailActivity.class);
		intent.putExtra("recordsId", session.getSessionId());
		startActivity(intent);
	}

	/**
	 * A new adapter is built on every load, replacing any from an earlier resume.
	 */
	private void showRecordList() {
		// Fill list with records
		RecordsAdapter recordsAdapter = new RecordsAdapter(records, getApplicationContext(),
				2131492937);
		binding.recordsList.setAdapter(recordsAdapter);

		// Add click listener
		binding.recordsList.setOnItemClickListener((adapterView, view, position, l) -> onRecordClicked(adapterView, view, position, l));
	}

	private void loadRecords() {
		database = new MeasurementsDatabaseHelper(this);
		records = database.getAllRecords(null, null);
		// Empty result: the list stays hidden and the hint layout is shown instead.
		if (records.size() < 1) {
			// List view stays hidden. Show a hint layout instead.
			LinearLayout hintLayout = (LinearLayout) findViewById(R.id.no_records_layout);
			hintLayout.setVisibility(View.VISIBLE);
		} else {
			// Show the list view
			showRecordList();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityRecordsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setupToolbar();
		setToolbarTitle(2131887493);
		loadRecords();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button enabled in setupToolbar.
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate's load, so the records are read again on every return to
		// this screen, e.g. from a record's detail view.
		loadRecords();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
