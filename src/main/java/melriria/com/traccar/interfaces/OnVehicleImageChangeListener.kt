/*
 * Callback that reports which DeviceModel had its vehicle image clicked.
 */
package melriria.com.traccar.interfaces

import melriria.com.traccar.models.DeviceModel

interface OnVehicleImageChangeListener {
    fun onVehicleImageClicked(deviceModel: DeviceModel)
}
