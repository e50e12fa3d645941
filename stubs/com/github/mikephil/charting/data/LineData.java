package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineData (library not served): the line data sets of a line
 * chart.
 */
public class LineData extends ChartData<ILineDataSet> {

    /**
     * Creates data without sets; sets are added later.
     */
    public LineData() {
        super();
    }

    /**
     * @param dataSets the initial data sets
     */
    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }
}
