/*
 * Carries one vehicle's tracking snapshot (registration, speed, position, ignition and status
 * text), the site and geofence it relates to, vendor and device details, and three nested model
 * objects, with plain getters and setters over them. Implementing Parcelable lets an instance
 * travel between Android components: writeToParcel flattens the scalar and string fields into a
 * Parcel, and the framework rebuilds an instance through CREATOR, which calls the Parcel
 * constructor to read the same fields back. The two methods share no tag or length marker, so they
 * only work while they write and read the same fields in the same order.
 */
package melriria.com.traccar.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleStatusModel implements Parcelable {

    private int id;
    private String vehRegno;
    private String speed;
    private double latitude;
    private double longitude;
    private String ignition;
    private String status;
    private int gpsId;
    private String siteName;
    private double site_lat;
    private double site_lng;
    private String geofenceColor;
    private String geofenceType;
    private int siteId;
    private int gpsRefId;
    private int zoomLevel;
    /**
     * Read by both isLastdayUpdate and getLastDayUpdate, which return the same value; it travels
     * in the parcel as a single byte.
     */
    public boolean lastdayUpdate;
    private String lastPollingDate;
    private int deviceType;
    /**
     * Built eagerly, like vendor and siteModel, so a new instance hands back an empty object
     * rather than null until a setter stores something else. None of the three is written to the
     * parcel, so an unparcelled copy holds fresh default objects here.
     */
    private VehicleNumberModel vehicleNumberModel = new VehicleNumberModel();
    private Vendor vendor = new Vendor();
    private int parentSiteId;
    private int vendorId;
    private String vendorName;
    private boolean inMainteniance;

    public boolean isInMainteniance() {
        return inMainteniance;
    }

    public void setInMainteniance(boolean inMainteniance) {
        this.inMainteniance = inMainteniance;
    }


    /**
     * The framework rebuilds instances through this: createFromParcel reads one object starting at
     * the parcel's current position, and newArray only allocates an array of the given size with
     * every slot null.
     */
    public static final Creator<VehicleStatusModel> CREATOR = new Creator<VehicleStatusModel>() {
        @Override
        public VehicleStatusModel createFromParcel(Parcel in) {
            return new VehicleStatusModel(in);
        }

        @Override
        public VehicleStatusModel[] newArray(int size) {
            return new VehicleStatusModel[size];
        }
    };

    public VehicleNumberModel getVehicleNumberModel() {
        return vehicleNumberModel;
    }

    public void setVehicleNumberModel(VehicleNumberModel vehicleNumberModel) {
        this.vehicleNumberModel = vehicleNumberModel;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    private SiteModel siteModel = new SiteModel();

    public SiteModel getSiteModel() {
        return siteModel;
    }

    public void setSiteModel(SiteModel siteModel) {
        this.siteModel = siteModel;
    }


    /**
     * Leaves numeric fields at 0, booleans false and strings null; only the three nested models
     * start non-null.
     */
    public VehicleStatusModel() {
    }

    /**
     * Reads fields in exactly writeToParcel's order, which differs from the declaration order
     * (gpsRefId comes straight after gpsId, before siteName); adding or moving one read without
     * the matching write shifts every later value, so for example a String would be read from
     * bytes written as an int.
     */
    protected VehicleStatusModel(Parcel in) {
        id = in.readInt();
        vehRegno = in.readString();
        speed = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        ignition = in.readString();
        status = in.readString();
        gpsId = in.readInt();
        gpsRefId = in.readInt();
        siteName = in.readString();
        site_lat = in.readDouble();
        site_lng = in.readDouble();
        geofenceColor = in.readString();
        geofenceType = in.readString();
        siteId = in.readInt();
        zoomLevel = in.readInt();
        // Any non-zero byte becomes true, so the 1 written by writeToParcel comes back as true and
        // 0 as false.
        lastdayUpdate = in.readByte() != 0;
        lastPollingDate = in.readString();
        deviceType = in.readInt();
        parentSiteId = in.readInt();
        vendorId = in.readInt();
        vendorName = in.readString();
        inMainteniance = in.readByte() != 0;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public boolean isLastdayUpdate() {
        return lastdayUpdate;
    }

    public int getParentSiteId() {
        return parentSiteId;
    }

    public void setParentSiteId(int parentSiteId) {
        this.parentSiteId = parentSiteId;
    }

    /**
     * Returns the shared static CREATOR; the framework finds it through the public field named
     * CREATOR, not through this method.
     */
    public static Creator<VehicleStatusModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Same value as isLastdayUpdate.
     */
    public boolean getLastDayUpdate() {
        return lastdayUpdate;
    }

    public void setLastdayUpdate(boolean lastdayUpdate) {
        this.lastdayUpdate = lastdayUpdate;
    }

    public String getLastPollingDate() {
        return lastPollingDate;
    }

    public void setLastPollingDate(String lastPollingDate) {
        this.lastPollingDate = lastPollingDate;
    }

    public int getGpsRefId() {
        return gpsRefId;
    }

    public void setGpsRefId(int gpsRefId) {
        this.gpsRefId = gpsRefId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehRegno() {
        return vehRegno;
    }

    public void setVehRegno(String vehRegno) {
        this.vehRegno = vehRegno;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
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

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getGpsId() {
        return gpsId;
    }

    public void setGpsId(int gpsId) {
        this.gpsId = gpsId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public double getSite_lat() {
        return site_lat;
    }

    public void setSite_lat(double site_lat) {
        this.site_lat = site_lat;
    }

    public double getSite_lng() {
        return site_lng;
    }

    public void setSite_lng(double site_lng) {
        this.site_lng = site_lng;
    }

    public String getGeofenceColor() {
        return geofenceColor;
    }

    public void setGeofenceColor(String geofenceColor) {
        this.geofenceColor = geofenceColor;
    }

    public String getGeofenceType() {
        return geofenceType;
    }

    public void setGeofenceType(String geofenceType) {
        this.geofenceType = geofenceType;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor, the only special content this
     * bit mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 23 scalar and string fields in the order the Parcel constructor reads them; flags
     * are not consulted. String fields may be null, since Parcel.writeString encodes null and
     * readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(vehRegno);
        dest.writeString(speed);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(ignition);
        dest.writeString(status);
        dest.writeInt(gpsId);
        dest.writeInt(gpsRefId);
        dest.writeString(siteName);
        dest.writeDouble(site_lat);
        dest.writeDouble(site_lng);
        dest.writeString(geofenceColor);
        dest.writeString(geofenceType);
        dest.writeInt(siteId);
        dest.writeInt(zoomLevel);
        // Encoded as byte 1 or 0 to match the != 0 test on read; inMainteniance at the end uses
        // the same encoding.
        dest.writeByte((byte) (lastdayUpdate ? 1 : 0));
        dest.writeString(lastPollingDate);
        dest.writeInt(deviceType);
        dest.writeInt(parentSiteId);
        dest.writeInt(vendorId);
        dest.writeString(vendorName);
        dest.writeByte((byte) (inMainteniance ? 1 : 0));

    }
}
