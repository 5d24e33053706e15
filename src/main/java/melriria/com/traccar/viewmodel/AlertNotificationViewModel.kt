/*
 * Lets screens request alert notifications and observe the results: calls pass through this view
 * model to the repository, results come back on the repository's LiveData, and the nested factory
 * supplies that repository.
 */
package melriria.com.traccar.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import melriria.com.traccar.models.AlertNotificationModel
import melriria.com.traccar.repo.AlertNotificationRepo

class AlertNotificationViewModel(private val alertNotificationRepo: AlertNotificationRepo) :
    ViewModel() {
    /**
     * Each read returns the repository's own LiveData, so observers see whatever the repository
     * posts.
     */
    val alertNotificationGetAllMutableList: MutableLiveData<AlertNotificationModel>
        get() = alertNotificationRepo.alertNotificationMutableLiveData

    fun hitAlertNotificationGetAllAPi(
        context: Context,
        fromTime: Long,
        toTime: Long,
        pageNum: Int,
        pageSize: Int,
        selectedVehicleId: String,
        selectedAlertTypeId: String,
        alertId:String
    ) {
        // Forwards every argument unchanged and returns nothing; results arrive only through the
        // LiveData above.
        alertNotificationRepo.hitAlertNotificationApi(
            context,
            fromTime,
            toTime,
            pageNum, pageSize, selectedVehicleId, selectedAlertTypeId,alertId
        )
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(
        private val alertNotificationRepo: AlertNotificationRepo
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is never checked, so each call builds an AlertNotificationViewModel whatever
         * type was asked for; hence the suppressed unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AlertNotificationViewModel(alertNotificationRepo) as T
        }
    }
}
