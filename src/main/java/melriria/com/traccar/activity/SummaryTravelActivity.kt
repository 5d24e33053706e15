/*
 * Shows per-device travel totals for a chosen time window, either a quick range (today, yesterday,
 * the last seven days, the last month) or a from/to range picked through chained date and time
 * dialogs. Every range path fills the f and t date-time fields, and preFetch turns them into
 * request strings and a window length. getSummary then resets state, and hitApi requests trips in
 * batches of device ids; each response is parsed and appended before the next batch is sent. Once
 * all devices are covered, sortTrips folds the raw trips into one TripModel per device, which the
 * adapter shows and tempList keeps for the local name search. A generation counter drops responses
 * from superseded requests, and a modal loader dialog is shown while batches are in flight.
 */
package melriria.com.traccar.activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.stream.Collectors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import melriria.com.traccar.R
import melriria.com.traccar.adapter.SummaryTravelAdapter
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.interfaces.OnTextChangedListener
import melriria.com.traccar.models.TripApiModel
import melriria.com.traccar.models.TripModel
import melriria.com.traccar.network.GetApi
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.Utils
import melriria.com.traccar.utils.VehicleAnimationUtils

/**
 * Also acts as the swipe-refresh listener, and the filter icon and the quick-range labels route
 * their clicks to onClick by passing this.
 */
class SummaryTravelActivity : BaseActivity(), OnRefreshListener {
    private var rvSummary: RecyclerView? = null
    private lateinit var alertDialog: AlertDialog
    private lateinit var summaryTravelAdapter: SummaryTravelAdapter
    /**
     * Chooses whether the date picker's result goes to the from fields (true) or the to fields
     * (false); the filter icon sets it true and the from-time callback sets it false.
     */
    private var dateForFrom = false
    /**
     * Range components, with f for the start and t for the end; months are zero-based as in
     * Calendar, so 0 is January, and hours run 0 to 23.
     */
    private var fYear = 0
    private var tYear = 0
    private var fMonth = 0
    private var tMonth = 0
    private var fDay = 0
    private var tDay = 0
    private var fHour = 0
    private var tHour = 0
    private var fMinute = 0
    private var tMinute = 0
    private var fSecond = 0
    private var tSecond = 0
    /**
     * Same role as dateForFrom for the time picker: true routes the chosen time to fHour and
     * fMinute, false routes it to tHour and tMinute.
     */
    private var timeForFrom = false
    /**
     * Formatted start and end of the window, built by preFetch and appended to every batch URL.
     */
    private var from: String? = null
    private var to: String? = null
    /**
     * Index into ServiceUtils.deviceModelsAll of the first device in the next batch; reset to 0
     * for each summary and advanced by 130 per request.
     */
    private var count = 0
    /**
     * Generation counter that each new summary and onDestroy increment; a response whose captured
     * value no longer matches it is ignored.
     */
    private var summaryRequest = 0
    /**
     * Only read to seed hitApi's local flag and never set here, so each batch URL starts its id
     * list without an ampersand.
     */
    private var addAmpersand = false
    private lateinit var pbLoading: ContentLoadingProgressBar
    /**
     * List currently handed to the adapter: either all per-device models or the subset whose names
     * match the search text.
     */
    private lateinit var summaryTripModelArrayList: ArrayList<TripModel>
    /**
     * Window length in milliseconds (end minus start), used to derive each device's idle time.
     */
    private var summaryDuration: Long = 0
    private lateinit var tvToday: TextView
    private lateinit var tvYesterday: TextView
    private lateinit var tvWeek: TextView
    private lateinit var tvMonth: TextView
    private lateinit var tvFromDate: TextView
    private lateinit var tvToDate: TextView
    private lateinit var tvFromTime: TextView
    private lateinit var tvToTime: TextView
    /**
     * Raw trips gathered across all batches of one summary; they are grouped only after the last
     * batch arrives.
     */
    private lateinit var summaryTripApiModelArrayList: ArrayList<TripApiModel>
    private lateinit var srlSummary: SwipeRefreshLayout
    private var timer: Timer? = null
    private lateinit var etSearch: EditText
    /**
     * Unfiltered per-device models from the last completed summary; the search filters from this
     * copy, so clearing the text can restore everything.
     */
    private lateinit var tempList: ArrayList<TripModel>
    /**
     * Stops the swipe-refresh spinner whenever the adapter reports a full data change;
     * unregistered in onDestroy.
     */
    private lateinit var adapterDataObserver: AdapterDataObserver
    /**
     * Only logs the activity name.
     */
    override fun setData() {
        Log.i(TAG, "Activtiy SummaryTravelActivity")
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_summary_travel)
        setUpToolbar()
        setTheame()
    }

    /**
     * Hides the action bar's own title in favour of the custom title view, shows the filter icon,
     * and makes the navigation icon behave as back.
     */
    private fun setUpToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val txtTitle = findViewById<TextView>(R.id.txt_title)
        txtTitle.setText("Travel Summary")
        findViewById<View>(R.id.iv_filter_icon).visibility = View.VISIBLE
        findViewById<View>(R.id.iv_filter_icon).setOnClickListener(this)
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.back)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Order matters: the lists and the loader dialog must exist before onClick(tvToday) at the end
     * starts the first request, because getSummary clears those lists and shows the dialog.
     */
    override fun initUi() {
        summaryTripModelArrayList = ArrayList()
        summaryTripApiModelArrayList = ArrayList()
        tempList = ArrayList()
        loader()
        pbLoading = findViewById(R.id.pb_loading)
        etSearch = findViewById(R.id.et_search)
        tvToday = findViewById(R.id.tv_today)
        tvYesterday = findViewById(R.id.tv_yesterday)
        tvWeek = findViewById(R.id.tv_week)
        tvMonth = findViewById(R.id.tv_month)
        tvFromDate = findViewById(R.id.tv_from_date)
        tvFromTime = findViewById(R.id.tv_from_time)
        tvToDate = findViewById(R.id.tv_to_date)
        tvToTime = findViewById(R.id.tv_to_time)
        srlSummary = findViewById(R.id.srl_summary)
        rvSummary = findViewById(R.id.rv_summary)
        rvSummary!!.setLayoutManager(LinearLayoutManager(this))
        summaryTravelAdapter = SummaryTravelAdapter(this)
        adapterDataObserver = object : AdapterDataObserver() {
            override fun onChanged() {
                findViewById<SwipeRefreshLayout>(R.id.srl_summary).setRefreshing(false)
            }
        }
        summaryTravelAdapter.registerAdapterDataObserver(adapterDataObserver)
        rvSummary!!.setAdapter(summaryTravelAdapter)
        onClick(tvToday)
    }

    override fun initListener() {
        tvToday.setOnClickListener(this)
        tvYesterday.setOnClickListener(this)
        tvWeek.setOnClickListener(this)
        tvMonth.setOnClickListener(this)
        srlSummary.setOnRefreshListener(this)
        // Empty text restores the full result from tempList; any other text filters it by device
        // name.
        etSearch.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.length == 0) {
                    summaryTripModelArrayList.clear()
                    summaryTripModelArrayList.addAll(tempList)
                    summaryTravelAdapter.clearList()
                    summaryTravelAdapter.setTripModels(summaryTripModelArrayList)
                    summaryTravelAdapter.notifyDataSetChanged()
                } else {
                    searchDevice(s.toString())
                }
            }
        })
    }

    /**
     * Does a case-insensitive substring match of device names against tempList and rebuilds the
     * displayed list, so "tru" matches a device named "Truck 7". The adapter list is cleared and
     * set again before the notify, so it holds only the matches.
     */
    private fun searchDevice(searchStr: String) {
        summaryTripModelArrayList.clear()
        val size: Int = tempList.size
        for (i: Int in 0 until size) {
            if (tempList.get(i).getDeviceName().lowercase(Locale.getDefault())
                    .contains(searchStr.lowercase(Locale.getDefault()))
            ) {
                summaryTripModelArrayList.add(tempList.get(i))
            }
        }
        summaryTravelAdapter.clearList()
        summaryTravelAdapter.setTripModels(summaryTripModelArrayList)
        summaryTravelAdapter.notifyDataSetChanged()
    }

    /**
     * Reruns the request for the window already held in from and to without recomputing it, so a
     * quick range such as today keeps its earlier end time.
     */
    public override fun onRefresh() {
        getSummary()
    }

    /**
     * Each quick-range label turns itself white, greys the other three and fetches its range; the
     * filter icon instead opens the from-date dialog.
     */
    public override fun onClick(v: View) {
        if (v.getId() == R.id.iv_filter_icon) {
            dateForFrom = true
            showDateDialog()
        } else if (v.getId() == R.id.tv_today) {
            tvToday.setTextColor(getResources().getColor(R.color.white))
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray))
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray))
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray))
            fetchToday()
        } else if (v.getId() == R.id.tv_yesterday) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray))
            tvYesterday.setTextColor(getResources().getColor(R.color.white))
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray))
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray))
            fetchYesterday()
        } else if (v.getId() == R.id.tv_week) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray))
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray))
            tvWeek.setTextColor(getResources().getColor(R.color.white))
            tvMonth.setTextColor(getResources().getColor(R.color.lightGray))
            fetchWeek()
        } else if (v.getId() == R.id.tv_month) {
            tvToday.setTextColor(getResources().getColor(R.color.lightGray))
            tvYesterday.setTextColor(getResources().getColor(R.color.lightGray))
            tvWeek.setTextColor(getResources().getColor(R.color.lightGray))
            tvMonth.setTextColor(getResources().getColor(R.color.white))
            fetchMonth()
        }
    }

    /**
     * Window runs from midnight today up to the current time.
     */
    private fun fetchToday() {
        val calendar = Calendar.getInstance()
        tYear = calendar[Calendar.YEAR]
        fYear = tYear
        tMonth = calendar[Calendar.MONTH]
        fMonth = tMonth
        tDay = calendar[Calendar.DAY_OF_MONTH]
        fDay = tDay
        fHour = 0
        fMinute = 0
        fSecond = 0
        tHour = calendar[Calendar.HOUR_OF_DAY]
        tMinute = calendar[Calendar.MINUTE]
        tSecond = calendar[Calendar.SECOND]
        preFetch()
    }

    /**
     * Whole previous day, from 00:00:00 to 23:59:59; Calendar.add rolls correctly across month and
     * year ends.
     */
    private fun fetchYesterday() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        tYear = calendar[Calendar.YEAR]
        fYear = tYear
        tMonth = calendar[Calendar.MONTH]
        fMonth = tMonth
        tDay = calendar[Calendar.DAY_OF_MONTH]
        fDay = tDay
        fHour = 0
        fMinute = 0
        fSecond = 0
        tHour = 23
        tMinute = 59
        tSecond = 59
        preFetch()
    }

    /**
     * Covers seven days back at the current time of day up to now; for example, at 14:05:09 on day
     * 3 of a month that follows a 28-day month, the start is 14:05:09 on day 24 of that earlier
     * month.
     */
    private fun fetchWeek() {
        val calendar = Calendar.getInstance()
        tHour = calendar[Calendar.HOUR_OF_DAY]
        fHour = tHour
        tMinute = calendar[Calendar.MINUTE]
        fMinute = tMinute
        tSecond = calendar[Calendar.SECOND]
        fSecond = tSecond
        tYear = calendar[Calendar.YEAR]
        tMonth = calendar[Calendar.MONTH]
        tDay = calendar[Calendar.DAY_OF_MONTH]
        // The end fields are read before this add, because add changes the same calendar in place.
        calendar.add(Calendar.DATE, -7)
        fYear = calendar[Calendar.YEAR]
        fMonth = calendar[Calendar.MONTH]
        fDay = calendar[Calendar.DAY_OF_MONTH]
        preFetch()
    }

    /**
     * Covers one calendar month back at the same time of day; Calendar.add clamps the day, so day
     * 31 of a month that follows a 30-day month starts on day 30.
     */
    private fun fetchMonth() {
        val calendar = Calendar.getInstance()
        tHour = calendar[Calendar.HOUR_OF_DAY]
        fHour = tHour
        tMinute = calendar[Calendar.MINUTE]
        fMinute = tMinute
        tSecond = calendar[Calendar.SECOND]
        fSecond = tSecond
        tYear = calendar[Calendar.YEAR]
        tMonth = calendar[Calendar.MONTH]
        tDay = calendar[Calendar.DAY_OF_MONTH]
        calendar.add(Calendar.MONTH, -1)
        fYear = calendar[Calendar.YEAR]
        fMonth = calendar[Calendar.MONTH]
        fDay = calendar[Calendar.DAY_OF_MONTH]
        preFetch()
    }

    /**
     * A custom range needs no computation, because the picker callbacks have already written all
     * twelve fields.
     */
    private fun fetchFilter() {
        preFetch()
    }

    /**
     * Writes the range into the four labels, converting the zero-based month and zero-padding
     * single digits: fMonth 2 and fDay 5 give month 03 and day 05, and hour 9 gives 09.
     */
    private fun updateFromTo() {
        val fM = fMonth + 1
        val tM = tMonth + 1
        tvFromDate.setText(
            String.format(
                Locale.getDefault(), "%d-%s-%s",
                fYear,
                if (fM > 9) fM else "0$fM",
                if (fDay > 9) fDay else "0$fDay"
            )
        )
        tvFromTime.setText(
            String.format(
                Locale.getDefault(), "%s:%s:%s",
                if (fHour > 9) fHour else "0$fHour",
                if (fMinute > 9) fMinute else "0$fMinute",
                if (fSecond > 9) fSecond else "0$fSecond"
            )
        )
        tvToDate.setText(
            String.format(
                Locale.getDefault(), "%d-%s-%s",
                tYear,
                if (tM > 9) tM else "0$tM",
                if (tDay > 9) tDay else "0$tDay"
            )
        )
        tvToTime.setText(
            String.format(
                Locale.getDefault(), "%s:%s:%s",
                if (tHour > 9) tHour else "0$tHour",
                if (tMinute > 9) tMinute else "0$tMinute",
                if (tSecond > 9) tSecond else "0$tSecond"
            )
        )
    }

    /**
     * One Calendar is reused for both ends and only the listed fields are overwritten, so both
     * timestamps keep the same leftover millisecond value, which cancels out in summaryDuration.
     * Example: a start of 00:00:00 and an end of 10:30:00 on the same day give 37,800,000 ms.
     */
    private fun preFetch() {
        updateFromTo()
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = fYear
        calendar[Calendar.MONTH] = fMonth
        calendar[Calendar.DAY_OF_MONTH] = fDay
        calendar[Calendar.HOUR_OF_DAY] = fHour
        calendar[Calendar.MINUTE] = fMinute
        calendar[Calendar.SECOND] = fSecond
        val fTime = calendar.timeInMillis
        from = VehicleAnimationUtils.getRequestDateTime(true, fTime)
        calendar[Calendar.YEAR] = tYear
        calendar[Calendar.MONTH] = tMonth
        calendar[Calendar.DAY_OF_MONTH] = tDay
        calendar[Calendar.HOUR_OF_DAY] = tHour
        calendar[Calendar.MINUTE] = tMinute
        calendar[Calendar.SECOND] = tSecond
        val tTime = calendar.timeInMillis
        to = VehicleAnimationUtils.getRequestDateTime(true, tTime)
        summaryDuration = tTime - fTime
        getSummary()
    }

    /**
     * Resets everything left from a previous summary before calling hitApi: the search is cleared,
     * the batch index goes back to 0, and the generation is incremented so responses still pending
     * for the old window are ignored.
     */
    private fun getSummary() {
        etSearch.setText("")
        count = 0
        summaryRequest++
        alertDialog.show()
        summaryTravelAdapter.clearList()
        tempList.clear()
        summaryTripModelArrayList.clear()
        summaryTravelAdapter.clearList()
        summaryTripApiModelArrayList.clear()
        hitApi()
    }

    /**
     * Sends one request covering the devices from count to count+129 whose names contain the
     * search text; parseSummaryJson then calls back here for the next batch. With 300 devices,
     * requests start at 0, 130 and 260, and the fourth call sees count 390, which is not below
     * 300, so it groups the results.
     */
    fun hitApi() {
        var addAmpersand: Boolean = addAmpersand
        alertDialog.show()
        // Resulting URL shape: base?deviceId=a&deviceId=b&from=...&to=...
        val tripUrl: StringBuilder = StringBuilder(Constant.TRIPS_API)
        tripUrl.append("?")
        if (count < ServiceUtils.deviceModelsAll!!.size) {
            // Requests trips for the next batch of up to 130 devices
            var i: Int = count
            while (i < count + 130) {
                // This bound check handles the last, partial batch.
                if (i < ServiceUtils.deviceModelsAll!!.size) {
                    // getSummary has just cleared the search box, so the trimmed text is normally
                    // empty and every device name matches.
                    if (ServiceUtils.deviceModelsAll!!.get(i)!!.getName().lowercase(
                            Locale.getDefault()
                        ).contains(etSearch.text.toString().trim { it <= ' ' }.lowercase(
                            Locale.getDefault()
                        ))
                    ){
                        if (!addAmpersand) {
                            tripUrl.append("deviceId=")
                                .append(ServiceUtils.deviceModelsAll!!.get(i)!!.getId())
                            addAmpersand = true
                        } else {
                            tripUrl.append("&").append("deviceId=")
                                .append(ServiceUtils.deviceModelsAll!!.get(i)!!.getId())
                        }
                    }
                }
                i++
            }
            count += 130
            tripUrl.append("&").append("from=").append(from).append("&")
                .append("to=").append(to)
            // Captured generation, compared against the current one when the response arrives.
            val request = summaryRequest
            GetApi(this, { result ->
                if (request != summaryRequest) return@GetApi
                try {
                    parseSummaryJson(JSONArray(result))
                } catch (e: JSONException) {
                    pbLoading.hide()
                    alertDialog.dismiss()
                    summaryTravelAdapter.notifyDataSetChanged()
                    e.printStackTrace()
                    Toast.makeText(this, "Something went wrong, Please try after sometime!", Toast.LENGTH_SHORT).show()
                    // count was already advanced before the request, so this call carries on with
                    // the next batch rather than repeating the one that failed.
                    hitApi()
                }
            }, JSONObject()).execute(tripUrl.toString())
        } else {
            sortTrips(summaryTripApiModelArrayList)
        }
    }

    /**
     * Builds a TripApiModel from each element through org.json opt getters, which fall back to 0,
     * NaN or an empty string for absent keys. The finally block appends whatever was parsed, even
     * after an exception partway through the array, and always calls hitApi so the batch loop
     * continues.
     */
    private fun parseSummaryJson(jsonArray: JSONArray?) {
        pbLoading.hide()
        alertDialog.show()
        val tripApiModels: ArrayList<TripApiModel> = ArrayList()
        try {
            for (i: Int in 0 until jsonArray!!.length()) {
                val jsonObject: JSONObject? = jsonArray.optJSONObject(i)
                val tripApiModel: TripApiModel = TripApiModel()
                tripApiModel.setDeviceId(jsonObject!!.optInt("deviceId"))
                tripApiModel.setDeviceName(jsonObject.optString("deviceName"))
                tripApiModel.setDistance(jsonObject.optDouble("distance"))
                tripApiModel.setDuration(jsonObject.optLong("duration"))
                tripApiModel.setAverageSpeed(jsonObject.optDouble("averageSpeed"))
                tripApiModel.setMaxSpeed(jsonObject.optDouble("maxSpeed"))
                tripApiModels.add(tripApiModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            summaryTripApiModelArrayList.addAll(tripApiModels)
            if (count < ServiceUtils.deviceModelsAll!!.size + 131) {
                alertDialog.show()
            }
            hitApi()
        }
    }

    /**
     * Groups the trips by device id and builds one summary per device: the trip count, summed
     * duration and distance, the highest max speed, and idle time as window length minus driving
     * time.
     */
    private fun sortTrips(tripApiModels: ArrayList<TripApiModel>) {
        val map: HashMap<Int, ArrayList<TripApiModel>> =
            HashMap<Int, ArrayList<TripApiModel>>()
        for (tripApiModel: TripApiModel in tripApiModels) {
            var deviceTrips: ArrayList<TripApiModel>? = map[tripApiModel.getDeviceId()]
            if (deviceTrips == null) {
                deviceTrips = ArrayList()
            }
            deviceTrips.add(tripApiModel)
            map[tripApiModel.getDeviceId()] = deviceTrips
        }
        val tripModels: ArrayList<TripModel> = ArrayList()
        for (key: Int in map.keys) {
            val deviceTrips: ArrayList<TripApiModel>? = map[key]
            if (deviceTrips != null && deviceTrips.size > 0) {
                var numberOfJourneys: Int = deviceTrips.size
                var totalDuration: Long = 0
                var totalAverageSpeed: Double = 0.0
                var maxSpeed: Double = 0.0
                var distance: Double = 0.0
                for (deviceTrip: TripApiModel in deviceTrips) {
                    totalDuration += deviceTrip.getDuration()
                    distance += deviceTrip.getDistance()
                    totalAverageSpeed += deviceTrip.getAverageSpeed()
                    maxSpeed = Math.max(deviceTrip.getMaxSpeed(), maxSpeed)
                }
                val deviceId: Int = deviceTrips.get(0).getDeviceId()
                val deviceName: String? = deviceTrips.get(0).getDeviceName()
                // Example: a 36,000,000 ms window with trips totalling 3,600,000 gives an idle
                // time of 32,400,000.
                val idleDuration: Long = summaryDuration - totalDuration
                // Unweighted mean of the per-trip averages, so trips at 40 and 60 give 50 whatever
                // their lengths; numberOfJourneys is at least 1 here, so there is no division by
                // zero.
                val avgSpeed: Double = totalAverageSpeed / numberOfJourneys
                tripModels.add(
                    TripModel(
                        deviceId,
                        deviceName,
                        numberOfJourneys,
                        totalDuration,
                        idleDuration,
                        distance,
                        avgSpeed,
                        maxSpeed
                    )
                )
            }
        }
        // Sorts ascending by distance, then keeps only the models present in the positive-distance
        // subset, so devices whose trips covered no distance drop out.
        tripModels.sortWith({ trip1, trip2 -> java.lang.Double.compare(trip1.getDistance(), trip2.getDistance()) })
        tripModels.retainAll(tripModels.stream()
            .filter({ trip -> trip.getDistance() > 0 })
            .collect(Collectors.toList()))
        tempList.clear()
        summaryTravelAdapter.clearList()
        summaryTripModelArrayList.clear()
        summaryTripModelArrayList.addAll(tripModels)
        summaryTravelAdapter.setTripModels(summaryTripModelArrayList)
        if (summaryTravelAdapter != null) {
            summaryTravelAdapter.notifyDataSetChanged()
        }
        // tempList receives the same models and serves as the snapshot that searchDevice filters
        // from.
        tempList.addAll(tripModels)
        // Closes the loader once the final list is shown.
        alertDialog.cancel()
    }

    /**
     * Shared by both ends of the range; the picker opens on today and cannot go past now. A from
     * date leads into the from-time dialog. A to date is checked against the from date field by
     * field (year, then month, then day); if it is earlier, only a toast is shown and the chain of
     * dialogs ends.
     */
    private fun showDateDialog() {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this, { view, year, month, dayOfMonth ->
                if (dateForFrom) {
                    fYear = year
                    fMonth = month
                    fDay = dayOfMonth
                    timeForFrom = true
                    showTimeDialog()
                } else {
                    tYear = year
                    tMonth = month
                    tDay = dayOfMonth
                    val sameYear = fYear == tYear
                    val sameMonth = fMonth == tMonth
                    if (tYear < fYear) {
                        Toast.makeText(
                            this,
                            "Please select an year later than or same as 'from' year!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (sameYear && tMonth < fMonth) {
                        Toast.makeText(
                            this,
                            "Please select a month later than or same as 'from' month!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (sameYear && sameMonth && tDay < fDay) {
                        Toast.makeText(
                            this,
                            "Please select a day later than or same as 'from' day!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        timeForFrom = false
                        showTimeDialog()
                    }
                }
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.setTitle(if (dateForFrom) "Choose From Date" else "Choose To Date")
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
        datePickerDialog.show()
    }

    /**
     * Uses a 24-hour picker and sets seconds to 0. A from time leads into the to-date dialog. A to
     * time is rejected only when the dates match and the hour is earlier, or the hour matches and
     * the minute is earlier, so equal from and to times pass. An accepted range greys all
     * quick-range labels and fetches.
     */
    private fun showTimeDialog() {
        val calendar = Calendar.getInstance()
        val timePickerDialog = TimePickerDialog(
            this, { view, hourOfDay, minute ->
                if (timeForFrom) {
                    fHour = hourOfDay
                    fMinute = minute
                    fSecond = 0
                    dateForFrom = false
                    showDateDialog()
                } else {
                    tHour = hourOfDay
                    tMinute = minute
                    tSecond = 0
                    val sameDates = fYear == tYear && fMonth == tMonth && fDay == tDay
                    val sameHours = fHour == tHour
                    if (sameDates && tHour < fHour || sameDates && sameHours && tMinute < fMinute) {
                        Toast.makeText(
                            this,
                            "Please select a time higher than 'from' time!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        tvToday.setTextColor(getResources().getColor(R.color.lightGray))
                        tvYesterday.setTextColor(getResources().getColor(R.color.lightGray))
                        tvWeek.setTextColor(getResources().getColor(R.color.lightGray))
                        tvMonth.setTextColor(getResources().getColor(R.color.lightGray))
                        fetchFilter()
                    }
                }
            },
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            true
        )
        timePickerDialog.setTitle(if (timeForFrom) "Choose From Time" else "Choose To Time")
        timePickerDialog.show()
    }

    /**
     * Incrementing the generation makes any response still in flight return without touching
     * views.
     */
    override fun onDestroy() {
        super.onDestroy()
        summaryRequest++
        alertDialog.dismiss()
        summaryTravelAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    /**
     * Builds the modal loading dialog from layout_dashboard_loader with a transparent window and
     * shows it straight away; a full-size ProgressBar is also added to lay_dashboard when that
     * view exists in the layout.
     */
    private fun loader() {
        val inflater: LayoutInflater = getLayoutInflater()
        val dialogView: View = inflater.inflate(R.layout.layout_dashboard_loader, null)
        val progressBar: ProgressBar = ProgressBar(this)
        val lp: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        progressBar.setLayoutParams(lp)
        val layDashboard = findViewById<LinearLayout>(R.id.lay_dashboard)
        layDashboard?.addView(progressBar)
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    companion object {
        /**
         * Log tag, set to the class's canonical name.
         */
        val TAG: String = SummaryTravelActivity::class.java.getCanonicalName()
    }
}
