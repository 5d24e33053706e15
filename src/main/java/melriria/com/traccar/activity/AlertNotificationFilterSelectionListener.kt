/*
 * Handles a pick from a filter list on the alert notification screen. The chosen name is copied
 * into the given text view. The caller code then decides whether the pick becomes the screen's
 * alert type or its vehicle id, and which clear icon appears.
 */
package melriria.com.traccar.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import melriria.com.traccar.R
import melriria.com.traccar.deviceAdapter.FilterListFragment
import melriria.com.traccar.deviceAdapter.FilterListModel

class AlertNotificationFilterSelectionListener(
    private val textView: TextView,
    private val caller: Int,
    private val activity: AlertNotificationActivity
) : FilterListFragment.OnDeviceSelectionListener {

    override fun onDeviceSelected(filterListModel: FilterListModel) {
        textView.text = filterListModel.name

        // Caller 1 sets the alert type and caller 2 sets the vehicle; any other value only updates
        // the text.
        when (caller) {
            1 -> {
                activity.findViewById<ImageView>(R.id.ivAlertClear).visibility = View.VISIBLE

                // Display names map to server codes, e.g. "Geofence In Alert" gives
                // "USER_IN_ALERT"; an unlisted name leaves the previous type unchanged.
                when (filterListModel.name) {
                    "Over Speed Alert" -> activity.selectedAlertType = "OVER_SPEED_ALERT"
                    "Tampering Alert" -> activity.selectedAlertType = "TAMPERING_ALERT"
                    "Ignition On" -> activity.selectedAlertType = "IGNITION_ON"
                    "SOS" -> activity.selectedAlertType = "SOS"
                    "Parking Violation/Theft Alert" -> activity.selectedAlertType = "OUT_ALERT"
                    "Geofence Out Alert" -> activity.selectedAlertType = "USER_OUT_ALERT"
                    "Geofence In Alert" -> activity.selectedAlertType = "USER_IN_ALERT"
                }
            }
            2 -> {
                activity.findViewById<ImageView>(R.id.ivVehicleClear).visibility = View.VISIBLE
                // The model's id is kept as text, so it is converted with toString.
                activity.selectedVehicleId = filterListModel.id.toString()
            }
        }
    }
}
