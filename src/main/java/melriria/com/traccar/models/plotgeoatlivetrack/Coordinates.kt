/*
 * Circle centre and radius that Gson reads from the JSON keys of the same names.
 */
package melriria.com.traccar.models.plotgeoatlivetrack

import com.google.gson.annotations.SerializedName

data class Coordinates(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("radius")
    val radius: Double
)
