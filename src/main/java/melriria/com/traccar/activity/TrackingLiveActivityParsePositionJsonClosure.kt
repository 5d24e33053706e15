/*
 * Moves the live tracking map to each new position, copying only its latitude and longitude into a
 * fresh PositionModel.
 */
package melriria.com.traccar.activity

import melriria.com.traccar.interfaces.OnPositionDataReceived
import melriria.com.traccar.models.PositionModel
import melriria.com.traccar.models.StatusModel

class TrackingLiveActivityParsePositionJsonClosure(private val activity: TrackingLiveActivity) : OnPositionDataReceived {

    override fun onPositionSuccess(statusModel: StatusModel) {
        val positionModel = PositionModel()
        positionModel.latitude = statusModel.getLatitude()
        positionModel.longitude = statusModel.getLongitude()
        activity.moveMap(positionModel, null)
    }

    /**
     * A failed position fetch is ignored, so the map keeps its last place.
     */
    override fun onPositionFailed(message: String) {
    }
}
