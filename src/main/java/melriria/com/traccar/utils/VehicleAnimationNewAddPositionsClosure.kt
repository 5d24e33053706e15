/*
 * Timer task that asks the animation's listener for positions newer than a known one. It takes the
 * timestamp of the model at index size - 1, using the size fixed at construction rather than the
 * current list size.
 */
package melriria.com.traccar.utils

import android.util.Log

import java.util.TimerTask

/*
 * Timer task that requests positions newer than the last known position.
 * */
class VehicleAnimationNewAddPositionsClosure(vehicleAnimation: VehicleAnimationNew, size: Int) : TimerTask() {
    private val vehicleAnimation: VehicleAnimationNew
    private val size: Int

    init {
        this.vehicleAnimation = vehicleAnimation
        this.size = size
    }

    override fun run() {

        if (vehicleAnimation.onPositionsRequestListener != null) {
            var timestamp: String = vehicleAnimation.positionModels!!.get(size - 1).getTimestampString()
            // Drops everything from the first '.', so fractional seconds and the zone marker are
            // removed before the timestamp is reformatted to the millisecond UTC pattern.
            timestamp = timestamp.substring(0, timestamp.indexOf("."))
            Log.i("Time", timestamp)
            vehicleAnimation.onPositionsRequestListener!!.onPositionsRequested(
                DateUtils.getFormattedDate(
                    timestamp,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                )
            )
        }
    }
}
