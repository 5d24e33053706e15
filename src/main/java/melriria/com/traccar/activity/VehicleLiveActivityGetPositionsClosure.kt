/*
 * Applies each position update to the vehicle live screen. It writes the coordinates into the
 * activity's zoom targets and popup model, adds them to the live track, and requests the address.
 * It then moves the car marker, styled by the activity's current status, and recenters the map. A
 * failed fetch shows an alert and closes the screen once it is dismissed.
 */
package melriria.com.traccar.activity

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.interfaces.OnPositionDataReceived
import melriria.com.traccar.models.PositionModel
import melriria.com.traccar.models.StatusModel
import melriria.com.traccar.utils.DialogUtils

class VehicleLiveActivityGetPositionsClosure(private val activity: VehicleLiveActivity) : OnPositionDataReceived {

    override fun onPositionSuccess(statusModel: StatusModel) {
        val positionModel = PositionModel()
        positionModel.latitude = statusModel.getLatitude()
        positionModel.longitude = statusModel.getLongitude()
        // Both zoom fields get the same coordinates, one as a new LatLng and one written into the
        // existing object.
        activity.locationForZooming = LatLng(statusModel.getLatitude(), statusModel.getLongitude())
        activity.locationForZoomingNew.longitude = statusModel.getLongitude()
        activity.locationForZoomingNew.latitude = statusModel.getLatitude()
        // The popup always shows speed "0.0" here, whatever statusSpeed holds.
        // popupOnVehicleClickModel and deviceName must be non-null, or the !! throws.
        activity.popupOnVehicleClickModel!!.speed = "0.0"
        activity.popupOnVehicleClickModel!!.latitude = statusModel.getLatitude().toString()
        activity.popupOnVehicleClickModel!!.longitude = statusModel.getLongitude().toString()
        activity.popupOnVehicleClickModel!!.isParking = activity.isParking
        activity.popupOnVehicleClickModel!!.vehicleName = activity.deviceName!!
        // Each update appends one point, so the live track grows by one entry per call.
        activity.livePointList.add(LatLng(positionModel.latitude, positionModel.longitude))
        activity.defaultLocation = LatLng(positionModel.latitude, positionModel.longitude)
        activity.getAddress(positionModel.latitude, positionModel.longitude)
        Log.d("deviceStatus", activity.deviceStatus.toString())
        // The status code passed on selects the car marker style
        if (activity.deviceStatus == "IDLE") {
            activity.updateCarLocation(
                activity.defaultLocation,
                3000,
                statusModel.id,
                Constant.IDLE,
                activity.statusSpeed.toDouble()
            )
        } else if (activity.deviceStatus == "RUNNING") {
            activity.updateCarLocation(
                activity.defaultLocation,
                3000,
                statusModel.id,
                Constant.RUNNING,
                activity.statusSpeed.toDouble()
            )
        } else if (activity.deviceStatus == "STOP") {
            activity.updateCarLocation(
                activity.defaultLocation,
                3000,
                statusModel.id,
                Constant.STOP,
                activity.statusSpeed.toDouble()
            )
        } else {
            activity.updateCarLocation(
                activity.defaultLocation,
                3000,
                statusModel.id,
                Constant.OFFLINE,
                activity.statusSpeed.toDouble()
            )
        }
        // The map recenters only after the marker update has been requested.
        activity.showDefaultLocationOnMap(activity.defaultLocation)
    }

    override fun onPositionFailed(message: String) {
        // The alert's callback closes the activity, so a failed fetch leaves this screen.
        DialogUtils.showAlert(activity, message) { activity.finish() }
    }
}
