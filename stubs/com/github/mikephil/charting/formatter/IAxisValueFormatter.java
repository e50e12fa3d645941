package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's IAxisValueFormatter (library not served): turns the value at an
 * axis label position into the text drawn there.
 */
public interface IAxisValueFormatter {

    /**
     * @param value the position of the label on the axis
     * @param axis  the axis the label belongs to
     * @return the label text
     */
    String getFormattedValue(float value, AxisBase axis);
}
