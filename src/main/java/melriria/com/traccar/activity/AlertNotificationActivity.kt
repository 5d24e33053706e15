/*
 * Shows a paged list of alert notifications for a time window, optionally narrowed to one vehicle
 * and one alert type, fetched through AlertNotificationViewModel. setData builds the two filter
 * choice lists and the default window, then setUpRecyclerNew binds the adapter to
 * notificationList, requests page 0, and attaches a scroll listener for later pages plus an
 * observer that appends each returned page. pageNum, totalPages and isLoadingMore are shared
 * between that listener and the observer so scrolling starts at most one page request at a time.
 * The date and time pickers rewrite the window, and Go resets paging and requests page 0 again.
 * Intent extras can also open an alert dialog or start the dashboard when the sender's user id
 * differs from the stored one.
 */
package melriria.com.traccar.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import melriria.com.traccar.R
import melriria.com.traccar.adapter.AlertNotificationAdapter
import melriria.com.traccar.deviceAdapter.FilterListFragment
import melriria.com.traccar.deviceAdapter.FilterListModel
import melriria.com.traccar.models.AlertsNotificationModel
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.repo.AlertNotificationRepo
import melriria.com.traccar.utils.DatesUtils
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.SharedPreference
import melriria.com.traccar.utils.StringUtils
import melriria.com.traccar.utils.Utils
import melriria.com.traccar.viewmodel.AlertNotificationViewModel

class AlertNotificationActivity : BaseActivity(), OnClickListener {

    private var mToolbar: Toolbar? = null
    private var mToolbarTitle: TextView? = null
    /**
     * Start and end of the query window in milliseconds, passed unchanged to the view model; both
     * pickers and setData overwrite them.
     */
    private var fromDateMilli: Long = 0
    /**
     * Stays 0 until a from date is picked in the date dialog, and onClick uses that to refuse
     * opening the to-date picker.
     */
    private var calFromDate: Long = 0
    private var toDateMilli: Long = 0
    private var ivMenu: ImageView? = null
    /**
     * Zero-based index of the last requested page; only the scroll listener advances it and Go
     * resets it to 0.
     */
    private var pageNum: Int = 0
    /**
     * Set when the scroll listener requests a page and cleared by the observer when a non-null
     * response arrives, so repeated onScrolled calls do not request the same page twice.
     */
    private var isLoadingMore: Boolean = false
    private lateinit var alertNotificationViewModel: AlertNotificationViewModel
    /**
     * Page count taken from the most recent response; before any response it is 0, so no further
     * page can be requested.
     */
    private var totalPages: Int = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * The same list instance is handed to the adapter, so pages appended here show up after
     * notifyDataSetChanged without passing a new list.
     */
    var notificationList: ArrayList<AlertsNotificationModel> = arrayListOf()
    private var pageSize: Int = 30
    lateinit var alertNotificationAdapter: AlertNotificationAdapter
    private var vehicleFilterArrayList: ArrayList<FilterListModel> = arrayListOf()
    private var alertfilterArrayList: ArrayList<FilterListModel> = arrayListOf()
    lateinit var lyner_no_content: LinearLayout
    /**
     * Filter values sent with every request; an empty string is what filterAtvClear restores.
     */
    var selectedAlertType: String = ""
    var selectedVehicleId: String = ""

    /*intent String*/
    private var alertId = ""
    /**
     * Filled from intent extras in initUi; each is trimmed and passed through
     * StringUtils.checkEmptyOrNull before use.
     */
    private var alertType = ""
    private var title = ""
    private var deviceId = ""
    private var deviceName = ""

    private var deviceModel: ArrayList<DeviceModel> = arrayListOf()

    private var userId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_alert_notification)

        setUpToolbar()
        setTheame()

    }

    private fun setUpToolbar() {
        setSupportActionBar(mToolbar)
        // The non-null assertions throw if no support action bar has been set.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationIcon(R.drawable.back)
        mToolbar!!.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initUi() {

        if (intent != null) {
            alertId = StringUtils.checkEmptyOrNull(
                intent.getStringExtra("ALERT_ID")
            ).trim()
            alertType = StringUtils.checkEmptyOrNull(
                intent.getStringExtra("alertType")
            ).trim()
            title = StringUtils.checkEmptyOrNull(intent.getStringExtra("title")).trim()
            deviceId = StringUtils.checkEmptyOrNull(
                intent.getStringExtra("deviceId")
            ).trim()
            deviceName = StringUtils.checkEmptyOrNull(
                intent.getStringExtra("deviceName")
            ).trim()
            userId = StringUtils.checkEmptyOrNull(
                intent.getStringExtra("userId")
            ).trim()

            // Only runs when the intent carried a userId extra; otherwise no dialog or redirect
            // happens.
            if (!StringUtils.checkEmptyOrNull(intent.getStringExtra("userId")).equals("", true)) {
                // Both the extra and the stored user_id must parse as integers, or toInt throws
                // NumberFormatException. On mismatch the dashboard is started without finishing
                // this activity, and the rest of initUi still runs.
                if (userId.toInt() != SharedPreference.getString(this@AlertNotificationActivity, "user_id").toInt()) {
                    startActivity(
                        Intent(
                            this@AlertNotificationActivity, DashboardActivity::class.java
                        )
                    )
                } else {
                    if (title != "") {
                        // The two calls differ only in the fourth argument, which is true only for
                        // the OUT_ALERT type.
                        if (alertType.trim() == "OUT_ALERT") {
                            DialogUtils.showAlertInfo(
                                this@AlertNotificationActivity, title, false, true, deviceId, deviceName.trim(), deviceId
                            )
                        } else {
                            DialogUtils.showAlertInfo(
                                this@AlertNotificationActivity, title, false, false, deviceId, deviceName.trim(), deviceId
                            )
                        }
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_filter).visibility = View.VISIBLE
        mToolbar = findViewById(R.id.toolbar)
        mToolbarTitle = findViewById(R.id.toolBarTitle)
        lyner_no_content = findViewById(R.id.lyner_no_content)
        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.VISIBLE
    }

    override fun initListener() {

        mToolbarTitle?.text = "Notification List"


        findViewById<TextView>(R.id.tvFromDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tvToDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGo).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_filter).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAlertType).setOnClickListener(this)
        findViewById<TextView>(R.id.tvVehicle).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAlertClear).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivVehicleClear).setOnClickListener(this)

        // The factory supplies a repository bound to this activity. Because ViewModelProviders
        // returns the stored instance for this owner, a recreated activity gets the existing view
        // model back.
        alertNotificationViewModel = ViewModelProviders.of(this, AlertNotificationViewModel.Factory(
            AlertNotificationRepo(this))).get(AlertNotificationViewModel::class.java)
    }

    /**
     * Uses alertNotificationViewModel through setUpRecyclerNew, so initListener must already have
     * assigned it or the lateinit access throws.
     */
    override fun setData() {
        // Each known device becomes a vehicle filter entry carrying the device id and name.
        ServiceUtils.deviceModelsAll.let {
            for (i in it.indices) {
                val filterModel = FilterListModel()
                filterModel.id = it[i].id
                filterModel.name = it[i].name
                vehicleFilterArrayList.add(filterModel)
            }
        }
        // Every alert-type entry gets id 0, so the entries differ only by name.
        alertfilterArrayList.add(addToAlertType(0,"Tampering Alert"))
        alertfilterArrayList.add(addToAlertType(0,"Over Speed Alert"))
        alertfilterArrayList.add(addToAlertType(0,"Parking Violation/Theft Alert"))
        alertfilterArrayList.add(addToAlertType(0,"Ignition On"))
        alertfilterArrayList.add(addToAlertType(0,"SOS"))
        alertfilterArrayList.add(addToAlertType(0,"Geofence In Alert"))
        alertfilterArrayList.add(addToAlertType(0,"Geofence Out Alert"))

        // 19800000 ms = 5 h 30 min offset
        val currentDateWithZeroTime = DatesUtils.getCurrentDateWithZeroTime()
        fromDateMilli = currentDateWithZeroTime - 19800000L
        // Both ends are shifted by the same amount, so the window spans from start of today to
        // now. For example, if now is 6 hours after midnight, the window is 6 hours long.
        toDateMilli = System.currentTimeMillis() - 19800000L

        setDateFromMillis(
            fromDateMilli, toDateMilli
        )

        setUpRecyclerNew()
    }

    private fun addToAlertType(id: Int, name: String): FilterListModel {
        val filterModel = FilterListModel()
        filterModel.id = id
        filterModel.name = name
        return filterModel
    }

    private fun setUpRecyclerNew() {
        alertNotificationAdapter = AlertNotificationAdapter(this, notificationList)
        findViewById<RecyclerView>(R.id.recyclerAlert).adapter = alertNotificationAdapter
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerAlert).layoutManager = linearLayoutManager

        // A plain launch requests page 0 with empty filters. With isFilterd set, the filterName
        // extra becomes the selected alert type, and the request is sent only when that name is
        // not empty.
        if (!intent.getBooleanExtra("isFilterd", false)) {
            hitAlertsNotificationApi(
                fromDateMilli, toDateMilli, pageNum, pageSize, selectedVehicleId, selectedAlertType
            )
        } else {
            var filterName = intent.getStringExtra("filterName")
            if (filterName != "") {
                selectedAlertType = filterName!!
                hitAlertsNotificationApi(
                    fromDateMilli,
                    toDateMilli,
                    pageNum,
                    pageSize,
                    selectedVehicleId,
                    filterName!!
                )
            }
        }


        findViewById<RecyclerView>(R.id.recyclerAlert).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int
            ) {

                // The second value holds the last visible adapter position. For example, with 30
                // loaded items, 8 attached children and last visible position 22, 8 + 22 >= 30
                // triggers a load. With totalPages 3 and pageNum 0, page 1 is requested.
                val visibleItemCount = linearLayoutManager!!.childCount
                val firstVisibleItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()

                if (!isLoadingMore && (visibleItemCount + firstVisibleItemPosition) >= notificationList.size) {
                    // Stops at the last page: with totalPages 3, pages 0, 1 and 2 are fetched and
                    // then nothing more.
                    if (pageNum + 1 < totalPages) {
                        pageNum += 1
                        isLoadingMore = true
                        findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.VISIBLE
                        lyner_no_content.visibility = View.GONE
                        findViewById<TextView>(R.id.pbText).visibility = View.GONE
                        hitAlertsNotificationApi(
                            fromDateMilli, toDateMilli, pageNum, pageSize, selectedVehicleId, selectedAlertType
                        )

                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        addObserver()
    }

    fun setDateFromMillis(fromDateMillis: Long, toDateMillis: Long) {
        // The labels are formatted from the current day's midnight and the current clock in
        // 12-hour form with an AM/PM marker.
        findViewById<TextView>(R.id.tvFromDate)?.text =
            DatesUtils.getFormatDateFromMillis(DatesUtils.getCurrentDateWithZeroTime(), "dd/MM/yyyy hh:mm aa")
        findViewById<TextView>(R.id.tvToDate)?.text =
            DatesUtils.getFormatDateFromMillis(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aa")
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view with a fresh findViewById lookup, so only views
        // with these ids are handled.
        when (v) {
            findViewById<TextView>(R.id.tvAlertType) -> {
                callFilterListFragment(
                    alertfilterArrayList,
                    findViewById<TextView>(R.id.tvAlertType),
                    1,
                    "Alert Type"
                )
            }

            findViewById<TextView>(R.id.tvVehicle) -> {
                callFilterListFragment(
                    vehicleFilterArrayList,
                    findViewById(R.id.tvVehicle),
                    2,
                    "Select Vehicle"
                )
            }

            findViewById<ImageView>(R.id.iv_filter) -> {
                if (findViewById<CardView>(R.id.filter).visibility == View.VISIBLE) findViewById<CardView>(R.id.filter).visibility =
                    View.GONE
                else findViewById<CardView>(R.id.filter).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tvFromDate) -> {
                getDateDialog(1)
            }

            findViewById<TextView>(R.id.tvToDate) -> {
                // calFromDate is set only by picking a from date, so the to-date picker needs a
                // from date first.
                if (calFromDate != 0L) {
                    getDateDialog(2)
                } else Toast.makeText(this, "Please Select FromDate First", Toast.LENGTH_SHORT).show()
            }

            findViewById<TextView>(R.id.tvGo) -> {
                // Go also toggles the filter card, so it hides the card when it is open.
                if (findViewById<CardView>(R.id.filter).visibility == View.VISIBLE) findViewById<CardView>(R.id.filter).visibility =
                    View.GONE
                else findViewById<CardView>(R.id.filter).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.ll_progress_bar).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llCount).visibility = View.GONE
                lyner_no_content.visibility = View.GONE
                // The list is cleared before the request so the observer's addAll fills it with
                // the new results instead of appending them. The adapter is not notified until
                // that response arrives.
                pageNum = 0
                notificationList.clear()


                hitAlertsNotificationApi(
                    fromDateMilli, toDateMilli, pageNum, pageSize, selectedVehicleId, selectedAlertType
                )

            }

            findViewById<ImageView>(R.id.ivAlertClear) -> {
                filterAtvClear(findViewById(R.id.tvAlertType), findViewById(R.id.ivAlertClear))

            }

            findViewById<ImageView>(R.id.ivVehicleClear) -> {
                filterAtvClear(findViewById(R.id.tvVehicle), findViewById(R.id.ivVehicleClear))
            }

        }
    }

    override fun onBackPressed() {
        finish()
    }


    private fun hitAlertsNotificationApi(
        fromTime: Long,
        toTime: Long,
        pageNo: Int,
        pageSize: Int,
        selectedVehicleId: String,
        selectedAlertTypeId: String,
    ) {
        // alertId from the intent is sent with every request, including filtered and paged ones.
        alertNotificationViewModel.hitAlertNotificationGetAllAPi(
            this,
            fromTime,
            toTime,
            pageNo,
            pageSize,
            selectedVehicleId,
            selectedAlertTypeId,
            alertId
        )
    }

    private fun addObserver() {
        // The observer is bound to this activity's lifecycle. It receives each response, whether
        // it came from the first load, a later page or Go.
        alertNotificationViewModel.alertNotificationGetAllMutableList.observe(this, Observer {
            findViewById<LinearLayout>(R.id.ll_progress_bar)?.visibility = View.GONE
            if (it != null) {
                isLoadingMore = false
                // The non-null assertion throws if a response has no totalPages.
                totalPages = it.totalPages!!.toInt()

                notificationList.addAll(it.dataArray)
                Log.d("NotificationTypeLight", notificationList.toString())
                println("notification SIze: ${notificationList.size}")
                findViewById<RecyclerView>(R.id.recyclerAlert).visibility = View.VISIBLE

                alertNotificationAdapter.notifyDataSetChanged()
                // Only the page just received is checked, so an empty later page also shows the
                // no-content view.
                if (it.dataArray.size == 0) lyner_no_content.visibility = View.VISIBLE else lyner_no_content.visibility =
                    View.GONE
            } else {
                findViewById<RecyclerView>(R.id.recyclerAlert).visibility = View.GONE
                lyner_no_content.visibility = View.VISIBLE
            }
        })
    }

    private fun getDateDialog(type: Int) {
        // Both pickers open on today's date.
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dpd = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val mCalendar = Calendar.getInstance()
                // Changing the zone makes the remaining time-of-day fields read as UTC, so setDate
                // is the picked day at the current UTC clock time. setTimePicker replaces it once
                // a time is chosen.
                mCalendar.timeZone = TimeZone.getTimeZone("UTC")
                mCalendar.set(Calendar.YEAR, year)
                mCalendar.set(Calendar.MONTH, monthOfYear)
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val setDate = mCalendar.timeInMillis
                if (type == 1) {
                    fromDateMilli = setDate
                    // If the time dialog is cancelled, the date-only value from this dialog stays
                    // in fromDateMilli or toDateMilli.
                    calFromDate = setDate
                    setTimePicker(year, monthOfYear, dayOfMonth, 1)
                } else {
                    toDateMilli = setDate
                    setTimePicker(year, monthOfYear, dayOfMonth, 2)
                }

            },
            year,
            month,
            day
        )
        dpd.show()
        // No future date can be picked, and the to-date picker cannot go before the current
        // fromDateMilli.
        dpd.datePicker.maxDate = System.currentTimeMillis()
        if (type == 2) dpd.datePicker.minDate = fromDateMilli
    }

    private fun setTimePicker(mYear: Int, mMonth: Int, mDay: Int, caller: Int) {
        // The time dialog opens on the current local hour and minute. The false argument below
        // selects a 12-hour clock.
        val c = Calendar.getInstance()
        var mHour = c[Calendar.HOUR_OF_DAY]
        var mMinute = c[Calendar.MINUTE]
        val timePickerDialog = TimePickerDialog(
            this,
            { _, hourOfDay, minute ->
                mHour = hourOfDay
                mMinute = minute
                c.set(Calendar.YEAR, mYear)
                c.set(Calendar.MONTH, mMonth)
                c.set(Calendar.DAY_OF_MONTH, mDay)
                c.set(Calendar.HOUR_OF_DAY, mHour)
                c.set(Calendar.MINUTE, mMinute)
                // The label shows the chosen local date and time, while the stored window value is
                // shifted by the same offset as in setData and then passed through
                // DatesUtils.getCurrentTimeInUTC.
                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault())
                if (caller == 1) {
                    fromDateMilli = DatesUtils.getCurrentTimeInUTC(c.timeInMillis - 19800000L)
                    findViewById<TextView>(R.id.tvFromDate)?.text = sdf.format(c.time)
                } else {
                    toDateMilli = DatesUtils.getCurrentTimeInUTC(c.timeInMillis - 19800000L)
                    findViewById<TextView>(R.id.tvToDate)?.text = sdf.format(c.time)
                }
            }, mHour, mMinute, false
        )
        timePickerDialog.show()
    }

    private fun callFilterListFragment(
        arrayFilterListModel: ArrayList<FilterListModel>, atv: TextView, caller: Int, title: String
    ) {
        val filterListFragment = FilterListFragment(
            this, arrayFilterListModel, title
        )
        // The caller code, 1 for alert type and 2 for vehicle, and the target TextView are handed
        // to the selection listener together with this activity.
        filterListFragment.setOnDeviceSelectionListener(AlertNotificationFilterSelectionListener(atv, caller, this))
        filterListFragment.show(supportFragmentManager, FilterListFragment.TAG)
    }


    /**
     * Clears one filter without sending a request; the cleared value is used by the next Go or the
     * next page load.
     */
    private fun filterAtvClear(atv: TextView, ivCross: ImageView) {
        atv.text = ""
        ivCross.visibility = View.GONE

        // Any TextView other than tvVehicle is treated as the alert-type field.
        if (atv == findViewById<TextView>(R.id.tvVehicle)) {
            selectedVehicleId = ""
        } else {
            selectedAlertType = ""
        }
    }

}
