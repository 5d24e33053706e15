/*
 * Gson root object that unwraps the JSON "data" array into a list of PlotGeoData.
 */
package melriria.com.traccar.models.plotgeoatlivetrack

import com.google.gson.annotations.SerializedName

data class PlotGeoAtLiveTrackModel(
    @SerializedName("data")
    val plotGeoData: List<PlotGeoData>
)
