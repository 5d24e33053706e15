/*
 * One geofence point as a latitude and longitude pair read from JSON by Gson.
 */
package melriria.com.traccar.models.getGeofenceModel

import com.google.gson.annotations.SerializedName

data class CoordinatesDTO(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
)
