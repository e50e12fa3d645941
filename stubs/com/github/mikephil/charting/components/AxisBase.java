package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's AxisBase (library not served): what the x and y axis share:
 * labels (formatter, spacing), grid lines, axis line and limit lines.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private float mAxisMinimum;
    private boolean mCustomAxisMin = false;

    /**
     * Sets the formatter that turns label positions into label texts.
     */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * @return the formatter set, or a plain one printing whole numbers without decimals and
     * other numbers with one decimal
     */
    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            return (value, axis) -> value == Math.rint(value)
                    ? String.valueOf((long) value)
                    : String.format(java.util.Locale.getDefault(), "%.1f", value);
        }
        return mValueFormatter;
    }

    /**
     * Adds a line drawn across the chart at the given limit line's value.
     */
    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    /**
     * @return the limit lines of this axis
     */
    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /**
     * Sets whether a grid line is drawn at each label.
     */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * @return true if a grid line is drawn at each label
     */
    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /**
     * Sets whether the line along the axis is drawn.
     */
    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /**
     * Sets the smallest step between two labels and makes it count.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /**
     * @return the smallest step between two labels
     */
    public float getGranularity() {
        return mGranularity;
    }

    /**
     * Sets whether the smallest label step counts.
     */
    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /**
     * @return true if the smallest label step counts
     */
    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    /**
     * Fixes the lowest value of the axis instead of taking it from the data.
     */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }
}
