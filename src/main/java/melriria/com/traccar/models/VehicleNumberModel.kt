/*
 * A vehicle number and its id, both kept as strings that default to empty.
 */
package melriria.com.traccar.models

class VehicleNumberModel {

    var number = ""
    var id = ""
}
