/*
 * A notification record that Room stores as one row of the notifications table and that Android
 * can pass between components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order. The plain getters and setters with the no-argument
 * constructor let the record be built field by field. contains filters by push number only.
 */
package melriria.com.traccar.room;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Notification implements Parcelable {
    /**
     * Primary key of the notifications table, so adding a record with an existing id targets the
     * same row.
     */
    private int notificationId;

    private int pushType;
    private String pushLastStatus;
    private int pushNumber;
    private int pushId;

    private int departmentId;
    private String departmentName;
    private int siteId;
    private String siteName;

    private String statusUpdatedByName;
    private int statusUpdatedById;
    private String statusUpdatedByDesig;
    private String statusUpdatedOnAt;

    /**
     * Stored as a raw INTEGER column and printed as raw milliseconds by toString.
     */
    private long timestampMillis;

    private boolean newNotification;

    public Notification() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * only one side shifts every later read.
     */
    protected Notification(Parcel in) {
        notificationId = in.readInt();
        pushType = in.readInt();
        pushLastStatus = in.readString();
        pushNumber = in.readInt();
        pushId = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        siteId = in.readInt();
        siteName = in.readString();
        statusUpdatedByName = in.readString();
        statusUpdatedById = in.readInt();
        statusUpdatedByDesig = in.readString();
        statusUpdatedOnAt = in.readString();
        timestampMillis = in.readLong();
        // The boolean travels as a byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        newNotification = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeInt(pushType);
        dest.writeString(pushLastStatus);
        dest.writeInt(pushNumber);
        dest.writeInt(pushId);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(siteId);
        dest.writeString(siteName);
        dest.writeString(statusUpdatedByName);
        dest.writeInt(statusUpdatedById);
        dest.writeString(statusUpdatedByDesig);
        dest.writeString(statusUpdatedOnAt);
        dest.writeLong(timestampMillis);
        dest.writeByte((byte) (newNotification ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getPushLastStatus() {
        return pushLastStatus;
    }

    public void setPushLastStatus(String pushLastStatus) {
        this.pushLastStatus = pushLastStatus;
    }

    public int getPushNumber() {
        return pushNumber;
    }

    public void setPushNumber(int pushNumber) {
        this.pushNumber = pushNumber;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getStatusUpdatedByName() {
        return statusUpdatedByName;
    }

    public void setStatusUpdatedByName(String statusUpdatedByName) {
        this.statusUpdatedByName = statusUpdatedByName;
    }

    public int getStatusUpdatedById() {
        return statusUpdatedById;
    }

    public void setStatusUpdatedById(int statusUpdatedById) {
        this.statusUpdatedById = statusUpdatedById;
    }

    public String getStatusUpdatedByDesig() {
        return statusUpdatedByDesig;
    }

    public void setStatusUpdatedByDesig(String statusUpdatedByDesig) {
        this.statusUpdatedByDesig = statusUpdatedByDesig;
    }

    public String getStatusUpdatedOnAt() {
        return statusUpdatedOnAt;
    }

    public void setStatusUpdatedOnAt(String statusUpdatedOnAt) {
        this.statusUpdatedOnAt = statusUpdatedOnAt;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public void setTimestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    public boolean isNewNotification() {
        return newNotification;
    }

    public void setNewNotification(boolean newNotification) {
        this.newNotification = newNotification;
    }

    /**
     * Matches only the decimal text of pushNumber. For example, 1204 matches "20" and "04" but not
     * "4-". An empty query matches every record, and a null query throws NullPointerException.
     */
    public boolean contains(String query) {
        return String.valueOf(pushNumber).contains(query);
    }

    @Override
    public String toString() {
        // With pushType 3, pushNumber 17, status "Open", a null updater name and timestamp 1000,
        // the result is "3-17; Status:Open, By:null, At:1000". Digits follow the default locale.
        return String.format(Locale.getDefault(), "%d-%d; Status:%s, By:%s, At:%d", pushType, pushNumber, pushLastStatus, statusUpdatedByName, timestampMillis);
    }
}
