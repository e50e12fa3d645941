package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (library not served): the chart's description
 * label. Every caller hides it, so it is only a component that can be switched off.
 */
public class Description extends ComponentBase {
}
