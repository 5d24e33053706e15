/*
 * Mutable user session record; every property is non-null and isAdmin starts false.
 */
package melriria.com.traccar.models

class SessionModel {

    var id: String = ""

    var name: String = ""

    var email: String = ""

    var phone: String = ""

    var isAdmin: Boolean = false

    var token: String = ""

    var password: String = ""
}
