/*
 * Callback that hands an implementer a whole list of push notification status models in one call.
 */
package melriria.com.traccar.interfaces

import java.util.ArrayList

import melriria.com.traccar.models.PushNotificationStatusModel

interface OnNotificationDataReceived {
    fun onDataReceived(pushNotificationStatusModelList: ArrayList<PushNotificationStatusModel>)
}
