/*
 * Resolves a device's coordinates to a street address on the IntentService worker thread, which
 * handles queued intents one at a time in arrival order. onHandleIntent reads the device id,
 * latitude, longitude and a last-record flag from the intent extras. It passes the coordinates to
 * MissUtils.getAddressFromLatLng and stores the result in ServiceUtils.sparseDeviceToAddress under
 * that device id. It sends a broadcast through MissUtils only when the intent is flagged as the
 * last record.
 */
package melriria.com.traccar.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.ServiceUtils;

public class ReverseGeoCodingIntentService extends IntentService {

    /**
     * These fields keep their values from the previous intent when a later intent carries no
     * extras, because the service instance persists while its queue has work.
     */
    private Double latitude;
    private Double longitude;
    private int deviceId;
    private boolean isLastRecord = false;

    /**
     * Android creates the service through this no-argument constructor, and the name is given to
     * the worker thread.
     */
    public ReverseGeoCodingIntentService() {
        super("ReverseGeocoding");
    }

    public ReverseGeoCodingIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing key reads as its default: 0 for the id, 0.0 for each coordinate and false
            // for the flag, so absent coordinates become 0.0,0.0.
            deviceId = bundle.getInt("KEY_DEVICE_ID");
            latitude = bundle.getDouble("KEY_LATITUDE");
            longitude = bundle.getDouble("KEY_LONGITUDE");
            isLastRecord = bundle.getBoolean("KEY_IS_LAST_RECORD");
        }

        // The test is on the text form of the boxed doubles, such as "12.97", so it passes for any
        // non-null value, including 0.0.
        if (!TextUtils.isEmpty(latitude.toString()) && !TextUtils.isEmpty(longitude.toString())) {
            String address = MissUtils.getAddressFromLatLng(this, latitude, longitude);
            // A later address for the same device id replaces the earlier one.
            ServiceUtils.sparseDeviceToAddress.put(deviceId, address);
        }
        // Earlier queued intents have already stored their addresses by the time the intent marked
        // last sends the broadcast.
        if (isLastRecord) {
            MissUtils.sendBroadcast(this, true);
        }
    }

    /**
     * Asks the platform Geocoder for one result and returns its first address line. It returns ""
     * when no geocoder is present, the context is null, a coordinate is empty or unparsable, there
     * is no result, or any call throws.
     */
    public String getAddressFromLatLng(Context context, String lat, String lon) {
        String address = "";
        try {
            Geocoder geo = new Geocoder(context, Locale.getDefault());
            if (Geocoder.isPresent()) {
                if (context != null && !TextUtils.isEmpty(lat)) {
                    if (!TextUtils.isEmpty(lon)) {
                        try {
                            Location location = new Location("location");
                            location.setLongitude(Double.parseDouble(lon));
                            location.setLatitude(Double.parseDouble(lat));
                            List<Address> addresses = geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            try {
                                if (!addresses.isEmpty()) {
                                    address = addresses.get(0).getAddressLine(0);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true on the first running service whose class name equals the string literal.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("watsooadmin.com.traccar.service.ReverseGeocodingIntentService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
