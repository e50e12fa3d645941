package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (library not served): one point of a data set, its x and
 * y value.
 */
public class Entry {

    private final float mX;
    private final float mY;

    /**
     * @param x the x value (the callers use the sample index)
     * @param y the y value (the reading)
     */
    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    /**
     * @return the x value
     */
    public float getX() {
        return mX;
    }

    /**
     * @return the y value
     */
    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "Entry, x: " + mX + " y: " + mY;
    }
}
