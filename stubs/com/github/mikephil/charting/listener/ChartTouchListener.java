package com.github.mikephil.charting.listener;

import android.view.GestureDetector;

/**
 * Stand-in for MPAndroidChart's ChartTouchListener (library not served): the base of a chart's
 * gesture handling, and the kinds of gesture it reports to an {@link OnChartGestureListener}.
 */
public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The gesture a touch sequence performed.
     */
    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
