// Stand-in for MPAndroidChart v3.0.x (not served): the chart's drawing area, passed to value formatters (nothing is called on it).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    public ViewPortHandler() {
    }
}
