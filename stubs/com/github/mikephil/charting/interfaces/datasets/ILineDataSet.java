package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's ILineDataSet (library not served): a data set drawn as a line.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /**
     * @return the width of the line, in pixels
     */
    float getLineWidth();
}
