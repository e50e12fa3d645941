package de.norletro.app.luxmeter.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import c.b.a.a.c.h_2;
import c.b.a.a.c.i_2;
import c.b.a.a.d.j;
import c.b.a.a.d.k;
import c.b.a.a.i.c_2;
import c.b.a.a.i.d_2;

import com.github.mikephil.charting.charts.LineChart;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.utils.LuxConverter;
import de.norletro.app.luxmeter.models.LuxReading;

import java.util.ArrayList;

/**
 * Line chart of the measured values of a record
 */
public class FragmentRecordDetailChart extends BaseFragment2 implements d_2, c_2 {

	/**
	 * Set by FragmentRecordDetailChart_ViewBinding when ButterKnife.bind runs, and set back to
	 * null by its unbind().
	 */
	LineChart mChart;

	public FragmentRecordDetailChart() {
	}

	/**
	 * Runs from both onCreateView and onResume, so every step here must be safe to repeat on a
	 * chart that was already set up.
	 */
	private void setupChart() {

		mChart.setOnChartValueSelectedListener(this);
		mChart.getDescription().a(false);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// drag deceleration friction
		mChart.setDragDecelerationFrictionCoef(0.9f);

		// enable scaling
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setDrawGridBackground(false);
		mChart.setHighlightPerDragEnabled(true);

		// enable pinch zoom
		mChart.setPinchZoom(true);

		// set an alternative background color
		mChart.setBackgroundColor(Color.WHITE);
		mChart.setAutoScaleMinMaxEnabled(true);
		mChart.setKeepPositionOnRotation(true);

		// On a repeat call the chart already has data, so loadEntries takes its first branch and
		// keeps the existing set.
		loadEntries();

		h_2 xAxis = mChart.getXAxis();
		xAxis.a(11f);
		xAxis.a(Color.LTGRAY);
		xAxis.c(false);
		xAxis.b(false);
		xAxis.a(h_2.a_2.BOTTOM);
		xAxis.b(0f);
		xAxis.c(1f);

		i_2 left = mChart.getAxisLeft();
		left.a(Color.LTGRAY);
		left.c(true);
		left.d(true);

		// Axis labels are the plotted number plus the unit, so they follow the same "fc" or lux
		// choice that loadEntries used for the values.
		left.a((value, axis) -> (value + " " + unit));

		// X values are reading positions, so at most 300 readings are visible at once and the rest
		// is reached by dragging.
		mChart.setVisibleXRangeMaximum(300);

		mChart.getAxisRight().a(false);

		mChart.setOnChartGestureListener(this);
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

		rootView = inflater.inflate(R.layout.fragment_record_detail_graph, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		// With zero entries the chart is never set up and keeps no data.
		if (dataSource.getEntryCount(recordId) > 0) {
			setupChart();
		} else {
			Log.d("Debugger", "keine Eintraege");
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.setCurrentScreen(context, "RecordDetails-Chart", null);

		// The entry count is read again so a resumed fragment reloads its readings.
		if (dataSource.getEntryCount(recordId) > 0) {
			setupChart();
		} else {
			Log.d("Debugger", "keine Eintraege");
		}
	}

	/**
	 * X is the reading's position (0, 1, 2, ...) in the list returned by getReadings, not its
	 * time. Y is cast to int and so truncated, e.g. 12.9 becomes 12.
	 */
	private void loadEntries() {
		ArrayList<c.b.a.a.d.i_2> yVals = new ArrayList<>();

		double avg = dataSource.getStatistics(recordId).getAvgValue();
		ArrayList<LuxReading> readings = dataSource.getReadings(recordId, null, null, avg);
		// Any unit other than "fc" is plotted as lux. For "fc" the conversion runs before the
		// truncation.
		if (unit.equals("fc")) {
			int i = 0;
			for (LuxReading r : readings) {
				yVals.add(new c.b.a.a.d.i_2(i, (int) LuxConverter.toFootCandles(r.getValue())));
				i++;
			}
		} else { // lux
			int i = 0;
			for (LuxReading r : readings) {
				yVals.add(new c.b.a.a.d.i_2(i, (int) r.getValue()));
				i++;
			}
		}

		// Reuses the existing set and swaps only its entries, so the styling from the first load
		// stays in place.
		if (mChart.getData() != null && ((j) mChart.getData()).c() > 0) {

			((k) ((j) mChart.getData()).a(0)).a(yVals);
			((j) mChart.getData()).j();
			mChart.m();
		} else {

			k set;
			// The set is labelled with the record's name from its statistics.
			set = new k(yVals, dataSource.getStatistics(recordId).getName());
			set.a(i_2.a_2.LEFT);
			set.f(getResources().getColor(R.color.luxColor));
			set.j(getResources().getColor(2131099753));
			set.c(2F);
			set.d(3f);
			set.h(65);
			set.i(getResources().getColor(R.color.luxColor));
			set.g(Color.rgb(244, 117, 117));

			set.b(false);
			set.c(false);
			set.a(k.a_2.HORIZONTAL_BEZIER); // Bezier-Curve

			j data = new j(set);
			data.b(Color.LTGRAY);
			data.a(9F);

			// set data
			mChart.setData(data);
		}
	}

	// Handle Chartvalue selection

	@Override
	public void b() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	@Override
	public void c(MotionEvent me) {
		mChart.q();
	}

	@Override
	public void a(c.b.a.a.d.i_2 e, c.b.a.a.f.c_2 h) {
		Log.i("Entry selected", e.toString());

		mChart.a(e.d(), e.c(), ((j) mChart.getData()).a(h
				.b()).r(), 500L);
	}

	// Gestures do nothing
	@Override
	public void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}

	@Override
	public void a(MotionEvent me) {
	}

	@Override
	public void b(MotionEvent me) {
	}

	@Override
	public void a(MotionEvent me, float scaleX, float scaleY) {
	}

	@Override
	public void b(MotionEvent me, float dX, float dY) {
	}

	@Override
	public void a(MotionEvent me, c.b.a.a.i.b_2.a_2 lastPerformedGesture) {
	}

	@Override
	public void b(MotionEvent me, c.b.a.a.i.b_2.a_2 lastPerformedGesture) {
	}

}
