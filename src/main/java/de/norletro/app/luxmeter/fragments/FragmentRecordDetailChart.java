/*
 * Draws a line chart of a record's stored readings, with one point per reading placed at its
 * position in the list and shown in lux or foot-candles depending on primaryUnit. onCreateView and
 * onResume each check that the database holds values for recordId, then call setupChart.
 * setupChart configures the chart, calls loadEntries to create or refill the data set, and then
 * styles the axes. mChart is assigned by the binding class during ButterKnife.bind, so setupChart
 * only works after binding. Selecting a point centres the view on it, and a single tap resets the
 * zoom.
 */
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
import butterknife.Unbinder;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.utils.LuxConverter;
import app.measure.TimeSample;

import java.util.ArrayList;

import app.contacts.ui.RecordDetailFragment;

/**
 * Line chart of the measured values of a record
 */
public class FragmentRecordDetailChart extends RecordDetailFragment implements OnChartValueSelectedListener, OnChartGestureListener {

	/**
	 * Set by FragmentRecordDetailChart_ViewBinding when ButterKnife.bind runs and cleared by its
	 * unbind, so it is null outside that window.
	 */
	LineChart mChart;

	private View rootView;
	private Unbinder unbinder;

	public FragmentRecordDetailChart() {
	}

	private void setupChart() {

		mChart.setOnChartValueSelectedListener(this);
		mChart.getDescription().setEnabled(false);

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
		// The Y range is recomputed for whatever part of the data is visible, so zooming into a
		// dim stretch still fills the height.
		mChart.setAutoScaleMinMaxEnabled(true);
		mChart.setKeepPositionOnRotation(true);

		// Data is loaded before the axes are styled and before the visible range is limited, so
		// those later calls act on a chart that already holds entries.
		loadEntries();

		XAxis xAxis = mChart.getXAxis();
		xAxis.setTextSize(11f);
		xAxis.setTextColor(Color.LTGRAY);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// X values are integer list indices starting at 0, so the axis starts at 0 and labels step
		// by whole indices.
		xAxis.setAxisMinimum(0f);
		xAxis.setGranularity(1f);

		YAxis left = mChart.getAxisLeft();
		left.setTextColor(Color.LTGRAY);
		left.setDrawGridLines(true);
		left.setGranularityEnabled(true);

		// Y labels append the current unit; for example, 120f with primaryUnit "lux" becomes
		// "120.0 lux", because a float concatenated to a string keeps its decimal.
		left.setValueFormatter((value, axis) -> (value + " " + primaryUnit));

		// At most 300 points are on screen at once; with 1000 readings the first 300 are shown and
		// the rest are reached by dragging.
		mChart.setVisibleXRangeMaximum(300);

		// Only the left axis is shown, which matches the LEFT axis dependency given to the data
		// set in loadEntries.
		mChart.getAxisRight().setEnabled(false);

		mChart.setOnChartGestureListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * setHasOptionsMenu(true) in onCreateView makes the fragment receive this callback; it adds
	 * the menu_empty resource.
	 */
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

		// With no stored values the chart is left unconfigured and only a debug message is logged.
		if (database.countRecordValues(recordId) > 0) {
			setupChart();
		} else {
			Log.d("Debugger", "keine Eintraege");
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "RecordDetails-Chart", null);

		// Runs setupChart again on every resume; on that pass loadEntries finds the existing data
		// set and replaces its values instead of creating a new one.
		if (database.countRecordValues(recordId) > 0) {
			setupChart();
		} else {
			Log.d("Debugger", "keine Eintraege");
		}
	}

	/**
	 * Builds one Entry per reading, with x as its index in the returned list (not a timestamp) and
	 * y cast to int. The aggregate's multiplier factor goes to the paged query with null for both
	 * other arguments. For example, a lux reading of 537.9 at position 3 becomes Entry(3, 537),
	 * while in "fc" mode the converted value is truncated in the same way.
	 */
	private void loadEntries() {
		ArrayList<Entry> yVals = new ArrayList<>();

		double factor = database.getRecordAggregate(recordId).getMultiplierFactor();
		ArrayList<TimeSample> readings = database.getRecordValuesPaged(recordId, null, null, factor);
		if (primaryUnit.equals("fc")) {
			int i = 0;
			for (TimeSample r : readings) {
				yVals.add(new Entry(i, (int) LuxConverter.toFootCandles(r.getValue())));
				i++;
			}
		} else { // lux
			int i = 0;
			for (TimeSample r : readings) {
				yVals.add(new Entry(i, (int) r.getValue()));
				i++;
			}
		}

		// If the chart already has a data set, only its values are swapped and both the data and
		// the chart are notified so bounds are recalculated; the first set's label and styling are
		// kept. Otherwise a new styled set is built.
		if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {

			((LineDataSet) mChart.getData().getDataSetByIndex(0)).setValues(yVals);
			mChart.getData().notifyDataChanged();
			mChart.notifyDataSetChanged();
		} else {

			LineDataSet set;
			// The legend label for the set is the description of the record's aggregate.
			set = new LineDataSet(yVals, database.getRecordAggregate(recordId).getDescription());
			set.setAxisDependency(YAxis.AxisDependency.LEFT);
			set.setColor(getResources().getColor(R.color.luxColor));
			set.setCircleColor(getResources().getColor(2131099753));
			set.setLineWidth(2F);
			set.setCircleRadius(3f);
			set.setFillAlpha(65);
			set.setFillColor(getResources().getColor(R.color.luxColor));
			set.setHighLightColor(Color.rgb(244, 117, 117));

			// The line is drawn as a horizontal Bezier curve without point markers; fill colour
			// and alpha are set on the data set.
			set.setDrawCircleHole(false);
			set.setDrawCircles(false);
			set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); // Bezier-Curve

			LineData data = new LineData(set);
			data.setValueTextColor(Color.LTGRAY);
			data.setValueTextSize(9F);

			// set data
			mChart.setData(data);
		}
	}

	// Handle Chartvalue selection

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		// A single tap undoes any zoom or pan by fitting the whole data set back on screen.
		mChart.fitScreen();
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		Log.i("Entry selected", e.toString());

		// Animates over 500 ms to centre on the chosen entry, using the axis of the data set the
		// highlight came from, which is the left axis here.
		mChart.centerViewToAnimated(e.getX(), e.getY(), mChart.getData().getDataSetByIndex(h
				.getDataSetIndex()).getAxisDependency(), 500L);
	}

	// Gestures do nothing
	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
	}

	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
	}

	@Override
	public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
	}

}
