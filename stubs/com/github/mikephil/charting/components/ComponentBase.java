package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Stand-in for MPAndroidChart's ComponentBase (library not served): what every chart component
 * (axis, legend, description, limit line) has: whether it is shown, and its text colour and size.
 */
public abstract class ComponentBase {

    /** Whether the component is drawn. */
    protected boolean mEnabled = true;
    /** Text colour of the component's labels. */
    protected int mTextColor = Color.BLACK;
    /** Text size of the component's labels, in pixels. */
    protected float mTextSize = dpToPx(10f);

    /**
     * Converts density-independent pixels to pixels of the device's display.
     */
    static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Shows or hides the component.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * @return true if the component is drawn
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Sets the colour of the component's labels.
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * @return the colour of the component's labels
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Sets the size of the component's labels in dp, kept between 6 and 24.
     */
    public void setTextSize(float size) {
        mTextSize = dpToPx(Math.max(6f, Math.min(24f, size)));
    }

    /**
     * @return the size of the component's labels, in pixels
     */
    public float getTextSize() {
        return mTextSize;
    }
}
