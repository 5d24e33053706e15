/*
 * Callback that hands over a device together with its push-notification status after a switch
 * changes.
 */
package melriria.com.traccar.interfaces;

import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.PushNotificationStatusModel;

public interface OnSwitchChangeListener {
    public void onDetailsProvide(DeviceModel deviceModel, PushNotificationStatusModel pushNotificationStatusModel);
}
