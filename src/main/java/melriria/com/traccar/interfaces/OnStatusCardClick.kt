/*
 * Click callback that delivers a device model together with its status model.
 */
package melriria.com.traccar.interfaces

import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.StatusModel

interface OnStatusCardClick {
    fun oncardStatusClicked(deviceModel: DeviceModel, statusModel: StatusModel)
}
