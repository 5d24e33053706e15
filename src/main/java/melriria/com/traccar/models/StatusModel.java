/*
 * Position and device-state snapshot that moves between Android components as a Parcelable and
 * turns its coordinates into a Maps LatLng. The Parcel constructor and writeToParcel must visit
 * the same fields in the same order with the same types, because a Parcel holds values by position
 * with no names. Booleans travel as single bytes, ids and coordinates as int and double, and most
 * other readings as strings. Many fields have setters but no getter, so within this class only the
 * parceling code reads them.
 */
package melriria.com.traccar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class StatusModel implements Parcelable {

    private int id;
    private boolean ignition;
    private String alarm;
    private boolean charge;
    private boolean blocked;
    private boolean motion;
    /**
     * Battery, power, the distances, altitude, speed, course and accuracy are kept as strings, so
     * callers must parse them for arithmetic, and a null stays null through a parcel.
     */
    private String battery;
    private String power;
    private String rssi;
    private String totalDistance;
    private String distance;
    private int deviceId;
    private String protocol;
    private String serverTime;
    private String deviceTime;
    private String fixTime;
    /**
     * outdated and valid are plain flags stored as received; nothing in this class derives them
     * from the time fields.
     */
    private boolean outdated;
    private boolean valid;
    /**
     * Plain doubles default to 0.0, so an instance never given a position reports (0.0, 0.0) from
     * getLatLng rather than null.
     */
    private double latitude;
    private double longitude;
    private String altitude;
    private String speed;
    private String course;
    private String accuracy;
    private String radioType;
    private boolean considerIp;
    private String cellId;
    private String locationAreaCode;
    private String mobileCountryCode;
    private String mobileNetworkCode;

    /**
     * Needed alongside the Parcel constructor so instances can be built empty and filled through
     * setters.
     */
    public StatusModel() {
    }

    /**
     * Reads each value in exactly the order writeToParcel writes it. Swapping two fields of the
     * same type on one side only, such as serverTime and deviceTime, would read each into the
     * other without any error.
     */
    protected StatusModel(Parcel in) {
        id = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores for each
        // boolean.
        ignition = in.readByte() != 0;
        alarm = in.readString();
        charge = in.readByte() != 0;
        blocked = in.readByte() != 0;
        motion = in.readByte() != 0;
        battery = in.readString();
        power = in.readString();
        rssi = in.readString();
        totalDistance = in.readString();
        distance = in.readString();
        deviceId = in.readInt();
        protocol = in.readString();
        serverTime = in.readString();
        deviceTime = in.readString();
        fixTime = in.readString();
        outdated = in.readByte() != 0;
        valid = in.readByte() != 0;
        // Latitude comes before longitude on both sides; reversing only one side would transpose
        // the coordinates.
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readString();
        speed = in.readString();
        course = in.readString();
        accuracy = in.readString();
        radioType = in.readString();
        considerIp = in.readByte() != 0;
        cellId = in.readString();
        locationAreaCode = in.readString();
        mobileCountryCode = in.readString();
        mobileNetworkCode = in.readString();
    }

    /**
     * Framework entry point for unparcelling, also reached when DeviceModel calls readParcelable
     * for its nested status.
     */
    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override
        public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override
        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIgnition() {
        return ignition;
    }

    public void setIgnition(boolean ignition) {
        this.ignition = ignition;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setMotion(boolean motion) {
        this.motion = motion;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setFixTime(String fixTime) {
        this.fixTime = fixTime;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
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

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public void setConsiderIp(boolean considerIp) {
        this.considerIp = considerIp;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setLocationAreaCode(String locationAreaCode) {
        this.locationAreaCode = locationAreaCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobileNetworkCode(String mobileNetworkCode) {
        this.mobileNetworkCode = mobileNetworkCode;
    }

    /**
     * Builds a new LatLng from the stored values on every call. The LatLng constructor clamps
     * latitude to -90..90 and wraps longitude into -180..180, so a longitude of 190 becomes -170.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        // Each boolean becomes byte 1 or 0, which the constructor turns back into a boolean with
        // != 0.
        parcel.writeByte((byte) (ignition ? 1 : 0));
        parcel.writeString(alarm);
        parcel.writeByte((byte) (charge ? 1 : 0));
        parcel.writeByte((byte) (blocked ? 1 : 0));
        parcel.writeByte((byte) (motion ? 1 : 0));
        parcel.writeString(battery);
        parcel.writeString(power);
        parcel.writeString(rssi);
        parcel.writeString(totalDistance);
        parcel.writeString(distance);
        parcel.writeInt(deviceId);
        parcel.writeString(protocol);
        parcel.writeString(serverTime);
        parcel.writeString(deviceTime);
        parcel.writeString(fixTime);
        parcel.writeByte((byte) (outdated ? 1 : 0));
        parcel.writeByte((byte) (valid ? 1 : 0));
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(altitude);
        parcel.writeString(speed);
        parcel.writeString(course);
        parcel.writeString(accuracy);
        parcel.writeString(radioType);
        // considerIp sits between radioType and cellId in both orders; moving it on one side only
        // would shift every string after it.
        parcel.writeByte((byte) (considerIp ? 1 : 0));
        parcel.writeString(cellId);
        parcel.writeString(locationAreaCode);
        parcel.writeString(mobileCountryCode);
        parcel.writeString(mobileNetworkCode);
    }
}
