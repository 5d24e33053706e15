/*
 * Static helpers that convert date strings from one SimpleDateFormat pattern to another, format
 * epoch milliseconds, convert UTC strings to the device zone, and show date and time picker
 * dialogs. Each call builds its own SimpleDateFormat, so calls share no formatter state. Failure
 * handling differs: getFormattedDate returns "-", getDateTimeString returns null, uTCToLocal
 * returns its input unchanged, and the two getISO8601Parsed methods throw ParseException to the
 * caller.
 */
package melriria.com.traccar.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /* Default ISO pattern */
    public static final String PATTERN_DATE_TIME_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * The hh field is the 12-hour clock and aa is the AM/PM marker, so 14:30 renders as 02:30 PM;
     * PATTERN_SHARE_LOCATION_UTC holds the same pattern.
     */
    public static final String PATTERN_DATE_TIME_12HRS = "dd/MM/yyyy hh:mm aa";
    /**
     * The quoted 'Z' is a literal letter, so the offset is not read when parsing, and the time is
     * taken in the formatter's zone unless that zone is set, as uTCToLocal does.
     */
    public static final String DATE_TIME_ISO_WIT_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String DATE_TIME_ISO_WITHOUT_Z = "dd/MM/yyyy HH:mm:ss";
    /**
     * Differs from PATTERN_DATE_TIME_12HRS only by the comma after the year.
     */
    private static final String PATTERN_DATE_TIME_12HRSS = "dd/MM/yyyy, hh:mm aa";
    public static final String PATTERN_SHARE_LOCATION_UTC = "dd/MM/yyyy hh:mm aa";
    /**
     * Has no milliseconds and no zone.
     */
    public static final String DATE_TIME_ISO_WITHOT_Z = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String TAG = DateUtils.class.getCanonicalName();

    private DateUtils() {

    }

    /**
     * Parses with originalPattern and formats with finalPattern, both using the default zone, so
     * the clock time carries over unchanged. Null, empty or literal "null" input in any case
     * returns "-", and so does any parse or pattern failure.
     */
    public static String getFormattedDate(String originalDate, String originalPattern, String finalPattern) {

        if (originalDate == null || originalDate.isEmpty() || originalDate.equalsIgnoreCase("null")) {
            return "-";
        }

        try {
            Date date = new SimpleDateFormat(originalPattern).parse(originalDate);
            SimpleDateFormat formatter = new SimpleDateFormat(finalPattern);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Unlike getISO8601Parsed, the output has a comma after the year. The input must carry a
     * numeric offset such as +0000; the offset is applied when parsing, so 10:00 at +0000 displays
     * as 03:30 PM in a +0530 zone.
     */
    public static String getISO8601Parsed_new(String time) throws ParseException {
        final String inputFormat = PATTERN_DATE_TIME_ISO;
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        Date date = inputParser.parse(time);

        final String outputFormat = PATTERN_DATE_TIME_12HRSS;
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, Locale.getDefault());
        return outputParser.format(date);
    }

    /**
     * Parses the same ISO input as getISO8601Parsed_new and renders it without the comma.
     */
    public static String getISO8601Parsed(String time) throws ParseException {
        final String inputFormat = PATTERN_DATE_TIME_ISO;
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        Date date = inputParser.parse(time);

        final String outputFormat = PATTERN_DATE_TIME_12HRS;
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, Locale.getDefault());
        return outputParser.format(date);
    }

    /*    dateTime = epoch time in milliseconds
    pattern = any pattern supported by SimpleDateFormat
    isLocalTimeZone = true for the local time zone, false for UTC */
    public static String getDateTimeString(String pattern, long dateTime, boolean isLocalTimeZone) {

        // An invalid pattern throws and is caught, so the method returns null. For example,
        // dateTime 0 with pattern "HH:mm" and isLocalTimeZone false gives "00:00".
        try {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

            if (!isLocalTimeZone)
                mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            return mSimpleDateFormat.format(new Date(dateTime)); // Return String format date
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* Standard UTC to Local Timezone Converter */
    public static String uTCToLocal(String currentFormat, String returnFormat, String userGivenDate) {

        SimpleDateFormat simpleDateFormat = null;
        Date date = null;
        // Starting from the input means a parse failure returns the input unchanged.
        String convertedDate = userGivenDate;

        simpleDateFormat = new SimpleDateFormat(currentFormat);
        // The parser reads the input as UTC and sdf writes it in the device zone, so "10:00" UTC
        // becomes "15:30" in a +0530 zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdf = new SimpleDateFormat(returnFormat);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            date = simpleDateFormat.parse(userGivenDate);
            convertedDate = sdf.format(date).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;

    }

    /**
     * Opens on the calendar's year, month and day. The month is 0-based both from Calendar and in
     * the callback, so January arrives as 0.
     */
    public static void showDatePicker(Context context, Calendar calendar, DatePickerDialog.OnDateSetListener callBack) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, callBack,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()); //stop showing/disable previous/old dates
        datePickerDialog.show();
    }

    public static void showTimePicker(Context context, TimePickerDialog.OnTimeSetListener callBack) {
        // Opens on the current hour and minute, and false selects the 12-hour display.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, callBack,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                false);
        timePickerDialog.show();
    }
}
