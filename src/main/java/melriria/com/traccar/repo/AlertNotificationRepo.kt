/*
 * Requests a page of alert notifications from the backend and publishes the parsed result through
 * alertNotificationMutableLiveData for observers. hitAlertNotificationApi builds a JSON body from
 * the stored user id, paging and optional filters, and sends it as a POST through VolleyProvider.
 * On a successful response code it runs both AlertNotificationParser methods in order and posts
 * the model. Network failures are only logged and leave the LiveData unchanged.
 */
package melriria.com.traccar.repo

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.android.volley.VolleyError

import org.json.JSONObject

import melriria.com.traccar.constants.Constant
import melriria.com.traccar.models.AlertNotificationModel
import melriria.com.traccar.network.VolleyProvider
import melriria.com.traccar.parser.AlertNotificationParser
import melriria.com.traccar.utils.DatesUtils
import melriria.com.traccar.utils.MissUtils
import melriria.com.traccar.utils.SharedPreference

class AlertNotificationRepo(private val context: Context) {

     /**
      * Set only from onSuccess, so after a failed request observers still hold the previously
      * posted model.
      */
     val alertNotificationMutableLiveData: MutableLiveData<AlertNotificationModel> = MutableLiveData<AlertNotificationModel>()



    /**
     * Uses its context parameter, not the constructor's, both for the stored user id and for the
     * request queue.
     */
    fun hitAlertNotificationApi(
        context: Context,
        fromTime: Long,
        toTime: Long,
        pageNum: Int,
        pageSize: Int,
        selectedVehicleId: String,
        selectedAlertTypeId: String,
        alertId: String,
    ) {
        try {

            val jsonObject = JSONObject()

            jsonObject.put("userId",SharedPreference.getString(context,"user_id"))
            jsonObject.put("pageNo",pageNum)
            jsonObject.put("pageSize",pageSize)

            // An empty id means no filter; org.json drops a key put with null, so the field is
            // left out of the body.
            if (selectedAlertTypeId==""){
                jsonObject.put("notificationType",null)
            }else{
                jsonObject.put("notificationType",selectedAlertTypeId)
            }
            if (selectedVehicleId==""){
                jsonObject.put("deviceId",null)
            }else{
                jsonObject.put("deviceId",selectedVehicleId)
            }

            // Sends either a date window or a single alert: an empty alertId or the text "null"
            // sends the from/to range, otherwise only the trimmed id is sent and no dates.
            if (alertId=="null" || alertId==""){
                // The pattern writes milliseconds as a literal .000, so any sub-second part of
                // fromTime and toTime is dropped.
                jsonObject.put("startDate",DatesUtils.getFormatDateFromMillis(fromTime,"yyyy-MM-dd'T'HH:mm:ss.000"))
                jsonObject.put("endDate",DatesUtils.getFormatDateFromMillis(toTime,"yyyy-MM-dd'T'HH:mm:ss.000"))
                jsonObject.put("id",null)
            }else{
                jsonObject.put("id",alertId.trim())
            }

            Log.d("NotificationJson" ,jsonObject.toString())


            VolleyProvider.getProvider(context).executePostRequest(
                "https://gps-backend.example/ais-notification/api/get/all/push/notify",
                jsonObject,
                object : VolleyProvider.OnResponseListener<JSONObject> {
                    override fun onSuccess(response: JSONObject?) {

                        Log.d("NotifyyResponse", response.toString())

                        if (response!=null) {
                            if(response.optInt("responseCode") == Constant.SUCCESS) {
                                var data: JSONObject?= AlertNotificationParser().parseAlertNotificationResponseCode(response)

                                var  alertNotificationModel : AlertNotificationModel? = AlertNotificationParser().parseAlertNotificationJson(data)

                                // postValue can be called from any thread and hands the model to
                                // observers on the main thread.
                                alertNotificationMutableLiveData.postValue(alertNotificationModel)
                                Log.d("ParseJson", alertNotificationModel?.dataArray.toString())


                            }
                        }
                    }

                    override fun onFailure(volleyError: VolleyError) {

                        Log.d("Erroror", volleyError.toString())

                    }
                }, false, false)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only errors thrown while building or submitting the request reach here, and they are
            // reported through a broadcast carrying false.
            MissUtils.sendBroadcast(context,false)

        }
    }
}
