/*
 * Formats chart values as whole numbers: the DecimalFormat pattern "#" drops the fraction with
 * half-even rounding, so 12.6 shows as "13" and 2.5 as "2".
 */
package melriria.com.traccar.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueForMatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueForMatter() {
        mFormat = new DecimalFormat("#");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
