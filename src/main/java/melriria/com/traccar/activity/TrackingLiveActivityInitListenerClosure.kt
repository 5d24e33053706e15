/*
 * Handles the result of a string API call made from the live tracking screen. The progress dialog
 * is closed first either way. On success it shares the vehicle location through WhatsApp using the
 * response. On failure it shows the message in a toast.
 */
package melriria.com.traccar.activity

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import melriria.com.traccar.interfaces.OnApiResultListener
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.DriverModel
import melriria.com.traccar.utils.MissUtils

class TrackingLiveActivityInitListenerClosure(private val progressDialog: ProgressDialog, private val activity: TrackingLiveActivity, private val latLng: LatLng, private val deviceModel: DeviceModel, private val driverModel: DriverModel?) : OnApiResultListener<String> {

    override fun onSuccess(response: String) {
        progressDialog.dismiss()
        // driverModel may be null and is passed through unchanged.
        MissUtils.shareVehicleLocationToWhatsapp(activity, latLng, deviceModel, driverModel, response)
    }

    override fun onFailure(message: String) {
        progressDialog.dismiss()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
