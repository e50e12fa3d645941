package app.contacts.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.norletro.app.luxmeter.databinding.FragmentChartBinding;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.utils.LuxConverter;

import app.measure.MeasurementSession;
import app.measure.TimeSample;

import java.util.ArrayList;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Chart of the stored samples of one record. recordId, database and primaryUnit come from
 * RecordDetailFragment.
 */
public class ChartFragment extends RecordDetailFragment implements OnChartValueSelectedListener, OnChartGestureListener {
    private FragmentChartBinding binding;

    /**
     * Loads the values from the datastore into the chart
     */
    private void loadEntries() {
        ArrayList<Entry> entries = new ArrayList<>();

        MeasurementSession info = database.getRecordAggregate(recordId);
        // The record's multiplier factor is passed on to the value query along with the record id.
        double factor = info.getMultiplierFactor();

        ArrayList<TimeSample> rawValues =
                database.getRecordValuesPaged(recordId, null, null, factor);

        // For "fc" each value goes through LuxConverter.toFootCandles and is then truncated. The x
        // value is the sample index 0, 1, 2, and so on.
        if (primaryUnit.equals("fc")) {
            int i = 0;
            for (TimeSample val : rawValues) {
                entries.add(new Entry(i, (int)LuxConverter.toFootCandles(val.getValue())));
                i++;
            }
        } else {
            int i = 0;
            for (TimeSample val : rawValues) {
                entries.add(new Entry(i, (int)val.getValue()));
                i++;
            }
        }

        // Reached on later setupChart calls, since onCreateView and onResume both call it. The
        // else branch builds the chart data only on the first call.
        if (binding.chart.getData() != null && binding.chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) binding.chart.getData().getDataSetByIndex(0)).setValues(entries);
            binding.chart.getData().notifyDataChanged();
            binding.chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a legend
            LineDataSet set1 = new LineDataSet(entries, database.getRecordAggregate(recordId).getDescription());
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            set1.setCircleColor(getResources().getColor(R.color.colorPrimaryDark));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(getResources().getColor(R.color.colorPrimary));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // create a data object with the datasets
            LineData data = new LineData(set1);
            data.setValueTextColor(Color.LTGRAY);
            data.setValueTextSize(9f);
            binding.chart.setData(data);
        }
    }

    /**
     * Creates the chart and sets the apperance of it and loads the entries from the datastore
     */
    private void setupChart() {
        // no description text
        binding.chart.setOnChartValueSelectedListener(this);
        binding.chart.getDescription().setEnabled(false);

        // enable touch gestures
        binding.chart.setTouchEnabled(true);

        // enable scaling and dragging
        binding.chart.setDragDecelerationFrictionCoef(0.9f);
        binding.chart.setDragEnabled(true);
        binding.chart.setScaleEnabled(true);
        binding.chart.setDrawGridBackground(false);
        binding.chart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        binding.chart.setPinchZoom(true);

        // set an alternative background color
        binding.chart.setBackgroundColor(Color.WHITE);
        binding.chart.setAutoScaleMinMaxEnabled(true);
        binding.chart.setKeepPositionOnRotation(true);

        // add data
        loadEntries();

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setTextColor(Color.LTGRAY);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter((value, axis) -> formatAxisLabel(value, axis));

        // The x values are sample indices, so at most 300 samples are visible at once.
        binding.chart.setVisibleXRangeMaximum(300);

        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.setOnChartGestureListener(this);
    }

    /**
     * Callback method for the 'OnChartValueSelectedListener' interface
     */
    @Override
    public void onValueSelected(Entry e, Highlight highlight) {
        Log.i("Entry selected", e.toString());
        binding.chart.centerViewToAnimated(e.getX(), e.getY(),
                binding.chart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency(), 500);
    }

    /**
     * Callback method for the 'OnChartValueSelectedListener' interface
     * Unused but required
     */
    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Formats labels on the axis elements
     */
    private String formatAxisLabel(float value, AxisBase axis) {
        // Keeps the float and adds a space: 12.0 with "lx" gives "12.0 lx".
        return value + " " + primaryUnit;
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {
    }


    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }


    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        binding.chart.fitScreen();
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Callback method from the super class
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chart_menu, menu);
    }

    /**
     * Callback method for the view creation
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        binding = FragmentChartBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();

        // The chart is set up only when the record has values; otherwise it stays empty.
        if (database.countRecordValues(recordId) > 0) {
            setupChart();
        } else {
            Log.d("Debugger", "keine Eintraege");
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, so a freshly created view loads its entries twice.
        if (database.countRecordValues(recordId) > 0) {
            setupChart();
        } else {
            Log.d("Debugger", "keine Eintraege");
        }
    }
}
