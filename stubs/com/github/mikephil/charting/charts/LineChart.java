package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's LineChart (library not served): a View that keeps its
 * {@link LineData} and draws it plainly. Each data set is a polyline in its colour and line
 * width, scaled into the view; the axes' limit lines, the y labels (through the axes' value
 * formatters), the x labels and a legend are drawn around it. Only the x direction is zoomed and
 * dragged; the y range always fits the data (or, with auto-scaling, the shown part of it). A tap
 * selects the nearest shown entry and tells the selection listener; gestures are reported to the
 * gesture listener.
 */
public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";
    private static final float MAX_ZOOM = 1000f;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();

    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;
    private boolean mHighlightPerDrag = true;
    private boolean mAutoScaleMinMax = false;
    private boolean mKeepPositionOnRotation = false;
    private float mDragDecelerationFrictionCoef = 0.9f;

    /** Range of the data as of the last {@link #notifyDataSetChanged()}. */
    private float mXMin;
    private float mXMax = 1f;
    private float mYMin;
    private float mYMax = 1f;

    /** Widest x range shown at once (set by {@link #setVisibleXRangeMaximum(float)}). */
    private float mVisibleXRangeMaximum = Float.POSITIVE_INFINITY;
    /** User zoom in x: the whole x range divided by the shown range. */
    private float mZoom = 1f;
    /** Lowest x value shown, NaN for the start of the data. */
    private float mViewLeft = Float.NaN;
    private ValueAnimator mAnimator;

    private Entry mSelectedEntry;
    private int mSelectedSet = -1;

    /** Layout worked out by {@link #computeLayout()}: plot area and shown ranges. */
    private final RectF mContent = new RectF();
    private float mShownXMin;
    private float mShownXRange = 1f;
    private float mShownYMin;
    private float mShownYMax = 1f;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private MotionEvent mCurrentEvent;
    private ChartGesture mLastGesture = ChartGesture.NONE;

    /**
     * Constructor used when the chart is inflated from a layout.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mGridPaint.setStyle(Paint.Style.STROKE);
        TouchHandler handler = new TouchHandler();
        mGestureDetector = new GestureDetector(context, handler);
        mScaleDetector = new ScaleGestureDetector(context, handler.scaleHandler);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- data

    /**
     * Sets the data to show, clears the selection and refreshes the chart.
     */
    public void setData(LineData data) {
        mData = data;
        mSelectedEntry = null;
        mSelectedSet = -1;
        notifyDataSetChanged();
    }

    /**
     * @return the data shown, or null if none was set
     */
    public LineData getData() {
        return mData;
    }

    /**
     * Takes over the data's current x and y range and redraws. Call after the data changed
     * (after {@link LineData#notifyDataChanged()}).
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXMin = mData.getXMin();
            mXMax = mData.getXMax();
            if (mXMax - mXMin == 0f) {
                mXMin -= 1f;
                mXMax += 1f;
            }
            mYMin = mData.getYMin();
            mYMax = mData.getYMax();
        }
        invalidate();
    }

    /**
     * Removes all data sets (the data object stays) and redraws.
     */
    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        mSelectedEntry = null;
        mSelectedSet = -1;
        invalidate();
    }

    // ---------------------------------------------------------------- components

    /**
     * @return the horizontal axis
     */
    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * @return the y axis on the left
     */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * @return the y axis on the right
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * @return the legend below the chart
     */
    public Legend getLegend() {
        return mLegend;
    }

    /**
     * @return the chart's description label
     */
    public Description getDescription() {
        return mDescription;
    }

    // ---------------------------------------------------------------- settings

    /**
     * Sets the listener told about tapped (selected) entries.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /**
     * Sets the listener told about gestures on the chart.
     */
    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    /**
     * Sets whether the chart reacts to touches at all.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Sets whether the chart can be dragged sideways.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Sets whether the chart can be zoomed (pinch and double tap).
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Sets whether a pinch zooms both directions at once.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Sets whether the plot area gets a light grey background.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /**
     * Sets whether dragging selects values.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /**
     * Sets whether the y range fits the shown entries only (instead of all entries).
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
        invalidate();
    }

    /**
     * Sets whether the shown range is kept when the view changes size.
     */
    public void setKeepPositionOnRotation(boolean keep) {
        mKeepPositionOnRotation = keep;
    }

    /**
     * Sets how fast a fling slows down, kept between 0 and 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /**
     * Draws the chart in a hardware or a software layer.
     */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    // ---------------------------------------------------------------- viewport

    private float fullXRange() {
        return Math.max(mXMax - mXMin, Float.MIN_NORMAL);
    }

    /** The zoom in force: the user's, or more if the visible range maximum asks for it. */
    private float effectiveZoom() {
        return Math.max(mZoom, fullXRange() / mVisibleXRangeMaximum);
    }

    private float visibleXRange() {
        return fullXRange() / effectiveZoom();
    }

    private float clampViewLeft(float left) {
        float max = Math.max(mXMin, mXMax - visibleXRange());
        return Math.max(mXMin, Math.min(max, left));
    }

    private float currentViewLeft() {
        return clampViewLeft(Float.isNaN(mViewLeft) ? mXMin : mViewLeft);
    }

    /**
     * Limits the x range shown at once; the chart can be dragged to see the rest.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange > 0f ? maxXRange : Float.POSITIVE_INFINITY;
        invalidate();
    }

    /**
     * Drags the chart so that the given x value is at the left edge (as far as the data
     * reaches).
     */
    public void moveViewToX(float xValue) {
        cancelAnimation();
        mViewLeft = clampViewLeft(xValue);
        invalidate();
    }

    /**
     * Drags the chart, animated over the given time, so that the given x value is in the middle.
     * The y value and axis are taken as given but not needed: the y range always fits the data.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis,
                                     long duration) {
        cancelAnimation();
        float from = currentViewLeft();
        float to = clampViewLeft(xValue - visibleXRange() / 2f);
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            mViewLeft = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * Undoes all zooming and dragging (and the visible range maximum), so all data is shown.
     */
    public void fitScreen() {
        cancelAnimation();
        mZoom = 1f;
        mVisibleXRangeMaximum = Float.POSITIVE_INFINITY;
        mViewLeft = Float.NaN;
        invalidate();
    }

    /**
     * Lets the chart work its offsets (room for labels and legend) out anew and redraws.
     */
    public void resetViewPortOffsets() {
        computeLayout();
        invalidate();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Zooms the x direction by the given factor, keeping the value under pixel x in place.
     */
    private void zoomAt(float px, float factor) {
        float width = visibleXRange();
        float left = currentViewLeft();
        float focus = mContent.width() > 0f
                ? left + (px - mContent.left) / mContent.width() * width
                : left + width / 2f;
        float minZoom = Math.max(1f, fullXRange() / mVisibleXRangeMaximum);
        mZoom = Math.max(minZoom, Math.min(MAX_ZOOM, effectiveZoom() * factor));
        float newWidth = visibleXRange();
        mViewLeft = clampViewLeft(focus - (focus - left) * newWidth / width);
        invalidate();
    }

    // ---------------------------------------------------------------- layout and drawing

    private float xPx(float x) {
        return mContent.left + (x - mShownXMin) / mShownXRange * mContent.width();
    }

    private float yPx(float y) {
        return mContent.bottom - (y - mShownYMin) / (mShownYMax - mShownYMin) * mContent.height();
    }

    /**
     * Works out the shown x and y range and the plot area left between labels and legend.
     */
    private void computeLayout() {
        mShownXMin = currentViewLeft();
        mShownXRange = visibleXRange();

        float min = mYMin;
        float max = mYMax;
        if (mAutoScaleMinMax && mData != null) {
            float lo = Float.MAX_VALUE;
            float hi = -Float.MAX_VALUE;
            float end = mShownXMin + mShownXRange;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                ILineDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() >= mShownXMin && e.getX() <= end) {
                        lo = Math.min(lo, e.getY());
                        hi = Math.max(hi, e.getY());
                    }
                }
            }
            if (lo <= hi) {
                min = lo;
                max = hi;
            }
        }
        float range = max - min;
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            range = 2f;
        }
        mShownYMax = max + range * 0.1f;
        mShownYMin = min - range * 0.1f;

        float pad = dp(10f);
        float gap = dp(4f);
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - pad;
        if (mLegend.isEnabled() && mData != null && mData.getDataSetCount() > 0) {
            bottom -= mLegend.getTextSize() + gap;
        }
        if (mXAxis.isEnabled()) {
            float height = mXAxis.getTextSize() + gap;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= height;
            } else {
                top += height;
            }
        }
        if (mAxisLeft.isEnabled()) {
            left += widestLabel(mAxisLeft, labelValues(mShownYMin, mShownYMax, mAxisLeft)) + gap;
        }
        if (mAxisRight.isEnabled()) {
            right -= widestLabel(mAxisRight, labelValues(mShownYMin, mShownYMax, mAxisRight)) + gap;
        }
        mContent.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    /**
     * Label positions between min and max: about five steps of a round size, no finer than the
     * axis' granularity when that is on.
     */
    private static float[] labelValues(float min, float max, AxisBase axis) {
        double raw = (max - min) / 5.0;
        if (axis.isGranularityEnabled()) {
            raw = Math.max(raw, axis.getGranularity());
        }
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return new float[0];
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.max(0, Math.floor((max - first) / step + 1e-6) + 1);
        count = Math.min(count, 50);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            double v = first + i * step;
            values[i] = Math.abs(v) < step * 1e-6 ? 0f : (float) v;
        }
        return values;
    }

    private float widestLabel(AxisBase axis, float[] values) {
        mTextPaint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (float v : values) {
            widest = Math.max(widest,
                    mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeLayout();
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }
        if (mDrawGridBackground) {
            mGridPaint.setStyle(Paint.Style.FILL);
            mGridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mGridPaint);
            mGridPaint.setStyle(Paint.Style.STROKE);
        }
        float[] xLabels = labelValues(mShownXMin, mShownXMin + mShownXRange, mXAxis);
        float[] leftLabels = labelValues(mShownYMin, mShownYMax, mAxisLeft);
        float[] rightLabels = labelValues(mShownYMin, mShownYMax, mAxisRight);
        drawGrid(canvas, xLabels, leftLabels);

        canvas.save();
        canvas.clipRect(mContent);
        drawDataSets(canvas);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        canvas.restore();

        drawYLabels(canvas, mAxisLeft, leftLabels, true);
        drawYLabels(canvas, mAxisRight, rightLabels, false);
        drawXLabels(canvas, xLabels);
        drawLegend(canvas);
    }

    private void drawGrid(Canvas canvas, float[] xLabels, float[] yLabels) {
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(dp(1f) / 2f);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : yLabels) {
                float y = yPx(v);
                canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xLabels) {
                float x = xPx(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
            }
        }
    }

    private void drawDataSets(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            mPath.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    mPath.moveTo(xPx(e.getX()), yPx(e.getY()));
                } else {
                    mPath.lineTo(xPx(e.getX()), yPx(e.getY()));
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(mPath, mLinePaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        float gap = dp(4f);
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = yPx(line.getLimit());
            mGridPaint.setColor(line.getLineColor());
            mGridPaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextSize(line.getTextSize());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, mContent.right - gap,
                        y - line.getLineWidth() / 2f - gap, mTextPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float gap = dp(4f);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - gap : mContent.right + gap;
        for (float v : values) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), x,
                    yPx(v) + axis.getTextSize() / 3f, mTextPaint);
        }
    }

    private void drawXLabels(Canvas canvas, float[] values) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float gap = dp(4f);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mContent.bottom + gap + mXAxis.getTextSize()
                : mContent.top - gap;
        for (float v : values) {
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v, mXAxis), xPx(v), y,
                    mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData.getDataSetCount() == 0) {
            return;
        }
        float form = dp(8f);
        float textSize = mLegend.getTextSize();
        float x = getPaddingLeft() + dp(10f);
        float baseline = getHeight() - getPaddingBottom() - dp(10f);
        float middle = baseline - textSize / 3f;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            mGridPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mGridPaint.setStrokeWidth(dp(3f));
                canvas.drawLine(x, middle, x + form, middle, mGridPaint);
            } else {
                mGridPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, middle - form / 2f, x + form, middle + form / 2f, mGridPaint);
                mGridPaint.setStyle(Paint.Style.STROKE);
            }
            x += form + dp(3f);
            String label = set.getLabel();
            if (label != null) {
                canvas.drawText(label, x, baseline, mTextPaint);
                x += mTextPaint.measureText(label);
            }
            x += dp(10f);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastGesture = ChartGesture.NONE;
            if (mGestureListener != null) {
                mGestureListener.onChartGestureStart(event, mLastGesture);
            }
        }
        mCurrentEvent = event;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        mCurrentEvent = null;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mGestureListener != null) {
                mGestureListener.onChartGestureEnd(event, mLastGesture);
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the shown entry nearest to the tapped point (by x first, then by y) and tells the
     * selection listener; tapping nothing, or the selected entry again, clears the selection.
     */
    private void selectAt(float px, float py) {
        computeLayout();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        float end = mShownXMin + mShownXRange;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < mShownXMin || e.getX() > end) {
                    continue;
                }
                float dx = Math.abs(xPx(e.getX()) - px);
                float dy = Math.abs(yPx(e.getY()) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null || (best == mSelectedEntry && bestSet == mSelectedSet)) {
            mSelectedEntry = null;
            mSelectedSet = -1;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mSelectedEntry = best;
            mSelectedSet = bestSet;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(best,
                        new Highlight(best.getX(), best.getY(), bestSet));
            }
        }
    }

    /**
     * Turns the detected gestures into selection, dragging and zooming, and reports them.
     */
    private final class TouchHandler extends ChartTouchListener {

        final ScaleGestureDetector.SimpleOnScaleGestureListener scaleHandler =
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (!mScaleEnabled) {
                            return false;
                        }
                        float factor = detector.getScaleFactor();
                        mLastGesture = mPinchZoom ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
                        zoomAt(detector.getFocusX(), factor);
                        if (mGestureListener != null && mCurrentEvent != null) {
                            mGestureListener.onChartScale(mCurrentEvent, factor,
                                    mPinchZoom ? factor : 1f);
                        }
                        return true;
                    }
                };

        @Override
        public boolean onDown(MotionEvent e) {
            cancelAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mLastGesture = ChartGesture.SINGLE_TAP;
            if (mGestureListener != null) {
                mGestureListener.onChartSingleTapped(e);
            }
            selectAt(e.getX(), e.getY());
            performClick();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mLastGesture = ChartGesture.DOUBLE_TAP;
            if (mGestureListener != null) {
                mGestureListener.onChartDoubleTapped(e);
            }
            if (mScaleEnabled && mData.getEntryCount() > 0) {
                zoomAt(e.getX(), 1.4f);
                if (mGestureListener != null) {
                    mGestureListener.onChartScale(e, 1.4f, mPinchZoom ? 1.4f : 1f);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mLastGesture = ChartGesture.LONG_PRESS;
            if (mGestureListener != null) {
                mGestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mDragEnabled || mScaleDetector.isInProgress() || mContent.width() <= 0f) {
                return false;
            }
            mLastGesture = ChartGesture.DRAG;
            float width = visibleXRange();
            mViewLeft = clampViewLeft(currentViewLeft() + distanceX / mContent.width() * width);
            if (width < fullXRange() && getParent() != null) {
                // The chart itself can move, so the parent (e.g. a pager) must not take the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mGestureListener != null) {
                mGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastGesture = ChartGesture.FLING;
            if (mGestureListener != null) {
                mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }
}
