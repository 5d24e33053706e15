/*
 * Pairs a Geofence with a notification type string, both read by Gson from their JSON keys.
 */
package melriria.com.traccar.models.attachGeofencedwithdevicemodel

import com.google.gson.annotations.SerializedName

data class GeoFenceAndNotification(
    @SerializedName("geofence")
    val geofence: Geofence,
    @SerializedName("notificationType")
    val notificationType: String
)
