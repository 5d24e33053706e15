/*
 * Asks the user to confirm changing a geofence's alert type, then hands the request to the hosting
 * activity. It implements MultipleGeofenceAdapter's save callback and keeps the outer adapter, its
 * row holder and the device from construction.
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

class GeofenceNotificationConfigAdapterViewHolderOnBindSaveClickClosure internal constructor(private val adapter: GeofenceNotificationConfigAdapter, private val holder: GeofenceNotificationConfigAdapter.ViewHolder, private val deviceModel: DeviceModel): MultipleGeofenceAdapter.OnSaveTypeClick {
    override fun onSaveClick(geofenceModel: GeoFenceAndNotification, position: Int, view: Spinner) {

        // Declining runs the empty lambda and does nothing. Accepting passes the row's save icon,
        // which lets performAdapterClick tell this action from delete, along with the alert type
        // now shown in the spinner.
        DialogUtils.showAlertWithCancel(adapter.context,"Yes","Are you sure you want to change the notification alert type?",{
            (ContextUtils.getActivity(adapter.context) as NotificationConfigurationActivity).performAdapterClick(holder.itemView.findViewById<ImageView>(
                R.id.ivSaveChanges),geofenceModel,position,deviceModel,view.selectedItem.toString())
        },{})
    }
}
