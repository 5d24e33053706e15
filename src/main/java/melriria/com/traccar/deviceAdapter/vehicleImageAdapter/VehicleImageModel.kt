/*
 * Holds one selectable vehicle image: drawable resource, display name and id.
 */
package melriria.com.traccar.deviceAdapter.vehicleImageAdapter

class VehicleImageModel {
    var drawable: Int=0
    var name: String=""
    var id: String=""
}
