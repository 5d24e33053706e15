/*
 * Represents one location fix for a device, with time, speed, altitude, accuracy, and an optional
 * address and raw packet. Time is kept both as millis and as a string. The string constructor and
 * setTimestampString derive the millis through VehicleAnimationUtils, while forLatLng converts the
 * other way for generated points. forLatLng and clone produce copies flagged as intermediate,
 * which keeps generated points apart from received ones.
 */
package melriria.com.traccar.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import melriria.com.traccar.utils.VehicleAnimationUtils;

public class PositionModel implements Cloneable {

    private long id;

    private int positionNo;

    private int deviceId;

    private double latitude;

    private double longitude;

    /**
     * Millis derived from timestampString whenever that string is set through the constructor or
     * the setter. setTimestamp alone leaves the string unchanged.
     */
    private long timestamp;

    private String timestampString;

    private double speed;

    private double accuracy;

    private double altitude;

    /**
     * True for points made by forLatLng or clone; both full constructors set it to false.
     */
    private boolean intermediatePosition;

    private String address;

    private String packet;
    private int vehicleStatus;

    public int getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(int vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public PositionModel() {

    }

    /**
     * Used when the time is already in millis; timestampString stays null here.
     */
    public PositionModel(long id, int deviceId, double latitude, double longitude, long timestamp, double speed, double altitude, double accuracy) {
        this.id = id;
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.speed = speed;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.intermediatePosition = false;
    }

    /**
     * Fills timestamp by converting the string, so both time fields agree from the start.
     */
    public PositionModel(long id, int deviceId, double latitude, double longitude, String timestampString, double speed, double altitude, double accuracy) {

        this.id = id;
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestampString = timestampString;
        this.timestamp = VehicleAnimationUtils.convertTraccarStringToTraccarMillis(timestampString);
        this.speed = speed;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.intermediatePosition = false;
    }

    public int getPositionNo() {
        return positionNo;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

    public String getPacket() {
        return packet;
    }

    public void setPositionNo(int positionNo) {
        this.positionNo = positionNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Changes only the millis; timestampString is not regenerated, so the two can disagree after
     * this call.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestampString() {
        return timestampString;
    }

    /**
     * Setting the string also resets the millis, keeping both fields in step.
     */
    public void setTimestampString(String timestampString) {
        this.timestampString = timestampString;
        this.setTimestamp(VehicleAnimationUtils.convertTraccarStringToTraccarMillis(timestampString));
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isIntermediatePosition() {
        return intermediatePosition;
    }

    public void setIntermediatePosition(boolean intermediatePosition) {
        this.intermediatePosition = intermediatePosition;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Builds a new point at the given coordinates and shifts the time by timeIncrement: timestamp
     * 1000 with increment 500 gives 1500, with a matching string. id, deviceId, speed, altitude
     * and accuracy are copied. positionNo, address, packet and vehicleStatus are left at their
     * defaults. The result is marked intermediate.
     */
    public PositionModel forLatLng(LatLng latLng, long timeIncrement) {
        PositionModel newPositionModel = new PositionModel();
        newPositionModel.id = this.id;
        newPositionModel.deviceId = this.deviceId;
        newPositionModel.latitude = latLng.latitude;
        newPositionModel.longitude = latLng.longitude;
        newPositionModel.timestamp = this.timestamp + timeIncrement;
        newPositionModel.timestampString = VehicleAnimationUtils.getStringFromTimestamp(newPositionModel.timestamp);
        newPositionModel.speed = this.speed;
        newPositionModel.altitude = this.altitude;
        newPositionModel.accuracy = this.accuracy;
        newPositionModel.intermediatePosition = true;
        return newPositionModel;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        PositionModel cloneModel = null;
        try {
            // super.clone already copies every field, including positionNo, address, packet and
            // vehicleStatus. The assignments below write the same values again and mark the clone
            // intermediate.
            cloneModel = (PositionModel) super.clone();

            cloneModel.id = id;
            cloneModel.deviceId = deviceId;
            cloneModel.latitude = latitude;
            cloneModel.longitude = longitude;
            cloneModel.timestamp = timestamp;
            cloneModel.timestampString = timestampString;
            cloneModel.speed = speed;
            cloneModel.altitude = altitude;
            cloneModel.accuracy = accuracy;
            cloneModel.intermediatePosition = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneModel;
    }

    /**
     * Creates a new LatLng on each call from the stored coordinates.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public String getLatLngString() {
        // String.valueOf ignores the locale, so the numbers always use a dot: 12.5 and 77.25 give
        // "(12.5, 77.25)".
        return String.format(Locale.getDefault(), "(%s, %s)", String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public String toString() {
        return "PositionModel{" +
                "id=" + id +
                ", positionNo=" + positionNo +
                ", deviceId=" + deviceId +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", timestamp=" + timestamp +
                ", timestampString='" + timestampString + '\'' +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", accuracy=" + accuracy +
                ", intermediatePosition=" + intermediatePosition +
                ", address=" + address +
                '}';
    }
}
