/*
 * Turns the alert notification API response into an AlertNotificationModel.
 * parseAlertNotificationResponseCode returns the data object when responseCode equals
 * Constant.SUCCESS. parseAlertNotificationJson then reads the paging fields and a filtered list of
 * alerts from that object. The caller passes the first method's result straight into the second,
 * which accepts null and then returns an empty model.
 */
package melriria.com.traccar.parser

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import melriria.com.traccar.constants.Constant
import melriria.com.traccar.models.AlertNotificationModel
import melriria.com.traccar.models.AlertsNotificationModel

class AlertNotificationParser {

   /**
    * Returns null when responseCode is missing or differs from Constant.SUCCESS; optInt gives 0
    * for a missing key.
    */
   fun parseAlertNotificationResponseCode(jsonObject: JSONObject): JSONObject? {
        var dataObject: JSONObject? = null
        if (jsonObject.optInt("responseCode") == Constant.SUCCESS) {
            dataObject = jsonObject.optJSONObject("data")
        }
        return dataObject
    }
    /**
     * A null input skips all parsing and yields a fresh model with its default fields and an empty
     * dataArray.
     */
    fun parseAlertNotificationJson(jsonObject: JSONObject?): AlertNotificationModel {
        val alertNotificationModel= AlertNotificationModel()
        jsonObject?.let {
            // Paging counts are kept as strings; optString gives an empty string when a key is
            // absent.
            alertNotificationModel.totalPages=it.optString("totalPages")
            alertNotificationModel.numberOfElements=it.optString("numberOfElements")
            alertNotificationModel.totalElements=it.optString("totalElements")
            val alertJsonArray: JSONArray? = it.optJSONArray("data")
            val alertNotificationModelsList: ArrayList<AlertsNotificationModel> = ArrayList()
            alertJsonArray?.let { jsonArray ->
                val size = jsonArray.length()

                for (i in 0..size - 1) {
                    val alertsNotificationModel = AlertsNotificationModel()
                    val json = jsonArray.optJSONObject(i)

                    // Only these eight notification types are kept and any other entry is dropped,
                    // so dataArray can hold fewer items than numberOfElements reports.
                    if (json.optString("notificationType") == "OVER_SPEED_ALERT" ||json.optString("notificationType") == "IGNITION_ON"||
                        json.optString("notificationType") == "OUT_ALERT"||json.optString("notificationType") == "IGNITION_OFF" ||
                        json.optString("notificationType") == "TAMPERING_ALERT"||json.optString("notificationType") == "SOS"||
                        json.optString("notificationType") == "USER_IN_ALERT" ||json.optString("notificationType") == "USER_OUT_ALERT") {
                        alertsNotificationModel.id = json.optInt("id")
                        alertsNotificationModel.deviceId = json.optInt("deviceId")
                        alertsNotificationModel.eventTime = json.optString("eventTime")
                        alertsNotificationModel.notificationType = json.optString("notificationType")
                        alertsNotificationModel.eventValue = json.optString("eventValue")
                        alertsNotificationModel.notificationShootTime = json.optString("notificationShootTime")
                        alertsNotificationModel.userId = json.optString("userId")
                        // optDouble yields NaN when a coordinate is missing, so a stored position
                        // is not guaranteed to be a real number.
                        alertsNotificationModel.latitude = json.optDouble("latitude")
                        alertsNotificationModel.longitude = json.optDouble("longitude")
                        alertsNotificationModel.deviceName = json.optString("deviceName")
                        alertsNotificationModel.geofenceName = json.optString("geofenceName")

                        alertNotificationModel.dataArray.add(alertsNotificationModel)
                    }
                }
            }
        }
        return alertNotificationModel
    }
}
