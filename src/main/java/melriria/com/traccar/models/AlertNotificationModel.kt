/*
 * Holds paging counts as nullable strings alongside a list of AlertsNotificationModel entries that
 * starts empty and is filled in place.
 */
package melriria.com.traccar.models

import java.util.ArrayList

class AlertNotificationModel {

    var totalPages: String?= null
    var numberOfElements: String?= null
    var totalElements:String?=null

    val dataArray=ArrayList<AlertsNotificationModel>()

}
