package melriria.com.traccar.utils;

public class NumericUtils {

    private NumericUtils() {

    }

    /* Returns 0 when the value is not a number */
    public static double parseDouble(String value) {
        // Null, empty and malformed text all give 0.
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
