package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's LimitLine (library not served): a labelled horizontal line an
 * axis draws at a fixed value, e.g. a threshold.
 */
public class LimitLine extends ComponentBase {

    /**
     * Where the label is drawn relative to the line.
     */
    public enum LimitLabelPosition {
        RIGHT_TOP
    }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = dpToPx(2f);
    private final int mLineColor = Color.rgb(237, 91, 91);
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    /**
     * @param limit the axis value the line is drawn at
     * @param label the text drawn beside the line
     */
    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    /**
     * @return the axis value the line is drawn at
     */
    public float getLimit() {
        return mLimit;
    }

    /**
     * @return the text drawn beside the line
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Sets the line width in dp, kept between 0.2 and 12.
     */
    public void setLineWidth(float width) {
        mLineWidth = dpToPx(Math.max(0.2f, Math.min(12f, width)));
    }

    /**
     * @return the line width, in pixels
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * @return the colour of the line
     */
    public int getLineColor() {
        return mLineColor;
    }

    /**
     * Sets where the label is drawn relative to the line.
     */
    public void setLabelPosition(LimitLabelPosition position) {
        mLabelPosition = position;
    }
}
