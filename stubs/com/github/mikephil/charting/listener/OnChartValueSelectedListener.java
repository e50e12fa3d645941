package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (library not served): told when a
 * tap on the chart selects an entry, or clears the selection.
 */
public interface OnChartValueSelectedListener {

    /**
     * Called when a tap selected an entry.
     *
     * @param e the selected entry
     * @param h where it is: its values and its data set index
     */
    void onValueSelected(Entry e, Highlight h);

    /**
     * Called when a tap selected nothing, or tapped the selected entry again.
     */
    void onNothingSelected();
}
