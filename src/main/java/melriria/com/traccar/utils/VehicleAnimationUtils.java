/*
 * Static helpers that convert timestamps between Traccar-style UTC strings and local display
 * strings, and compute bearing, great-circle distance and a distance label for map positions. Each
 * time converter builds a new SimpleDateFormat per call and sets its time zone explicitly. Each
 * one catches any parse or format failure and returns a fallback (the current time, an empty
 * string or null) instead of throwing.
 */
package melriria.com.traccar.utils;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class VehicleAnimationUtils {

    /**
     * The quoted 'Z' is a literal, so no zone is read from or written to the string; the
     * formatter's own time zone decides what the wall-clock digits mean.
     */
    public static final String FORMAT_TRACCAR_REQUEST = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Here Z is a pattern letter, so it parses and prints a numeric offset such as +0000, and
     * milliseconds are required.
     */
    public static final String FORMAT_TRACCAR_DATA = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static final String FORMAT_DISPLAY_LOCAL_DATE = "dd-MM-yyyy";
    public static final String FORMAT_DISPLAY_LOCAL_TIME = "hh:mm:ss aa";

    public static final String FORMAT_DISPLAY_DATE_TIME = "dd-MM-yyyy hh:mm:ss aa";

    private VehicleAnimationUtils() {
    }

    public static long convertTraccarStringToTraccarMillis(String traccarString){
        // Starting from now means bad input yields the current time rather than zero.
        long returnTime = System.currentTimeMillis();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TRACCAR_DATA, Locale.ENGLISH);
            TimeZone zoneUTc = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(zoneUTc);

            Date currentdate = simpleDateFormat.parse(traccarString);
            returnTime = currentdate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }

    public static String convertTraccarStringToLocalString(String traccarString, boolean isDate){
        String returnTime = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TRACCAR_DATA, Locale.ENGLISH);
            TimeZone zoneUTc = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(zoneUTc);
            Date currentdate = simpleDateFormat.parse(traccarString);

            // The isDate flag picks between a day-month-year pattern and a 12-hour time with an
            // AM/PM marker, both rendered in the device zone.
            SimpleDateFormat simpleDateFormatIST = new SimpleDateFormat(isDate ? FORMAT_DISPLAY_LOCAL_DATE : FORMAT_DISPLAY_LOCAL_TIME, Locale.getDefault());
            TimeZone zoneDefault = TimeZone.getDefault();
            simpleDateFormatIST.setTimeZone(zoneDefault);
            returnTime = simpleDateFormatIST.format(currentdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }

    /**
     * The value is formatted and re-parsed in fromTimeZone, then formatted again in toTimeZone.
     * For example, at 12:00:00.500 UTC on a UTC+2 device, false gives "...T14:00:00Z" and true
     * gives "...T12:00:00Z".
     */
    public static String getRequestDateTime(boolean isLocalZoneConversion, long utcMillis) {
        String returnDateTime = null;
        try {
            Locale locale = isLocalZoneConversion ? Locale.getDefault() : Locale.ENGLISH;
            TimeZone fromTimeZone = isLocalZoneConversion ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC");
            TimeZone toTimeZone = isLocalZoneConversion ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TRACCAR_REQUEST,locale);
            simpleDateFormat.setTimeZone(fromTimeZone);
            // The round trip through a seconds-only pattern drops the milliseconds.
            Date parsedTraccarTime  = simpleDateFormat.parse(simpleDateFormat.format(utcMillis));
            simpleDateFormat.setTimeZone(toTimeZone);
            returnDateTime = simpleDateFormat.format(parsedTraccarTime);
        } catch (Exception e) {
            e.printStackTrace();
            returnDateTime = null;
        }
        return returnDateTime;
    }

    /**
     * With false, the input is read as UTC and shown in local time; with true, it is read as local
     * time and shown in UTC. For example, "...T10:00:00Z" with false on a UTC+5 device shows
     * 03:00:00 PM.
     */
    public static String getDisplayDateTime(boolean isLocalZoneConversion, String traccarDateTime) {
        String returnDateTime = null;
        try {
            Locale locale = isLocalZoneConversion ? Locale.getDefault() : Locale.ENGLISH;
            TimeZone fromTimeZone = isLocalZoneConversion ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC");
            TimeZone toTimeZone = isLocalZoneConversion ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TRACCAR_REQUEST,locale);
            simpleDateFormat.setTimeZone(fromTimeZone);
            Date parsedTraccarTime  = simpleDateFormat.parse(traccarDateTime);
            // applyPattern keeps the formatter's locale and zone, so the zone must be switched
            // separately afterwards.
            simpleDateFormat.applyPattern(FORMAT_DISPLAY_DATE_TIME);
            simpleDateFormat.setTimeZone(toTimeZone);
            returnDateTime = simpleDateFormat.format(parsedTraccarTime);
        } catch (Exception e) {
            e.printStackTrace();
            returnDateTime = null;
        }
        return returnDateTime;
    }

    public static String getStringFromTimestamp(long utcMillis) {
        String returnDateTime = null;
        try {
            Locale locale = Locale.getDefault();
            TimeZone fromTimeZone = TimeZone.getTimeZone("UTC");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_TRACCAR_DATA,locale);
            simpleDateFormat.setTimeZone(fromTimeZone);
            // The long is boxed and formatted as a Date instant, with milliseconds and a +0000
            // offset.
            returnDateTime = simpleDateFormat.format(utcMillis);

        } catch (Exception e) {
            e.printStackTrace();
            returnDateTime = null;
        }
        return returnDateTime;
    }

    public static boolean areSamePosition(LatLng from, LatLng to){
        return from.equals(to);
    }

    /**
     * Gives the initial great-circle bearing in degrees clockwise from north, using 3.14159 for
     * pi.
     */
    public static double bearing(LatLng src, LatLng dest) {
        double latitudeDest = dest.latitude * 3.14159 / 180;
        double latitudeSource = src.latitude * 3.14159 / 180;
        double longDiff = dest.longitude * 3.14159 / 180 - src.longitude * 3.14159 / 180;
        double y = Math.sin(longDiff) * Math.cos(latitudeDest);
        double x = (Math.cos(latitudeSource) * Math.sin(latitudeDest))
                - (Math.sin(latitudeSource) * Math.cos(latitudeDest) * Math.cos(longDiff));
        // atan2 returns -180 to 180, so adding 360 before the modulo maps -90 to 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    public static float distance(LatLng from, LatLng to) {
        return distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    // Haversine distance in miles, converted to metres.
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        // The radius is in miles, so the result is scaled by 1609 metres per mile below.
        double earthRadius = 3958.75;
        double latDiff = Math.toRadians(lat2-lat1);
        double lngDiff = Math.toRadians(lng2-lng1);
        double a = Math.sin(latDiff /2) * Math.sin(latDiff /2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(lngDiff /2) * Math.sin(lngDiff /2);
        // c is the central angle in radians. atan2 stays stable when a is near 0 or 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        int meterConversion = 1609;
        return (float) (earthRadius * c * meterConversion);
    }

    public static String getDisplayDistance(float distanceInMeters){
        String distanceToDisplay = String.format(Locale.getDefault(), "%.2f mtrs", distanceInMeters);
        // Truncating to an int keeps 999.9 as "999.90 mtrs" and turns 1500 into "1.50 kms". The
        // default locale sets the decimal separator.
        if((int) (distanceInMeters / 1000) > 0){
            distanceToDisplay = String.format(Locale.getDefault(), "%.2f kms", distanceInMeters / 1000);
        }

        return distanceToDisplay;
    }
}
