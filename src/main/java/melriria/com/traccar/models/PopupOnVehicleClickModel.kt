/*
 * Mutable holder of the text and flags shown in a vehicle popup, with each string defaulting to
 * empty text and each boolean to false, so a fresh instance never holds nulls.
 */
package melriria.com.traccar.models

class PopupOnVehicleClickModel {

    var speed:String=""
    var parking:String=""
    var power:String=""
    var ignition=false

    var address:String=""

    var odometer:String=""

    var latitude:String=""

    var longitude:String=""

    var vehicleName:String=""

    var vehicleTime:String=""

    var date:String=""

    var isParking:Boolean=false

}
