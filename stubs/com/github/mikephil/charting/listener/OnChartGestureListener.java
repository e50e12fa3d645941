package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Stand-in for MPAndroidChart's OnChartGestureListener (library not served): told about the
 * touch gestures performed on a chart.
 */
public interface OnChartGestureListener {

    /**
     * A touch sequence starts (finger down).
     */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /**
     * A touch sequence ends (finger up or cancelled).
     */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /**
     * The chart was long-pressed.
     */
    void onChartLongPressed(MotionEvent me);

    /**
     * The chart was double-tapped.
     */
    void onChartDoubleTapped(MotionEvent me);

    /**
     * The chart was tapped once.
     */
    void onChartSingleTapped(MotionEvent me);

    /**
     * The chart was flung.
     */
    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /**
     * The chart was zoomed by a pinch.
     */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /**
     * The chart was dragged.
     */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
