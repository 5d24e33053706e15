package melriria.com.traccar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatesUtils {

    private DatesUtils() {

    }

    /* millis = epoch time in milliseconds, formatted in the local time zone */
    public static String getFormatDateFromMillis(long millis, String pattern) {
        return DateUtils.getDateTimeString(pattern, millis, true);
    }

    /* date = UTC date time string (e.g. yyyy-MM-dd'T'HH:mm:ss'Z'), returns epoch milliseconds or null if it cannot be parsed */
    public static Long getMilliFromDate(String date, String pattern) {
        // Parses as UTC whatever the device zone is. A fresh formatter is made per call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date parsedDate = simpleDateFormat.parse(date);
            // Returns null on a parse error, so callers must check before unboxing.
            return parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* Today 00:00:00.000 in the local time zone, in epoch milliseconds */
    public static long getCurrentDateWithZeroTime() {
        // Uses the device default time zone, so the result moves with the zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /* Epoch milliseconds are already UTC based: the same instant */
    public static long getCurrentTimeInUTC(long millis) {
        return millis;
    }

    /* Standard UTC to Local Timezone Converter */
    public static String uTCToLocal(String date, String currentFormat, String returnFormat) {
        return DateUtils.uTCToLocal(currentFormat, returnFormat, date);
    }
}
