/*
 * Mutable record of whether push notification is enabled for one notification type on one device
 * for a user. The id and user id can only be written here, while the type, device id and
 * pushNotify flag can be read back. pushNotify defaults to false.
 */
package melriria.com.traccar.models;

public class PushNotificationStatusModel {

    private int id;

    private String userId;

    private String notificationType;

    private int deviceId;

    private boolean pushNotify;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isPushNotify() {
        return pushNotify;
    }

    public void setPushNotify(boolean pushNotify) {
        this.pushNotify = pushNotify;
    }
}
