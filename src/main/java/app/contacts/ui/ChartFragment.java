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

import databinding.FragmentChartBinding;

import de.norletro.app.luxmeter.R;

import helper.Precision;

import app.measure.MeasurementSession;
import app.measure.TimeSample;

import java.util.ArrayList;

import r1.h_2;
import r1.i_2;

import x1.b_2;
import x1.c_2;

/**
 * Chart of the stored samples of one record. recordId, database and primaryUnit come from
 * RecordDetailFragment.
 */
public class ChartFragment extends RecordDetailFragment implements x1.d_2, c_2 {
    private FragmentChartBinding binding;

    /**
     * Loads the values from the datastore into the chart
     */
    private void loadEntries() {
        ArrayList<r1.g_2> entries = new ArrayList<>();

        MeasurementSession info = database.getRecordAggregate(recordId);
        // The record's multiplier factor is passed on to the value query along with the record id.
        double factor = info.getMultiplierFactor();

        ArrayList<TimeSample> rawValues = (ArrayList<TimeSample>)
                database.getRecordValuesPaged(recordId, null, null, factor);

        // For "fc" each value goes through Precision.toFootCandles and is then truncated. The x
        // value is the sample index 0, 1, 2, and so on.
        if (primaryUnit.equals("fc")) {
            int i = 0;
            for (TimeSample val : rawValues) {
                entries.add(new r1.g_2(i, (int)Precision.toFootCandles(val.getValue())));
                i++;
            }
        } else {
            int i = 0;
            for (TimeSample val : rawValues) {
                entries.add(new r1.g_2(i, (int)val.getValue()));
                i++;
            }
        }

        // Reached on later setupChart calls, since onCreateView and onResume both call it. The
        // else branch builds the chart data only on the first call.
        if (binding.chart.getData() != null && binding.chart.getData().j() > 0) {
            ((i_2) binding.chart.getData().i(0)).p0(entries);
            binding.chart.getData().v();
            binding.chart.o();
        } else {
            // create a dataset and give it a legend
            i_2 set1 = new i_2(entries, database.getRecordAggregate(recordId).getDescription());
            set1.h0(q1.i_2.a_2.LEFT);
            set1.i0(getResources().getColor(R.color.colorPrimary));
            set1.w0(getResources().getColor(R.color.colorPrimaryDark));
            set1.u0(2f);
            set1.x0(3f);
            set1.s0(65);
            set1.t0(getResources().getColor(R.color.colorPrimary));
            set1.r0(Color.rgb(244, 117, 117));
            set1.y0(false);
            set1.z0(false);
            set1.A0(i_2.a_2.HORIZONTAL_BEZIER);

            // create a data object with the datasets
            h_2 data = new h_2(set1);
            data.w(Color.LTGRAY);
            data.x(9f);
            binding.chart.setData(data);
        }
    }

    /**
     * Creates the chart and sets the apperance of it and loads the entries from the datastore
     */
    private void setupChart() {
        // no description text
        binding.chart.setOnChartValueSelectedListener(this);
        binding.chart.getDescription().g(false);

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

        q1.h_2 xAxis = binding.chart.getXAxis();
        xAxis.i(11f);
        xAxis.h(Color.LTGRAY);
        xAxis.G(false);
        xAxis.F(false);
        xAxis.N(q1.h_2.a_2.BOTTOM);
        xAxis.E(0f);
        xAxis.H(1f);

        q1.i_2 leftAxis = binding.chart.getAxisLeft();
        leftAxis.h(Color.LTGRAY);
        leftAxis.G(true);
        leftAxis.I(true);
        leftAxis.J((value, axis) -> formatAxisLabel(value, axis));

        // The x values are sample indices, so at most 300 samples are visible at once.
        binding.chart.setVisibleXRangeMaximum(300);

        binding.chart.getAxisRight().g(false);
        binding.chart.setOnChartGestureListener(this);
    }

    /**
     * Callback method for the 'OnChartValueSelectedListener' interface
     */
    @Override
    public void i(r1.g_2 e, t1.b_2 highlight) {
        Log.i("Entry selected", e.toString());
        binding.chart.v(e.f(), e.c(),
                binding.chart.getData().i(highlight.c()).L(), 500);
    }

    /**
     * Callback method for the 'OnChartValueSelectedListener' interface
     * Unused but required
     */
    @Override
    public void c() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Formats labels on the axis elements
     */
    private String formatAxisLabel(float value, q1.a_2 axis) {
        // Keeps the float and adds a space: 12.0 with "lx" gives "12.0 lx".
        return value + " " + primaryUnit;
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void p(MotionEvent me) {
    }


    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void q(MotionEvent me) {
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void h(MotionEvent me, b_2.a_2 lastPerformedGesture) {
    }


    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void l(MotionEvent me, b_2.a_2 lastPerformedGesture) {
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void g(MotionEvent me1, float velX, float velY) {

    }

    @Override
    public void m(MotionEvent me, MotionEvent me1, float velX, float velY) {

    }

    @Override
    public void d(MotionEvent me) {
        binding.chart.x();
    }

    /**
     * Callback method for the 'OnChartGestureListener' interface, unused
     */
    @Override
    public void f(MotionEvent me1, float velX, float velY) {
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
