/*
 * Connects FragmentRecordDetailChart to its layout: the constructor looks up R.id.linechart in the
 * inflated view and stores it in mChart as a LineChart, and unbind nulls it.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import de.norletro.app.luxmeter.R;

public class FragmentRecordDetailChart_ViewBinding implements Unbinder {
	private FragmentRecordDetailChart target;

	public FragmentRecordDetailChart_ViewBinding(FragmentRecordDetailChart target, View source) {
		this.target = target;

		target.mChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mChart'", LineChart.class);
	}

	@Override
	public void unbind() {
		FragmentRecordDetailChart target = this.target;
		// Calling unbind a second time throws, because target is cleared on the first call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mChart = null;
	}
}
