/*
 * Callback pair that reports either a StatusModel on success or a failure message string.
 */
package melriria.com.traccar.interfaces

import melriria.com.traccar.models.StatusModel

interface OnPositionDataReceived {
    fun onPositionSuccess(statusModel: StatusModel)
    fun onPositionFailed(msg: String)
}
