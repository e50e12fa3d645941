package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (library not served): the horizontal axis and the side
 * its labels are drawn on.
 */
public class XAxis extends AxisBase {

    /**
     * The side of the chart the labels are drawn on.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    /**
     * Sets the side of the chart the labels are drawn on.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /**
     * @return the side of the chart the labels are drawn on
     */
    public XAxisPosition getPosition() {
        return mPosition;
    }
}
