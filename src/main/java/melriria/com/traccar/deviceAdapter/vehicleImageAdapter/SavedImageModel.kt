/*
 * Pairs a device id with its chosen drawable, defaulting to bike.
 */
package melriria.com.traccar.deviceAdapter.vehicleImageAdapter

import melriria.com.traccar.R

class SavedImageModel {
    var drawable: Int = R.drawable.bike
    var deviceId: String=""
}
