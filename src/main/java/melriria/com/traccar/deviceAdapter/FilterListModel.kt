/*
 * Mutable id and name pair with non-null defaults.
 */
package melriria.com.traccar.deviceAdapter

class FilterListModel {
    var id: Int = 0
    var name: String = ""
}
