/*
 * Gson-mapped geofence record holding two integer ids, an active flag, a type, coordinates and a
 * radius.
 */
package melriria.com.traccar.models.attachGeofencedwithdevicemodel

import com.google.gson.annotations.SerializedName

data class Geofence(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("name")
    val geofenceName: String,
    @SerializedName("geofenceType")
    val geofenceType: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("geofenceId")
    val geofenceId: Int,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("radius")
    val radius: Double
)
