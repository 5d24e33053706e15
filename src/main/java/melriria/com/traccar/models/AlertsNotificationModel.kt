/*
 * Mutable alert-event record for a device. Every property has a non-null default, so an instance
 * can be created empty and filled field by field.
 */
package melriria.com.traccar.models

class AlertsNotificationModel {

    var id: Int = 0

    var deviceId: Int = 0

    var eventTime: String = ""

    var notificationType: String = ""

    var eventValue: String = ""

    var notificationShootTime: String = ""

    var userId: String = ""

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    var deviceName: String = ""

    var geofenceName: String = ""
}
