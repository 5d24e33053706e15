/*
 * Static helpers shared across the app. They reformat and produce UTC timestamp strings, turn
 * coordinates into a one-line address through the platform Geocoder, and send and receive an
 * in-process reload broadcast. They also pick drawable resources from vehicle status, colour flag
 * and type, and launch share, dial and keyboard actions. The methods are independent except for
 * two links: the string-coordinate address lookup delegates to the Double overload, and the
 * broadcast helpers share one action string. The two static fields are overwritten on every share
 * call.
 */
package melriria.com.traccar.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

import melriria.com.traccar.R;
import melriria.com.traccar.constants.Constant;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.DriverModel;
import melriria.com.traccar.models.StatusModel;

public class MissUtils {

    /**
     * Both fields are set from the JSON passed to shareVehicleLocationToWhatsapp and keep the last
     * values read after it returns; no other method in this class reads them.
     */
    private static String tokens;
    private static String baseUrl;

    /**
     * Empty format arguments fall back to the defaults below; a null argument throws before the
     * try block is reached. Parse or format failures are logged and produce an empty string
     * instead of an exception.
     */
    public static String formattedDateFromString(String inputFormat, String outputFormat, String inputDate) {
        if (inputFormat.equals(""))
            inputFormat = "yyyy-MM-dd,HH:mm:ss";
        if (outputFormat.equals(""))
            outputFormat = "MM-dd-yyyy HH:mm:ss";

        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        SimpleDateFormat outputParser = new SimpleDateFormat(outputFormat, Locale.ENGLISH);

        Date date;
        String formattedDate = "";

        try {
            // Everything after the first dot is dropped, and the ISO 'T' separator becomes a comma
            // so the text fits the default input pattern. A value shaped like
            // yyyy-MM-ddTHH:mm:ss.SSSZ becomes yyyy-MM-dd,HH:mm:ss. Neither parser sets a time
            // zone, so no zone conversion takes place.
            date = inputParser.parse(inputDate.split("\\.")[0].replace("T", ","));
            formattedDate = outputParser.format(date);
        } catch (Exception e) {
            Log.e("formattedDateFromString", "Exception in formateDateFromstring(): " + e.getMessage());
        }

        return formattedDate;
    }

    /**
     * Formats the current instant in UTC to whole seconds with no zone suffix, the same shape that
     * formattedDateFromString accepts after its 'T' replacement.
     */
    public static String getCurrentTimeISo() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(tz);
        return df.format(new Date());
    }

    /**
     * Same format, for the instant Constant.TRACKING_INTERVAL before now; the interval is
     * subtracted from epoch milliseconds, so it is treated as milliseconds.
     */
    public static String getCurrentTimeISoMinusTrackingInterval() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(tz);
        Date myDate = new Date();
        myDate.setTime(myDate.getTime() - Constant.TRACKING_INTERVAL);
        return df.format(myDate);
    }

    /**
     * Unlike the minus variant, the base instant is the caller's epoch-millisecond value rather
     * than the clock; the fresh Date is overwritten before use.
     */
    public static String getCurrentTimeISoPlusTrackingInterval(long currentTime) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(tz);
        Date myDate = new Date();
        myDate.setTime(currentTime + Constant.TRACKING_INTERVAL);
        return df.format(myDate);
    }

    /**
     * Both strings are parsed first, so a blank or malformed value throws NumberFormatException
     * here, outside the lookup's catch blocks.
     */
    public static String getAddressFromLatLng(Context context, String lat, String lng) {

        Double latitude = Double.parseDouble(lat);
        Double longitude = Double.parseDouble(lng);

        return getAddressFromLatLng(context, latitude, longitude);
    }

    /**
     * Returns the first address line of the single closest Geocoder match. The result is an empty
     * string when no geocoder backend is present, the context is null, no match is found or the
     * lookup throws.
     */
    public static String getAddressFromLatLng(Context context, Double latitude, Double longitude) {
        String strAddress = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            if (Geocoder.isPresent() && context != null) {
                if (!TextUtils.isEmpty(latitude.toString())
                        && !TextUtils.isEmpty(longitude.toString())) {
                    try {
                        List<Address> addresses;
                        Location location = new Location("location");
                        location.setLongitude(longitude);
                        location.setLatitude(latitude);

                        addresses = geocoder.getFromLocation(
                                location.getLatitude(), location.getLongitude(), 1);
                        // Only one result is requested, and its first address line stands for the
                        // whole address.
                        if (addresses.size() > 0) {
                            Address returnAddress = addresses.get(0);
                            strAddress = returnAddress.getAddressLine(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAddress;
    }

    /**
     * Primitive variant without the size check. An empty result makes get(0) throw, the inner
     * catch logs the exception, and the method returns the empty string.
     */
    public static String getFirstLineFromLatLng(Context context, double latitude, double longitude) {
        String strAddress = "";
        try {
            if (Geocoder.isPresent() && context != null) {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses;
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    Address returnAddress = addresses.get(0);
                    strAddress = returnAddress.getAddressLine(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAddress;
    }

    /**
     * Receivers registered here only hear what sendBroadcast below sends, because both use the
     * same action string; changing one means changing the other. Pair each registration with
     * unregisterReceiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver((broadcastReceiver),
                new IntentFilter("DATA_RELOAD_BROADCAST_INTENT"));
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * The boolean extra lets a receiver tell a location update apart from other reloads.
     * LocalBroadcastManager delivers the intent only inside this app's process.
     */
    public static void sendBroadcast(Context context, boolean isLocation) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("DATA_RELOAD_BROADCAST_INTENT").putExtra("KEY_LOCATION_UPDATE", isLocation));
    }

    /**
     * Falls back to "1.0" when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "1.0";
    }

    /**
     * Picks the status marker from the device's status string and the speed in its cached latest
     * status. RUNNING at speed 0 is red, RUNNING while moving is green, OFFLINE is yellow, and
     * anything else is grey.
     */
    public static int getDrawable(DeviceModel deviceModel) {
        StatusModel statusModel = ServiceUtils.sparseDeviceToStatus.get(deviceModel.getId());
        String status = deviceModel.getStatus();
        // Speed arrives as a string. It is parsed as a float and truncated toward zero, so 0.9
        // counts as 0 and shows red while RUNNING. The device needs an entry in
        // ServiceUtils.sparseDeviceToStatus, or getSpeed is called on null and throws.
        int speed = Integer.parseInt(String.format(Locale.getDefault(), "%d", (int) Float.parseFloat(statusModel.getSpeed())));

        Log.d("MYTAG", "Speed " + speed);

        if (status.equals("RUNNING")) {
            if (speed == 0) {
                return R.drawable.delivery_red;
            } else {
                return R.drawable.delivery_green;
            }
        } else if (status.equals("OFFLINE")) {
            return R.drawable.delivery_yellow;
        } else {
            return R.drawable.delivery_grey;
        }

    }

    /**
     * Maps colour flag 1 green, 2 red, 3 black or 4 yellow plus a vehicle type to a top-view
     * marker. Any icon other than "truck" or "van" gets the car image. A flag outside 1 to 4
     * returns 0, which is not a resource id, and a null icon throws.
     */
    public static int getMarkerIcon(int flag, String icon) {
        if (flag == 1) {
            if (icon.equals("truck")) {
                return R.drawable.truck_green_top;
            } else if (icon.equals("van")) {
                return R.drawable.van_green_top;
            } else {
                return R.drawable.car_green_top;
            }
        } else if (flag == 2) {
            if (icon.equals("truck")) {
                return R.drawable.truck_red_top;
            } else if (icon.equals("van")) {
                return R.drawable.van_red_top;
            } else {
                return R.drawable.car_red_top;
            }
        } else if (flag == 3) {
            if (icon.equals("truck")) {
                return R.drawable.truck_black_top;
            } else if (icon.equals("van")) {
                return R.drawable.van_black_top;
            } else {
                return R.drawable.car_black_top;
            }
        } else if (flag == 4) {
            if (icon.equals("truck")) {
                return R.drawable.truck_yellow_top;
            } else if (icon.equals("van")) {
                return R.drawable.van_yellow_top;
            } else {
                return R.drawable.car_yellow_top;
            }
        } else {
            return 0;
        }

    }

    /**
     * Same flag and type mapping as getMarkerIcon, but for the large images, with the platform
     * gallery icon as the fallback for an unknown flag.
     */
    public static int getDeviceIcon(int flag, String icon) {
        if (flag == 1) {
            if (icon.equals("truck")) {
                return R.drawable.truck_green_big;
            } else if (icon.equals("van")) {
                return R.drawable.van_green_big;
            } else {
                return R.drawable.car_green_big;
            }
        } else if (flag == 2) {
            if (icon.equals("truck")) {
                return R.drawable.truck_red_big;
            } else if (icon.equals("van")) {
                return R.drawable.van_red_big;
            } else {
                return R.drawable.car_red_big;
            }
        } else if (flag == 3) {
            if (icon.equals("truck")) {
                return R.drawable.truck_black_big;
            } else if (icon.equals("van")) {
                return R.drawable.van_black_big;
            } else {
                return R.drawable.car_black_big;
            }
        } else if (flag == 4) {
            if (icon.equals("truck")) {
                return R.drawable.truck_yellow_big;
            } else if (icon.equals("van")) {
                return R.drawable.van_yellow_big;
            } else {
                return R.drawable.car_yellow_big;
            }
        } else {
            return android.R.drawable.ic_menu_gallery;
        }
    }

    /**
     * Reads token and baseUrl from the JSON and builds plain text from the device name, plus the
     * driver's name and phone when a driver is given. It appends the link and opens the system
     * share chooser. Missing keys become empty strings through optString, and malformed JSON is
     * logged so that no chooser appears.
     */
    public static void shareVehicleLocationToWhatsapp(Context context, LatLng latLng, DeviceModel deviceModel, DriverModel driverModel, String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            tokens = jsonObject.optString("token");
            baseUrl = jsonObject.optString("baseUrl");


            byte[] encoded = Base64.encodeBase64(tokens.getBytes());

            byte[] valueDecoded= Base64.decodeBase64(encoded );

            String token = new String(encoded);
            // Plain concatenation of base URL and raw token, so baseUrl must already end with
            // whatever separator goes before the token.
            String url = baseUrl+tokens;

            Log.d("BASE URL ",baseUrl);

            String content = "" +
                    deviceModel.getName() + "\n" +
                    ((driverModel != null) ? "\n" + driverModel.getDriverName() + "\n" + driverModel.getPhoneNumber() + "\n" : "");

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);

            context.startActivity(Intent.createChooser(intent, "Share link using"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * ACTION_CALL dials without a confirmation step and needs the CALL_PHONE permission at run
     * time; without it startActivity throws SecurityException.
     */
    public static void call(Context context, String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Hides the soft keyboard only when this view holds focus; a null or unfocused view is a
     * no-op.
     */
    public static void hideKeyboard(View view) {
        if (view == null)
            return;

        if (view.hasFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 2500 metres gives 2.5 km.
     */
    public static double metresToKilometres(double metres) {
        return metres / 1000;
    }

    /**
     * Uses 1.60934 km per mile, so 10 miles give 16.0934 km.
     */
    public static double milesToKilometres(double miles) {
        return miles * 1.60934;
    }

    /**
     * Uses the same 1 to 4 colour flag. It returns the top-view van image for vans and the large
     * truck image otherwise, and the platform gallery icon for an unknown flag.
     */
    public static int getUniqueIcon(int flag, boolean isVan) {
        if (flag == 1) {
            return isVan ? R.drawable.van_green_top : R.drawable.truck_green_big;
        } else if (flag == 2) {
            return isVan ? R.drawable.van_red_top : R.drawable.truck_red_big;
        } else if (flag == 3) {
            return isVan ? R.drawable.van_black_top : R.drawable.truck_black_big;
        } else if (flag == 4) {
            return isVan ? R.drawable.van_yellow_top : R.drawable.truck_yellow_big;
        } else {
            return android.R.drawable.ic_menu_gallery;
        }
    }

    /**
     * Returns exactly the same mapping as getUniqueIcon.
     */
    public static int getVehicleIcon(int flag, boolean isVan) {
        if (flag == 1) {
            return isVan ? R.drawable.van_green_top : R.drawable.truck_green_big;
        } else if (flag == 2) {
            return isVan ? R.drawable.van_red_top : R.drawable.truck_red_big;
        } else if (flag == 3) {
            return isVan ? R.drawable.van_black_top : R.drawable.truck_black_big;
        } else if (flag == 4) {
            return isVan ? R.drawable.van_yellow_top : R.drawable.truck_yellow_big;
        } else {
            return android.R.drawable.ic_menu_gallery;
        }
    }
}
