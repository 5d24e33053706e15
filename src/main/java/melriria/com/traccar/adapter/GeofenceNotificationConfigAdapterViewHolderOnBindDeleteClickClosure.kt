/*
 * Asks the user to confirm removing a geofence from a device, then hands the request to the
 * hosting activity. It implements MultipleGeofenceAdapter's delete callback and keeps the outer
 * adapter, its row holder and the device from construction.
 */
package melriria.com.traccar.adapter

import android.widget.ImageView
import android.widget.Spinner
import com.google.android.material.internal.ContextUtils
import melriria.com.traccar.R
import melriria.com.traccar.activity.NotificationConfigurationActivity
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.GeoFenceAndNotification
import melriria.com.traccar.utils.DialogUtils

class GeofenceNotificationConfigAdapterViewHolderOnBindDeleteClickClosure internal constructor(private val adapter: GeofenceNotificationConfigAdapter, private val holder: GeofenceNotificationConfigAdapter.ViewHolder, private val deviceModel: DeviceModel): MultipleGeofenceAdapter.OnDeleteClick {
    override fun onDelete(geofenceModel: GeoFenceAndNotification, position: Int, view: Spinner) {

        // Declining runs the empty lambda and does nothing. Accepting passes the row's delete
        // icon, which lets performAdapterClick tell this action from save, along with the
        // spinner's current text.
        DialogUtils.showAlertWithCancel(adapter.context,"Yes","Are you sure you want to delete this geofence from this device?",{
            (ContextUtils.getActivity(adapter.context) as NotificationConfigurationActivity).performAdapterClick(holder.itemView.findViewById<ImageView>(
                R.id.ivDeleteAttachGeofence), geofenceModel,position,deviceModel,view.selectedItem.toString())
        },{})
    }
}
