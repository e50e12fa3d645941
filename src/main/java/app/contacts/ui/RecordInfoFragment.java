/*
 * Shows one record's summary. populateInfo relabels the stats block, reads the aggregate for
 * recordId, converts max, min and average to foot-candles when primaryUnit is "fc", writes them as
 * text and fills the info list with an adapter over the session's info items. It runs once per
 * view from onCreateView, and the binding is cleared in onDestroyView.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.norletro.app.luxmeter.adapter.ValueListAdapter;

import de.norletro.app.luxmeter.databinding.FragmentInfo2Binding;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.utils.LuxConverter;

import app.measure.MeasurementSession;

public class RecordInfoFragment extends RecordDetailFragment {
    private FragmentInfo2Binding binding;

    /**
     * Lädt die informationen für diese Detail Seite
     */
    private void populateInfo() {
        binding.statsBlock.maxLabel.setText(R.string.label_record_max);
        binding.statsBlock.minLabel.setText(R.string.label_record_min);
        binding.statsBlock.avgLabel.setText(R.string.label_record_average);

        MeasurementSession info = database.getRecordAggregate(recordId);
        // Scaled values arrive as ints and are shown as whole numbers.
        int max = info.getScaledMax();
        int min = info.getScaledMin();
        int avg = info.getScaledAverage();

        // Each converted value is cast back to int, dropping the fraction, so the display stays
        // whole numbers in either unit.
        if (primaryUnit.equals("fc")) {
            max = (int)LuxConverter.toFootCandles(max);
            min = (int)LuxConverter.toFootCandles(min);
            avg = (int)LuxConverter.toFootCandles(avg);
        }

        binding.statsBlock.maxValue.setText(String.valueOf(max));
        binding.statsBlock.minValue.setText(String.valueOf(min));
        binding.statsBlock.avgValue.setText(String.valueOf(avg));


        // The list entries come from the same aggregate that supplied the stats above.
        ValueListAdapter adapter = new ValueListAdapter(info.buildInfoItems(), activity, R.layout.view_device_info);
        binding.infoList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callback method for creating the options menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chart_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        binding = FragmentInfo2Binding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();

        populateInfo();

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
    }
}
