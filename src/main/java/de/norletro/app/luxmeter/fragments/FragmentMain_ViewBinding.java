/*
 * Wires FragmentMain's view fields to the views of its inflated layout and clears them again. The
 * constructor is reached through ButterKnife.bind in onCreateView; it looks up each view by id and
 * type and assigns it straight to the fragment's package-visible field. unbind sets every field
 * back to null. Every lookup is required, so a layout that lacks one of these ids or holds a view
 * of another type fails when the binding is made.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.norletro.app.luxmeter.R;

public class FragmentMain_ViewBinding implements Unbinder {
    private FragmentMain fragment;

    public FragmentMain_ViewBinding(FragmentMain fragment, View source) {
        this.fragment = fragment;

        fragment.tvPuValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvPuValue'", TextView.class);
        fragment.tvUnitPu = Utils.findRequiredViewAsType(source, R.id.unit, "field 'tvUnitPu'", TextView.class);
        fragment.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        fragment.tvMinHeader = Utils.findRequiredViewAsType(source, R.id.tv_min_label, "field 'tvMinHeader'", TextView.class);
        fragment.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
        fragment.tvAvgHeader = Utils.findRequiredViewAsType(source, R.id.tv_avg_label, "field 'tvAvgHeader'", TextView.class);
        fragment.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        fragment.tvMaxHeader = Utils.findRequiredViewAsType(source, R.id.tv_max_label, "field 'tvMaxHeader'", TextView.class);
        // Required even when the chart preference is off; onCreateView then hides the chart rather
        // than leaving the field unset.
        fragment.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        fragment.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        FragmentMain fragment = this.fragment;
        // The fragment reference is dropped on the first call, so a second unbind throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.tvPuValue = null;
        fragment.tvUnitPu = null;
        fragment.tvMin = null;
        fragment.tvMinHeader = null;
        fragment.tvAvg = null;
        fragment.tvAvgHeader = null;
        fragment.tvMax = null;
        fragment.tvMaxHeader = null;
        fragment.mChart = null;
        fragment.fab = null;
    }
}
