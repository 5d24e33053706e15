/*
 * Mutable id and name pair; the defaults allow creating it without arguments.
 */
package melriria.com.traccar.models

class Vendor {

    var id = 0
    var name = ""
}
