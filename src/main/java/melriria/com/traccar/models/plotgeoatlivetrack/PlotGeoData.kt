/*
 * Holds one geofence record read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. The fields typed Any accept whatever value Gson reads, while
 * coordinatesList is the only list with a concrete element type.
 */
package melriria.com.traccar.models.plotgeoatlivetrack

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these properties reflectively instead of calling this constructor, so a key missing
 * from the JSON leaves even a non-null property such as name or coordinatesList null. Values
 * landing in Any fields keep Gson's default shapes: a JSON number becomes a Double and an object
 * becomes a map, so a radius of 50 reads back as 50.0.
 */
data class PlotGeoData(
    @SerializedName("address")
    val address: Any,
    @SerializedName("code")
    val code: Any,
    @SerializedName("color")
    val color: String,
    @SerializedName("companyId")
    val companyId: Any,
    @SerializedName("coordinatesDTOList")
    val coordinatesDTOList: List<Any>,
    @SerializedName("coordinatesList")
    val coordinatesList: List<Coordinates>,
    @SerializedName("createdAt")
    val createdAt: Any,
    @SerializedName("createdBy")
    val createdBy: Int,
    @SerializedName("geofence")
    val geofence: Any,
    @SerializedName("geofenceColour")
    val geofenceColour: Any,
    @SerializedName("geofenceExist")
    val geofenceExist: Any,
    @SerializedName("geofenceId")
    val geofenceId: Int,
    @SerializedName("geofenceType")
    val geofenceType: String,
    @SerializedName("gpsGroupId")
    val gpsGroupId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: Any,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("latitude")
    val latitude: Any,
    @SerializedName("longitude")
    val longitude: Any,
    @SerializedName("name")
    val name: String,
    @SerializedName("parentSite")
    val parentSite: Any,
    @SerializedName("parentSiteId")
    val parentSiteId: Any,
    @SerializedName("phoneNumber")
    val phoneNumber: Any,
    @SerializedName("pincode")
    val pincode: Any,
    @SerializedName("radius")
    val radius: Any,
    @SerializedName("siteTypeId")
    val siteTypeId: Any,
    @SerializedName("stoppageAllowed")
    val stoppageAllowed: Any,
    @SerializedName("stoppageHour")
    val stoppageHour: Any,
    @SerializedName("stoppageMin")
    val stoppageMin: Any,
    @SerializedName("updatedAt")
    val updatedAt: Any,
    @SerializedName("updatedBy")
    val updatedBy: Int,
    @SerializedName("userCount")
    val userCount: Int,
    @SerializedName("userId")
    val userId: Any,
    @SerializedName("zoomLevel")
    val zoomLevel: Double
)
