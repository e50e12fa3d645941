package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (library not served): the row below the chart naming
 * each data set next to a small form in the set's colour.
 */
public class Legend extends ComponentBase {

    /**
     * The shape drawn before each data set's label.
     */
    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    /**
     * Sets the shape drawn before each data set's label.
     */
    public void setForm(LegendForm form) {
        mForm = form;
    }

    /**
     * @return the shape drawn before each data set's label
     */
    public LegendForm getForm() {
        return mForm;
    }
}
