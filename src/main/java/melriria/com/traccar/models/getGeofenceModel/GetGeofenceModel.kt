/*
 * Wraps a geofence response: the DataGeofence list read from the "data" key, alongside the message
 * and responseCode.
 */
package melriria.com.traccar.models.getGeofenceModel

import com.google.gson.annotations.SerializedName

data class GetGeofenceModel(
    @SerializedName("data")
    val dataGeofence: List<DataGeofence>,
    @SerializedName("message")
    val message: String,
    @SerializedName("responseCode")
    val responseCode: Int
)
