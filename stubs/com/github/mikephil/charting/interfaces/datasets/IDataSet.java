package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's IDataSet (library not served): a labelled series of entries
 * with its colour and the y axis it is plotted against.
 *
 * @param <T> the kind of entry
 */
public interface IDataSet<T extends Entry> {

    /**
     * @return the number of entries
     */
    int getEntryCount();

    /**
     * @return the entry at the given position
     */
    T getEntryForIndex(int index);

    /**
     * Appends an entry.
     *
     * @return true if it was added
     */
    boolean addEntry(T e);

    /**
     * @return the label shown in the legend
     */
    String getLabel();

    /**
     * @return the colour the set is drawn in
     */
    int getColor();

    /**
     * @return the y axis the set is plotted against
     */
    YAxis.AxisDependency getAxisDependency();

    /**
     * Sets the colour of the value texts.
     */
    void setValueTextColor(int color);

    /**
     * Sets the size of the value texts, in dp.
     */
    void setValueTextSize(float size);
}
