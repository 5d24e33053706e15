// Stand-in for MPAndroidChart v3.0.x (not served): the pie's data (one PieDataSet); value settings are passed on to the data set, as in the real library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public int getDataSetCount() {
        return dataSet == null ? 0 : 1;
    }

    /** The entry a highlight points at (its x is the slice index), or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        int index = (int) highlight.getX();
        if (dataSet == null || highlight.getDataSetIndex() != 0 || index < 0 || index >= dataSet.getEntryCount()) {
            return null;
        }
        return dataSet.getEntryForIndex(index);
    }

    public void setDrawValues(boolean enabled) {
        if (dataSet != null) dataSet.setDrawValues(enabled);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        if (dataSet != null) dataSet.setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        if (dataSet != null) dataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        if (dataSet != null) dataSet.setValueTextColor(color);
    }
}
