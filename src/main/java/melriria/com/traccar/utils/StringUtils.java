/*
 * Null-tolerant helpers that turn values into display text.
 */
package melriria.com.traccar.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

public class StringUtils {

    private StringUtils() {

    }

    /* Returns "" for a null, empty or "null" value, otherwise the value itself */
    public static String checkEmptyOrNull(String value) {
        // equalsIgnoreCase also blanks "NULL" and "Null", so a literal null text from a server
        // shows as an empty field.
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("null")) {
            return "";
        }
        return value;
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void setText(TextView textView, String text) {
        textView.setText(checkEmptyOrNull(text));
    }

    public static String asString(int value) {
        return String.valueOf(value);
    }

    /**
     * Always two decimals in the device locale: 3.14159 gives "3.14", and "3,14" in a locale that
     * uses a decimal comma.
     */
    public static String asString(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * For example, 12.5 with "km" gives "12.50 km".
     */
    public static String asStringWithFooter(double value, String footer) {
        return asString(value) + " " + footer;
    }
}
