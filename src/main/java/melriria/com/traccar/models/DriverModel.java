/*
 * Holds one driver's record, tied to a device and a vendor, and carries it between Android
 * components as a Parcelable. The Parcel constructor is reached through CREATOR and reads the
 * fields in exactly the order writeToParcel writes them: deviceId, driverId, driverName,
 * phoneNumber, documentTypeId, active, vendorId. The two combined-text helpers build display
 * labels from the name and the phone number.
 */
package melriria.com.traccar.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverModel implements Parcelable {

    private int deviceId;
    private int driverId;
    private String driverName;
    private String phoneNumber;
    private int documentTypeId;
    private boolean active;
    private int vendorId;

    public DriverModel(int deviceId, int driverId, String driverName, String phoneNumber, int documentTypeId, boolean active, int vendorId) {
        this.deviceId = deviceId;
        this.driverId = driverId;
        this.driverName = driverName;
        this.phoneNumber = phoneNumber;
        this.documentTypeId = documentTypeId;
        this.active = active;
        this.vendorId = vendorId;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Swapping any two reads would
     * silently shift values, for example putting documentTypeId into driverId. Any non-zero byte
     * comes back as active.
     */
    protected DriverModel(Parcel in) {
        deviceId = in.readInt();
        driverId = in.readInt();
        driverName = in.readString();
        phoneNumber = in.readString();
        documentTypeId = in.readInt();
        active = in.readByte() != 0;
        vendorId = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and arrays when a DriverModel is unparceled, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<DriverModel> CREATOR = new Creator<DriverModel>() {
        @Override
        public DriverModel createFromParcel(Parcel in) {
            return new DriverModel(in);
        }

        @Override
        public DriverModel[] newArray(int size) {
            return new DriverModel[size];
        }
    };

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public String toString() {
        return "DriverModel{" +
                "deviceId=" + deviceId +
                ", driverId=" + driverId +
                ", driverName='" + driverName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", documentTypeId=" + documentTypeId +
                ", active=" + active +
                ", vendorId=" + vendorId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(deviceId);
        parcel.writeInt(driverId);
        parcel.writeString(driverName);
        parcel.writeString(phoneNumber);
        parcel.writeInt(documentTypeId);
        // The boolean goes out as byte 1 or 0, and the readByte check in the Parcel constructor
        // turns it back.
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeInt(vendorId);
    }

    /**
     * Two-line label of name and phone. A null name or phone prints as the text "null" through
     * string concatenation.
     */
    public String getCombinedText() {
        return driverName + "\n" + phoneNumber;
    }

    /**
     * Keeps only the text before the first space, so "First Last" with phone "123" gives "First
     * (123)". driverName must be non-null. A name that starts with a space yields an empty first
     * part.
     */
    public String getCombinedTextSingleLine() {
        return driverName.split(" ")[0] + " (" + phoneNumber + ")";
    }
}
