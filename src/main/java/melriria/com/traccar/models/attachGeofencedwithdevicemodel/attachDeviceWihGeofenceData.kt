/*
 * Gson payload linking one device id to its geofence and notification entries; the JSON key is
 * geofenceAndNotification, with a lower-case f.
 */
package melriria.com.traccar.models.attachGeofencedwithdevicemodel

import com.google.gson.annotations.SerializedName

data class attachDeviceWihGeofenceData(
    @SerializedName("deviceId")
    val deviceId: Int,
    @SerializedName("geofenceAndNotification")
    val geoFenceAndNotification: List<GeoFenceAndNotification>
)
