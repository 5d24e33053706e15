/*
 * Callback that returns sharing details: a map coordinate, the device, the driver and a from/to
 * date range, given as strings.
 */
package melriria.com.traccar.interfaces;

import com.google.android.gms.maps.model.LatLng;

import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.DriverModel;

public interface OnSharingDetailsResultListener {
    public void onDetailsProvide(LatLng latLng, DeviceModel deviceModel, DriverModel driverModel, String fromDate, String toDate);
}
