package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (library not served): a vertical axis of the chart (the
 * chart has one on the left and one on the right).
 */
public class YAxis extends AxisBase {

    /**
     * The y axis a data set is plotted against.
     */
    public enum AxisDependency {
        LEFT
    }
}
