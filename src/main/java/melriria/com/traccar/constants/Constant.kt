/*
 * Holds app-wide settings: fixed endpoints built at compile time from two private hosts,
 * per-company endpoints rebuilt on every read from base URLs in shared preferences, status codes,
 * preference key names and some mutable flags. Because the company endpoints are getters, changing
 * the stored base URL affects the next URL read without a restart. setupUI walks a view tree
 * recursively and gives each view that is not an EditText a touch listener that calls
 * hideSoftKeyboard.
 */
package melriria.com.traccar.constants

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.concurrent.TimeUnit
import melriria.com.traccar.models.SiteModel
import melriria.com.traccar.utils.App
import melriria.com.traccar.utils.SharedPreference

object Constant {
    private const val WATSOO_BASE_URL="https://tracking.example"
    private const val NOTIFICATION_BASE_URL = "https://notify.example/ais-notification"
    fun hideSoftKeyboard(activity: Activity) {
        Log.d("Done", "Here2")
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the input method is accepting text. The window token
        // comes from the focused view, or from the decor view when nothing has focus.
        if (inputMethodManager.isAcceptingText) {
            inputMethodManager.hideSoftInputFromWindow(
                (activity.currentFocus ?: activity.window.decorView).windowToken, 0
            )
        }
    }

    // Used to setup touch listener for all views of an activity
    // to hide soft keyboard on outside touch
    @SuppressLint("ClickableViewAccessibility")
    fun setupUI(view: View, context: Context) {
        Log.d("Done", "Here")
        // EditText views are skipped, so touching a text field does not close the keyboard it has
        // just opened.
        if (view !is EditText) {
            Log.d("Done2", "Here3")
            // The context is cast to Activity only when a touch happens, so passing a non-Activity
            // context fails with ClassCastException at touch time, not at setup.
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(
                    context as Activity
                )
                // Returning false leaves the touch unconsumed, so the view's own click or scroll
                // handling still runs.
                false
            }
        }
        // A ViewGroup gets its own listener first, then each child is handled depth-first by the
        // same rules.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView,context)
            }
        }
    }

    /**
     * This flag lives only in memory, so it resets to false whenever the process restarts.
     */
    var IS_GEO_Created = false // set when a geofence has been created

    const val ZOOM_LEVEL = "zoom_level"
    // Notification service constants
    const val MANAGE_NOTIFICATION = "$NOTIFICATION_BASE_URL/api/manage/notificationV2"
    const val NOTIFICATION_STATUS = "$NOTIFICATION_BASE_URL/api/get/all/user/notification"
    const val SHARE_LIVE_TRACKING = "$NOTIFICATION_BASE_URL/api/share/token"
    const val ALL_NOTIFICATION_ALERT = "$NOTIFICATION_BASE_URL/api/get/all/push/notify"
    const val MANAGE_MASTER_NOTIFICATION = "$NOTIFICATION_BASE_URL/api/get/mstr/notification"
    const val GET_ALL_GEOFENCES = "$NOTIFICATION_BASE_URL/v1/get/user/geofences"
    const val ADD_GEOFENCE = "$NOTIFICATION_BASE_URL/v1/add/geofence"
    const val ATTACH_GEO_TO_DEVICE = "$NOTIFICATION_BASE_URL/v1/save/user/based/notifications"
    const val DETTACH_GEO_TO_DEVICE = "$NOTIFICATION_BASE_URL/v1/deactivate/user/notification"
    /**
     * This URL ends in a query key with no value, so callers must append the rest of the query.
     */
    const val GET_ALL_ATTACH_GEO_TO_DEVICE = "$NOTIFICATION_BASE_URL/v2/get/device/geofence?userId"
    /**
     * This URL ends in "?", so callers append the query parameters directly.
     */
    const val GET_GEOFENCE_BASED_ON_DEVICES = "$NOTIFICATION_BASE_URL/v1/get/geofence/user/device?"
    const val UPDATE_GEOFENCE = "$NOTIFICATION_BASE_URL/v1/update/geofence"
    const val DELETE_GEO = "$NOTIFICATION_BASE_URL/v1/delete/geofence"
    const val DRIVER_TOKEN_API = "$WATSOO_BASE_URL/tracking-api/livetracking-controller/generate_token"

    const val DRIVERS_API = "$WATSOO_BASE_URL/tracking-api/driver-controller/getdriverbydeviceid"
    const val DRIVER_EDIT_API = "$WATSOO_BASE_URL/tracking-api/driver-controller/editdriver"


    // Push device token
    const val DEVICE_TOKEN = "$NOTIFICATION_BASE_URL/api/v1/user/device/token"


    // For all geofence create, update ,delete ,and other geofence activity
    var IS_GEo_CHANGES = false // set when geofences have been changed
    const val SUCCESS = 200
    const val DEVICE_TYPE =1

    const val APP_ID = "melriria.com.traccar"

    // Company base urls
    val BASE_URL: String get() = SharedPreference.getString(App.getContext(), PrefKeyName.COMPANY_BASE_URL)
    private val TRACCAR_BASE_URL get() = SharedPreference.getString(App.getContext(), PrefKeyName.COMPANY_CORE_URL)

    @JvmStatic
    val LOGIN_URL get() = "${BASE_URL}v2/login"
    @JvmStatic
    val GET_VEHICLE get() = "${BASE_URL}api/v1/mobile/dashboard/vehicle/status"
    @JvmStatic
    val CHANGE_PASS_URL get() = "${BASE_URL}v2/change/password"
    @JvmStatic
    val DEVICE_API get() = "${BASE_URL}api/v1/mobile/dashboard/vehicle/status"
    const val NETWORK_STATE_CHANGE: String = "android.net.conn.CONNECTIVITY_CHANGE"

    @JvmStatic
    val POSITIONS_API get() = "$TRACCAR_BASE_URL/positions"
    @JvmStatic
    val STOPS_API get() = "$TRACCAR_BASE_URL/reports/stops"
    @JvmStatic
    val ROUTES_API get() = "$TRACCAR_BASE_URL/reports/route"
    @JvmStatic
    val ROUTES_VTS_API get() = "${BASE_URL}api/get/last/device/location"
    @JvmStatic
    val SESSION_API get() = "$TRACCAR_BASE_URL/session"
    @JvmStatic
    val SUMMARY_API get() = "$TRACCAR_BASE_URL/reports/summary"
    @JvmStatic
    val TRIPS_API get() = "$TRACCAR_BASE_URL/reports/trips"

    /**
     * This is a plain val, so it is fixed once, unlike the preference-based getters.
     */
    val GET_APP_VERSION = "https://forceupdate.example/backend"
    @JvmStatic
    val VEHICLE_DETAILS_LIST_NEW get() = "${BASE_URL}/api/v3/vehicle/all"

    interface RequestType {
        companion object {
            const val CAMERA = 100
        }
    }

    /**
     * The values mix cases ("RUNNING", "unknown"), so exact string comparisons must match that
     * casing.
     */
    interface DeviceStatus {
        companion object {
            const val UNKNOWN = "unknown"
            const val ONLINE = "RUNNING"
            const val OFFLINE = "OFFLINE"
            const val SENSOR_OFFLINE = "sensoroffline"
        }
    }

    /**
     * This numbering differs from DeviceType: STOP is 3 here but 2 there, so the two sets cannot
     * be swapped.
     */
    const val RUNNING = 1
    const val IDLE = 2
    const val STOP = 3
    const val OFFLINE = 4
    const val INACTIVE = 5
    const val TOTAL = 6

    interface DeviceType {
        companion object {
            const val RUNNING = 1
            const val STOP = 2
            const val NO_DATA = 3
            const val OFFLINE = 4
            const val TOTAL = 5
        }
    }

    @JvmField
    val TRACKING_INTERVAL = TimeUnit.SECONDS.toMillis(60)
    /**
     * 24 hours converts to 86400000 milliseconds.
     */
    val HISTORY_INTERVAL = TimeUnit.HOURS.toMillis(24)

    @JvmStatic
    var date = 0L

    // shared pref key name
    interface PrefKeyName {
        /**
         * COMPANY_BASE_URL and COMPANY_CORE_URL are the keys that the BASE_URL and
         * TRACCAR_BASE_URL getters above read.
         */
        companion object {
            const val COMPANY_LOGO_URL = "COMPANY_LOGO_URL"
            const val MOBILE_LOGO_URL = "MOBILE_LOGO_URL"
            const val COMPANY_BASE_URL = "COMPANY_BASE_URL"
            const val COMPANY_CORE_URL = "COMPANY_CORE_URL"
            const val COMPANY_TOKEN = "COMPANY_TOKEN"
            const val BG_LOGO_URL = "BG_LOGO_URL"
            const val USER_ID = "user_id"
            const val DEVICE_TOKEN = "device_token"
            const val CORE_USERNAME = "CORE_USERNAME"
            const val CORE_PASSWORD = "CORE_PASSWORD"
            const val EMAIL_ID = "email_id"
            const val PASSWORD = "password"
            const val PASS_REMEMBER_ME = "password_remember_me"
            const val FIRST_TIME_LOAD = "FIRST_TIME_LOAD"
        }
    }

    /**
     * The reference is fixed, but the list's contents are shared process-wide and change in place.
     */
    @JvmStatic
    val selectedSiteList: ArrayList<SiteModel> = ArrayList()

}
