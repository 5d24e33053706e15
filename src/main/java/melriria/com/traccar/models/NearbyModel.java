/*
 * Pairs a device with its optional driver, its distance and its location, to feed map markers.
 * Setting the distance also refreshes the display string. The marker getters combine the device
 * name, that string and the driver's contact text.
 */
package melriria.com.traccar.models;

import com.google.android.gms.maps.model.LatLng;

import melriria.com.traccar.utils.MissUtils;
import melriria.com.traccar.utils.VehicleAnimationUtils;

public class NearbyModel {

    private DeviceModel myDeviceModel;
    private DriverModel driverModel;
    private float distance;
    private String displayDistance;
    private String speed;
    private LatLng latLng;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public DeviceModel getMyDeviceModel() {
        return myDeviceModel;
    }

    public void setMyDeviceModel(DeviceModel myDeviceModel) {
        this.myDeviceModel = myDeviceModel;
    }

    public DriverModel getDriverModel() {
        return driverModel;
    }

    public void setDriverModel(DriverModel driverModel) {
        this.driverModel = driverModel;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Keeps displayDistance in step with distance. A later direct call to setDisplayDistance
     * overrides the formatted value until the next setDistance.
     */
    public void setDistance(float distance) {
        this.distance = distance;
        this.setDisplayDistance(VehicleAnimationUtils.getDisplayDistance(distance));
    }

    public String getDisplayDistance() {
        return displayDistance;
    }

    public void setDisplayDistance(String displayDistance) {
        this.displayDistance = displayDistance;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public String toString() {
        return "NearbyModel{" +
                "myDeviceModel=" + myDeviceModel +
                ", driverModel=" + driverModel +
                ", distance=" + distance +
                ", displayDistance='" + displayDistance + '\'' +
                ", latLng='" + latLng + '\'' +
                '}';
    }

    /**
     * Needs myDeviceModel set. displayDistance stays null, and prints as "null", until setDistance
     * or setDisplayDistance runs.
     */
    public String getMarkerTitle() {
        return myDeviceModel.getName() + " (" + getDisplayDistance() + ")";
    }

    /**
     * With no driver, returns an empty snippet rather than null.
     */
    public String getMarkerSnippet() {
        return (driverModel != null) ? (driverModel.getCombinedTextSingleLine()) : "";
    }

    /**
     * Gives "name (distance)". With a driver, it adds a blank line, then the driver's name and
     * phone on separate lines.
     */
    public String getMarkerText() {
        String markerText = myDeviceModel.getName() + " (" + getDisplayDistance() + ")";

        if (driverModel != null) {
            markerText += "\n\n" + driverModel.getCombinedText();
        }
        return markerText;
    }

    /**
     * Uses the icon resource that MissUtils picks for the device; myDeviceModel must be set.
     */
    public int getDrawable() {
        return MissUtils.getDrawable(myDeviceModel);
    }
}
