package com.github.mikephil.charting.data;

import android.util.Log;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData (library not served): the data sets a chart shows and
 * the range their entries span, worked out again by {@link #notifyDataChanged()}.
 *
 * @param <T> the kind of data set
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> mDataSets = new ArrayList<>();
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    /**
     * @param dataSets the initial data sets
     */
    @SafeVarargs
    protected ChartData(T... dataSets) {
        for (T set : dataSets) {
            if (set != null) {
                mDataSets.add(set);
            }
        }
        calcMinMax();
    }

    /**
     * Works the x and y range out anew from all entries of all sets (0 when there are none).
     */
    private void calcMinMax() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        boolean any = false;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                any = true;
            }
        }
        if (!any) {
            xMin = xMax = yMin = yMax = 0f;
        }
        mXMin = xMin;
        mXMax = xMax;
        mYMin = yMin;
        mYMax = yMax;
    }

    /**
     * Call after the entries of a set changed, so the ranges follow them.
     */
    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * @return the number of data sets
     */
    public int getDataSetCount() {
        return mDataSets.size();
    }

    /**
     * @return the data set at the given index, or null if there is none
     */
    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    /**
     * Adds a data set (null is ignored).
     */
    public void addDataSet(T d) {
        if (d == null) {
            return;
        }
        mDataSets.add(d);
        calcMinMax();
    }

    /**
     * Appends an entry to the data set at the given index.
     */
    @SuppressWarnings("unchecked")
    public void addEntry(Entry e, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        if (set == null) {
            Log.e("ChartData", "Cannot add Entry: no data set at index " + dataSetIndex);
            return;
        }
        if (((IDataSet<Entry>) set).addEntry(e)) {
            calcMinMax();
        }
    }

    /**
     * Removes all data sets.
     */
    public void clearValues() {
        mDataSets.clear();
        calcMinMax();
    }

    /**
     * @return the number of entries of all sets together
     */
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Sets the colour of the value texts of all sets.
     */
    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /**
     * Sets the size of the value texts of all sets, in dp.
     */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    /**
     * @return the smallest x value of all entries
     */
    public float getXMin() {
        return mXMin;
    }

    /**
     * @return the largest x value of all entries
     */
    public float getXMax() {
        return mXMax;
    }

    /**
     * @return the smallest y value of all entries
     */
    public float getYMin() {
        return mYMin;
    }

    /**
     * @return the largest y value of all entries
     */
    public float getYMax() {
        return mYMax;
    }
}
