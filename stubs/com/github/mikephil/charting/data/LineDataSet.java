package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (library not served): the entries of one line of the
 * chart, its label and how it is styled. The chart draws it as a polyline in its colour and line
 * width; the other style values are kept as set.
 */
public class LineDataSet implements ILineDataSet {

    /**
     * How the points are joined.
     */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private List<Entry> mValues;
    private final String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = dpToPx(2.5f);
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = dpToPx(17f);
    private boolean mDrawValues = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleRadius = dpToPx(8f);
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private Mode mMode = Mode.LINEAR;

    /**
     * @param values the entries, or null to start empty
     * @param label  the label shown in the legend
     */
    public LineDataSet(List<Entry> values, String label) {
        mValues = values != null ? values : new ArrayList<>();
        mLabel = label;
    }

    private static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Replaces the entries.
     */
    public void setValues(List<Entry> values) {
        mValues = values != null ? values : new ArrayList<>();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public boolean addEntry(Entry e) {
        if (e == null) {
            return false;
        }
        return mValues.add(e);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    /**
     * Sets the y axis the set is plotted against.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /**
     * Sets the colour the line is drawn in.
     */
    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    /**
     * Sets the line width in dp, kept between 0.2 and 10.
     */
    public void setLineWidth(float width) {
        mLineWidth = dpToPx(Math.max(0.2f, Math.min(10f, width)));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = dpToPx(size);
    }

    /**
     * Sets whether each entry's value is written beside it.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /**
     * Sets the colour a selected entry is marked in.
     */
    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    /**
     * Sets the colour of the area below the line.
     */
    public void setFillColor(int color) {
        mFillColor = color;
    }

    /**
     * Sets the opacity (0-255) of the area below the line.
     */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    /**
     * Sets the colour of the circles at the points.
     */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * Sets the radius of the circles at the points in dp (at least 1).
     */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            mCircleRadius = dpToPx(radius);
        }
    }

    /**
     * Sets whether circles are drawn at the points.
     */
    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    /**
     * Sets whether the circles at the points have a hole.
     */
    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    /**
     * Sets how the points are joined.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }
}
