/*
 * Gson response envelope for attaching geofences to devices: the JSON "data" array maps to a list,
 * beside message, responseCode and responseDescription fields.
 */
package melriria.com.traccar.models.attachGeofencedwithdevicemodel

import com.google.gson.annotations.SerializedName

data class AttachGeoWithDeviceModel(
    @SerializedName("data")
    val attachDeviceWihGeofenceData: List<attachDeviceWihGeofenceData>,
    @SerializedName("message")
    val message: String,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseDescription")
    val responseDescription: String
)
