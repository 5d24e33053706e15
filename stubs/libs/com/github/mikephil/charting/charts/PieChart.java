// Stand-in for MPAndroidChart v3.0.x (not served): a plain View keeping the pie data and settings the code sets (data, centre text, percent values, Y animation length, selection listener); highlightValue(x, dataSetIndex) selects slice x and calls the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private PieData data;
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private int animationDurationY;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Length of the last animateY call, in milliseconds. */
    public int getAnimationDurationY() {
        return animationDurationY;
    }

    /**
     * Only records the length; unlike the library, no animation of the Y phase runs.
     */
    public void animateY(int durationMillis) {
        animationDurationY = durationMillis;
        invalidate();
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** The selected slice, or null. */
    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Selects slice x of the data set (as a tap would) and tells the listener; an index out of range clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry entry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            entry = data.getEntryForHighlight(new Highlight(x, Float.NaN, dataSetIndex));
        }
        if (entry == null) {
            highlighted = null;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlighted = new Highlight(x, entry.getY(), dataSetIndex);
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(entry, highlighted);
        }
    }
}
