package melriria.com.traccar.utils

import android.util.Log

import java.util.TimerTask

/*
 * Timer task that requests positions newer than the last known position.
 * */
class VehicleAnimationNewAddPositionsClosure1x1(van: VehicleAnimationNew, size: Int) : TimerTask() {
    private val van: VehicleAnimationNew
    private val size: Int

    init {
        this.van = van
        this.size = size
    }

    override fun run() {

        if (van.onPositionsRequestListener != null) {
            var timestamp: String = van.positionModels!!.get(size - 1).getTimestampString()
            timestamp = timestamp.substring(0, timestamp.indexOf("."))
            Log.i("Time", timestamp)
            van.onPositionsRequestListener!!.onPositionsRequested(
                DateUtils.getFormattedDate(
                    timestamp,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                )
            )
        }
    }
}
