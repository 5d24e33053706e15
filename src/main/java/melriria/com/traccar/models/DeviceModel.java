/*
 * Device record that moves between Android components as a Parcelable, carrying identity, status
 * strings and an embedded StatusModel. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with the same types, because a Parcel is read back by
 * position. Several fields have setters but no getter, so within this class only the parceling
 * code reads them.
 */
package melriria.com.traccar.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModel implements Parcelable {

    private int id;
    private String name;
    private String uniqueId;
    private String status;
    private String lastUpdate;
    private String positionId;
    private String groupId;
    private String phoneNum;
    private String model;
    private String contact;
    private String category;
    private String deviceStatus;
    /**
     * Nested Parcelable that may be null; writeParcelable and readParcelable carry a null through
     * unchanged.
     */
    private StatusModel statusModel;
    private int vehicleListType;
    private int deviceType;

    public DeviceModel() {
    }

    /**
     * Reads in the order writeToParcel writes. A new field must be added at the same position in
     * both methods, or every later field is misread.
     */
    protected DeviceModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        uniqueId = in.readString();
        status = in.readString();
        lastUpdate = in.readString();
        positionId = in.readString();
        groupId = in.readString();
        phoneNum = in.readString();
        model = in.readString();
        contact = in.readString();
        category = in.readString();
        deviceStatus = in.readString();
        // StatusModel's class loader is passed so the nested object can be rebuilt where the
        // default loader cannot see app classes.
        statusModel = in.readParcelable(StatusModel.class.getClassLoader());
        vehicleListType = in.readInt();
        deviceType = in.readInt();
    }

    /**
     * The framework uses this to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public StatusModel getStatusModel() {
        return statusModel;
    }

    public void setStatusModel(StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    public int getVehicleListType() {
        return vehicleListType;
    }

    public void setVehicleListType(int vehicleListType) {
        this.vehicleListType = vehicleListType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Any status other than exactly "OFFLINE" counts as online, including null, an unknown value
     * or a different case such as "offline".
     */
    public boolean isOnline() {
        return !"OFFLINE".equals(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(uniqueId);
        parcel.writeString(status);
        parcel.writeString(lastUpdate);
        parcel.writeString(positionId);
        parcel.writeString(groupId);
        parcel.writeString(phoneNum);
        parcel.writeString(model);
        parcel.writeString(contact);
        parcel.writeString(category);
        parcel.writeString(deviceStatus);
        // The flags argument is forwarded so the nested StatusModel sees the same write context.
        parcel.writeParcelable(statusModel, i);
        parcel.writeInt(vehicleListType);
        parcel.writeInt(deviceType);
    }
}
