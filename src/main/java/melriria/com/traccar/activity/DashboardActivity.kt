/*
 * Shows a fleet dashboard. On create it shows a loading dialog, checks the installed version
 * against a server, and asks ServiceUtils.requestDevices for devices; the callback builds a pie
 * chart and count cards from ServiceUtils' shared status lists. Counts for SOS, tampering and
 * over-speed alerts come from an AlertNotificationViewModel, whose LiveData is observed once and
 * rewrites three badge texts on each emission. While resumed, a Handler reruns refreasData every
 * delay milliseconds, and isAutoRefreshOn keeps a second device request from starting before the
 * first callback runs. Cards, chart slices and drawer items open other screens, and drawer theme
 * items store a theme id that onCreate reads back to place a tick.
 */
package melriria.com.traccar.activity

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.VolleyError
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import java.util.ArrayList
import java.util.Objects

import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.broadcasts.DataReloadReceiver
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.constants.UpdateUtils
import melriria.com.traccar.models.SiteModel
import melriria.com.traccar.models.VehicleStatusModel
import melriria.com.traccar.network.VolleyProvider
import melriria.com.traccar.repo.AlertNotificationRepo
import melriria.com.traccar.utils.DatesUtils
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.MyValueForMatter
import melriria.com.traccar.utils.NetworkUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.SharedPreference
import melriria.com.traccar.utils.Utils
import melriria.com.traccar.viewmodel.AlertNotificationViewModel

class DashboardActivity : BaseActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, DataReloadReceiver.OnDataReloadListener {
    /**
     * View references assigned in initUi. The !! reads in initListener, setUpToolbar and
     * setDrawerLayout need initUi to have run before them.
     */
    private var mToolbar: Toolbar? = null
    private var mDrawerLayout: DrawerLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var centerView: View? = null
    private var toolbarTitle: TextView? = null
    private var pieChart: PieChart? = null
    /**
     * Replaced with a fresh list on every makePieChart call, so repeated refreshes never stack
     * extra slices onto old ones.
     */
    private var entries: ArrayList<PieEntry>? = null
    private var cardIdle: CardView? = null
    private var cardRunning: CardView? = null
    private var cardStop: CardView? = null
    private var cardInActive: CardView? = null
    /**
     * Filled by vehicleResponse, which only appends, so entries from earlier calls remain.
     */
    var vehicleDetailsList: ArrayList<VehicleStatusModel> = ArrayList<VehicleStatusModel>()
    var vehicleDetailsList_test: ArrayList<VehicleStatusModel> = ArrayList<VehicleStatusModel>()
    /**
     * True from the moment refreasData starts a device request until that request's callback runs,
     * or until the offline branch resets it. onRefresh and refreasData both return early while it
     * is set, so two refresh requests never overlap.
     */
    private var isAutoRefreshOn = false
    /**
     * Loading dialog built in loader(). onCreate calls show() on it with !!, so loader must run
     * before that call.
     */
    private var alertDialog: AlertDialog? = null
    private var selectedSiteId = ArrayList<SiteModel>()
    /**
     * Drives auto refresh. runnable is assigned in onResume and removed in onPause, and delay is
     * in milliseconds, so 10000 gives one refresh every 10 seconds.
     */
    var handler: Handler = Handler()
    var runnable: Runnable? = null
    var delay = 10000
    private var deviceToken: String
    /**
     * Created only in the connected branch of addVehiclesApi. hitAlertsNotificationApi and
     * addObserver read it, so they must not run before that assignment.
     */
    private lateinit var alertNotificationViewModel: AlertNotificationViewModel
    /**
     * Checked in makePieChart to decide whether the llAnnotation legend row is shown.
     */
    private var isAnnotation = true

    init {
        deviceToken = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_dashboard)
        // Builds alertDialog, which the show() call below dereferences with !!.
        loader()
        setTheame()

        forceUpdate()
        alertDialog!!.show()

        addVehiclesApi()


        if (SharedPreference.getString(this, "Theme").length > 0) {

            Log.d(
                "OxfordTheme",
                SharedPreference.getString(this, "Theme")
            )
        }
        // The string form of an Int always has at least one character, so this block runs on every
        // create. Each if below compares the stored theme with one constant; on a match it shows
        // that theme's tick and hides the other five. A stored value that matches no constant
        // leaves all six ticks as the layout defines them.
        if (PreferenceUtils.getInt(this, "Theme").toString().length > 0) {

            Log.d(
                "OxfordTheme",
                PreferenceUtils.getInt(this, "Theme").toString()
            )


            if (PreferenceUtils.getInt(this, "Theme") == Utils.THEME_RED) {


                findViewById<ImageView>(R.id.tickRed).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tickGreen).visibility = View.GONE
                findViewById<ImageView>(R.id.tickDefault).visibility = View.GONE
                findViewById<ImageView>(R.id.tickPurple).visibility = View.GONE
                findViewById<ImageView>(R.id.tickRadium).visibility = View.GONE
                findViewById<ImageView>(R.id.tickOrange).visibility = View.GONE


            }

            if (PreferenceUtils.getInt(this, "Theme") == Utils.THEME_RADIUM) {

                findViewById<ImageView>(R.id.tickRed).visibility = View.GONE
                findViewById<ImageView>(R.id.tickGreen).visibility = View.GONE
                findViewById<ImageView>(R.id.tickDefault).visibility = View.GONE
                findViewById<ImageView>(R.id.tickPurple).visibility = View.GONE
                findViewById<ImageView>(R.id.tickRadium).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tickOrange).visibility = View.GONE

            }
            if (PreferenceUtils.getInt(this, "Theme") == Utils.THEME_PURPLE) {

                findViewById<ImageView>(R.id.tickRed).visibility = View.GONE
                findViewById<ImageView>(R.id.tickGreen).visibility = View.GONE
                findViewById<ImageView>(R.id.tickDefault).visibility = View.GONE
                findViewById<ImageView>(R.id.tickPurple).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tickRadium).visibility = View.GONE
                findViewById<ImageView>(R.id.tickOrange).visibility = View.GONE


            }
            if (PreferenceUtils.getInt(this, "Theme") == Utils.THEME_GREEN) {

                findViewById<ImageView>(R.id.tickRed).visibility = View.GONE
                findViewById<ImageView>(R.id.tickGreen).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tickDefault).visibility = View.GONE
                findViewById<ImageView>(R.id.tickPurple).visibility = View.GONE
                findViewById<ImageView>(R.id.tickRadium).visibility = View.GONE
                findViewById<ImageView>(R.id.tickOrange).visibility = View.GONE


            }

            if (PreferenceUtils.getInt(this, "Theme") == Utils.THEME_ORANGE) {


                findViewById<ImageView>(R.id.tickRed).visibility = View.GONE
                findViewById<ImageView>(R.id.tickGreen).visibility = View.GONE
                findViewById<ImageView>(R.id.tickDefault).visibility = View.GONE
                findViewById<ImageView>(R.id.tickPurple).visibility = View.GONE
                findViewById<ImageView>(R.id.tickRadium).visibility = View.GONE
                findViewById<ImageView>(R.id.tickOrange).visibility = View.VISIBLE


            }

            if (PreferenceUtils.getInt(this, "Theme") == Utils.THEME_DEFAULT) {

                findViewById<ImageView>(R.id.tickRed).visibility = View.GONE
                findViewById<ImageView>(R.id.tickGreen).visibility = View.GONE
                findViewById<ImageView>(R.id.tickDefault).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tickPurple).visibility = View.GONE
                findViewById<ImageView>(R.id.tickRadium).visibility = View.GONE
                findViewById<ImageView>(R.id.tickOrange).visibility = View.GONE


            }
        }

        Log.d(
            "UserLight",
            SharedPreference.getString(this, "user_id")
        )


    }

    /**
     * On a connection, starts three things: a device request whose callback draws the chart and
     * closes the loader, a first page of alerts, and the observer that turns alert results into
     * badge counts. Offline, it only shows an alert.
     */
    private fun addVehiclesApi() {
        if (NetworkUtils.isConnected(this)) {
            // The lambda runs makePieChart and then cancels the loading dialog that onCreate
            // showed.
            ServiceUtils.requestDevices(this, {
                makePieChart()
                alertDialog!!.cancel()
            },true)


            // ViewModelProviders.of(this) returns the same view model for this activity across
            // configuration changes. The Factory supplies it with an AlertNotificationRepo built
            // on this context.
            alertNotificationViewModel = ViewModelProviders.of(
                this,
                AlertNotificationViewModel.Factory(AlertNotificationRepo(this))
            )
                .get<AlertNotificationViewModel>(AlertNotificationViewModel::class.java)
            // both ends of the range are shifted back by 5h30m
            val currentMillis = DatesUtils.getCurrentDateWithZeroTime() - 19800000
            // Requests page 0 with 30 items per page and both the vehicle filter and the
            // alert-type filter empty.
            hitAlertsNotificationApi(
                currentMillis,
                System.currentTimeMillis() - 19800000,
                0, 30,
                "", ""
            )
            // Registered right after the request. If the response has already been posted to the
            // LiveData, it is still delivered when observation begins.
            addObserver()
        } else {
            DialogUtils.showAlert(this, "Network not available!")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Draws the chart from ServiceUtils' status lists. It refreshes the text counters first, then
     * adds one slice per status whose value is that list's size. For example, 4 running, 2 idle, 0
     * stopped, 1 offline and 3 inactive give slices 4, 2, 0, 1 and 3 in that order, and the zero
     * slice is still added.
     */
    private fun makePieChart() {
        findViewById<PieChart>(R.id.chart)!!.setUsePercentValues(false)

        findViewById<PieChart>(R.id.chart)!!.setCenterText("Total")
        entries = ArrayList()


        addValuesToPieChart()
        // These label strings must match the when branches in onValueSelected below. Renaming one
        // here without the other makes taps on that slice do nothing.
        for ((label, list) in listOf("Running" to ServiceUtils.deviceModelsRunning, "Idle" to ServiceUtils.deviceModelsIdle, "Stop" to ServiceUtils.deviceModelsStopped, "Offline" to ServiceUtils.deviceModelsOffline, "InActive" to ServiceUtils.deviceModelsInactive))
            entries!!.add(PieEntry(list.size.toFloat(), label))

        val dataSet = PieDataSet(entries, "")


        val data = PieData(dataSet)
        data.setDrawValues(true)
        data.setValueFormatter(MyValueForMatter())
        // Tapping a slice opens StatusActivity with the status constant that matches the slice
        // label. A null label does nothing.
        findViewById<PieChart>(R.id.chart)!!.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val pieEntry: PieEntry = e as PieEntry
                if (pieEntry.label != null) {
                    when (pieEntry.label) {
                        "Running" -> startActivity(StatusActivity.getIntent(this@DashboardActivity, Constant.RUNNING))
                        "InActive" -> startActivity(StatusActivity.getIntent(this@DashboardActivity, Constant.INACTIVE))
                        "Idle" -> startActivity(StatusActivity.getIntent(this@DashboardActivity, Constant.IDLE))
                        "Stop" -> {
                            startActivity(StatusActivity.getIntent(this@DashboardActivity, Constant.STOP))
                        }
                        "Total" -> {
                            startActivity(StatusActivity.getIntent(this@DashboardActivity, Constant.TOTAL))
                        }
                        "Offline" -> {
                            startActivity(StatusActivity.getIntent(this@DashboardActivity, Constant.OFFLINE))
                        }
                    }
                }
            }

            override fun onNothingSelected() {}
        })
        data.setValueTextSize(20f)
        dataSet.setColors(*ColorTemplate.COLORFUL_COLORS)
        // Setting the data replaces whatever the chart showed before. The value text colour and
        // the 1000 ms Y animation below apply to this new data.
        findViewById<PieChart>(R.id.chart)!!.data = data
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<PieChart>(R.id.chart)!!.animateY(1000)
        if (isAnnotation) {
            findViewById<LinearLayout>(R.id.llAnnotation).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llAnnotation).visibility = View.GONE

        }
        alertDialog?.cancel()
    }

    /**
     * Copies each ServiceUtils list size into its counter text. When deviceModelsAll is empty,
     * nothing is written, so the previous numbers stay on screen.
     */
    private fun addValuesToPieChart() {


        if (ServiceUtils.deviceModelsAll.size > 0) {

            findViewById<TextView>(R.id.tvTotalNumberVehicle).text =
                ServiceUtils.deviceModelsAll.size.toString()
            findViewById<TextView>(R.id.tvTotalStops).text =
                ServiceUtils.deviceModelsStopped.size.toString()
            findViewById<TextView>(R.id.tvOffline).text = ServiceUtils.deviceModelsOffline.size.toString()
            findViewById<TextView>(R.id.tvIdle).text =
                ServiceUtils.deviceModelsIdle.size.toString()
            findViewById<TextView>(R.id.tvActive).text =
                ServiceUtils.deviceModelsRunning.size.toString()
            findViewById<TextView>(R.id.tvInActive).text = ServiceUtils.deviceModelsInactive.size.toString()
            alertDialog?.cancel()
        }
    }

    override fun initUi() {
        mToolbar = findViewById(R.id.toolbar)
        mDrawerLayout = findViewById(R.id.drawer_layout)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh)
        centerView = findViewById(R.id.center_view)
        toolbarTitle = findViewById(R.id.toolbar_title)
        pieChart = findViewById(R.id.chart)

    }

    /**
     * Routes every dashboard card and the alert icon to onClick, which tells them apart by view
     * id.
     */
    override fun initListener() {
        swipeRefreshLayout!!.setOnRefreshListener(this)
        centerView!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_filter).setOnClickListener(this)
        findViewById<CardView>(R.id.allCard).setOnClickListener(this)
        findViewById<CardView>(R.id.cardStopnew).setOnClickListener(this)
        findViewById<CardView>(R.id.cardOffline).setOnClickListener(this)
        findViewById<CardView>(R.id.cardActiveOuter).setOnClickListener(this)
        findViewById<CardView>(R.id.carddle).setOnClickListener(this)
        findViewById<CardView>(R.id.cardInctive).setOnClickListener(this)
        findViewById<CardView>(R.id.cardSOS).setOnClickListener(this)
        findViewById<CardView>(R.id.cardTempering).setOnClickListener(this)
        findViewById<CardView>(R.id.cardOverSpeed).setOnClickListener(this)


    }

    /**
     * Fetches the Firebase instance token. The token API is called only when the token differs
     * from the one stored under "device_token". A failed task returns early and leaves deviceToken
     * as it was.
     */
    override fun setData() {
        setUpToolbar()
        setDrawerLayout()
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(this, OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                deviceToken = task.result!!.token
                Log.d("token", deviceToken)
                if (deviceToken != SharedPreference.getString(
                        this,
                        "device_token"
                    )
                ) {
                    ServiceUtils.callTokenApi(this, deviceToken)
                }

            })


    }

    /**
     * The drawer toggle's own indicator is turned off so the ic_menu icon shows instead. For the
     * same reason, the navigation click opens the drawer by hand. syncState aligns the toggle with
     * the drawer's current open or closed state.
     */
    private fun setDrawerLayout() {
        val toggle = ActionBarDrawerToggle(
            this, mDrawerLayout, mToolbar,
            R.string.open_drawer, R.string.close_drawer
        )
        mDrawerLayout!!.setDrawerListener(toggle)
        toggle.isDrawerIndicatorEnabled = false
        mToolbar!!.setNavigationIcon(R.drawable.ic_menu)
        mToolbar!!.setNavigationOnClickListener { mDrawerLayout!!.openDrawer(GravityCompat.START) }
        toggle.syncState()
    }

    /**
     * The title goes into the custom toolbarTitle view, so the action bar's own title is hidden.
     * iv_filter is reused here as the alert icon. requireNonNull throws if setSupportActionBar
     * left no action bar.
     */
    private fun setUpToolbar() {
        setSupportActionBar(mToolbar)
        toolbarTitle!!.text = getString(R.string.str_dashboard)
        val imageView = findViewById<ImageView>(R.id.iv_filter)
        imageView?.setImageResource(R.drawable.alert_icon)
        imageView?.visibility = View.VISIBLE
        Objects.requireNonNull<ActionBar>(supportActionBar).setDisplayShowTitleEnabled(false)
    }

    /**
     * The if/else handles the centre view and the alert icon, and the when handles the cards. Each
     * id matches at most one branch. The alert cards send isFilterd true with a filterName that
     * uses the same notificationType strings addObserver counts.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.center_view) {
            startActivity(StatusActivity.getIntent(this, Constant.TOTAL))
        } else if (view.id == R.id.iv_filter) {
            val intent = Intent(this, AlertNotificationActivity::class.java)
            intent.putExtra("isFilterd", false)
            intent.putExtra("filterName", "")
            startActivity(intent)
        }
        when (view.id) {
            R.id.allCard -> startActivity(StatusActivity.getIntent(this, Constant.TOTAL))
            R.id.cardActiveOuter -> startActivity(StatusActivity.getIntent(this, Constant.RUNNING))
            R.id.cardInctive -> startActivity(StatusActivity.getIntent(this, Constant.INACTIVE))
            R.id.cardOffline -> startActivity(StatusActivity.getIntent(this, Constant.OFFLINE))
            R.id.cardOverSpeed -> {
                val intent = Intent(this, AlertNotificationActivity::class.java)
                intent.putExtra("isFilterd", true)
                intent.putExtra("filterName", "OVER_SPEED_ALERT")
                startActivity(intent)
            }
            R.id.cardSOS -> {
                val intent = Intent(this, AlertNotificationActivity::class.java)
                intent.putExtra("isFilterd", true)
                intent.putExtra("filterName", "SOS")
                startActivity(intent)
            }
            R.id.cardStopnew -> {
                startActivity(StatusActivity.getIntent(this, Constant.STOP))
            }
            R.id.cardTempering -> {
                val intent = Intent(this, AlertNotificationActivity::class.java)
                intent.putExtra("isFilterd", true)
                intent.putExtra("filterName", "TAMPERING_ALERT")
                startActivity(intent)
            }
            R.id.carddle -> startActivity(StatusActivity.getIntent(this, Constant.IDLE))


        }
    }

    /**
     * Dispatches drawer item clicks by view id. Some items close the drawer and wait 1500 ms
     * before starting the next screen. Others start it at once or only close the drawer.
     */
    fun performNavigationMenuClick(view: View) {
        when (view.id) {
            R.id.llGeoFencing -> startActivity(Intent(this, MyGeofencingActivity::class.java))
            R.id.ll_alerts -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                val intent = Intent(this@DashboardActivity, AlertNotificationActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_dashboard -> mDrawerLayout!!.closeDrawer(Gravity.START)
            R.id.ll_distance_summary -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                startActivity(Intent(this, SummaryDistanceActivity::class.java))
            }
            R.id.ll_live_tracking -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                // Handler() here binds to the calling thread's looper, which is the UI thread for
                // click handling. The 1500 ms delay runs before StatusActivity starts.
                Handler().postDelayed({
                    startActivity(
                        StatusActivity.getIntent(
                            this@DashboardActivity,
                            Constant.TOTAL
                        )
                    )
                }, 1500)


            }
            R.id.ll_logout -> {

                // The logout dialog cannot be cancelled, so only its two buttons close it.
                val dialog = Dialog(this, R.style.CustomAlertDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.custom_logout_dialog)

                // size the dialog relative to the screen
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val deviceWidth = displayMetrics.widthPixels
                val deviceHeight = displayMetrics.heightPixels
                val wmlp = WindowManager.LayoutParams()
                wmlp.copyFrom(dialog.window!!.attributes)
                // Sizes are fractions of the screen in pixels. On a 1080 x 2340 display this gives
                // 864 x 351.
                wmlp.width = (deviceWidth * 0.8f).toInt()
                wmlp.height = (deviceHeight * 0.15f).toInt()
                dialog.window!!.attributes = wmlp


                dialog.findViewById<TextView>(R.id.LogoutBtn).setOnClickListener {
                    mDrawerLayout!!.closeDrawer(Gravity.START)
                    // Clears both preference stores, then starts LoginActivity with CLEAR_TASK and
                    // NEW_TASK. This removes the existing task, so Back cannot return to the
                    // dashboard.
                    SharedPreference.clearData(this)
                    PreferenceUtils.clearPref(this)

                    val intent = Intent(this, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
                dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()


            }
            R.id.ll_report_stoppages -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                Handler().postDelayed({
                    startActivity(
                        ReportActivity.getIntent(
                            this@DashboardActivity,
                            ReportActivity.STOP_REPORT
                        )
                    )
                }, 1500)

            }
            R.id.ll_report_movement -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                Handler().postDelayed({
                    startActivity(
                        ReportActivity.getIntent(
                            this@DashboardActivity,
                            ReportActivity.MOVEMENT_REPORT
                        )
                    )
                }, 1500)

            }
            R.id.ll_report_history -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                Handler().postDelayed({
                    startActivity(
                        ReportActivity.getIntent(
                            this@DashboardActivity,
                            ReportActivity.HISTORY_TRACKING
                        )
                    )
                }, 1500)

            }
            R.id.ll_travel_summary -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                startActivity(Intent(this, SummaryTravelActivity::class.java))
            }
            R.id.tvChangePass -> startActivity(Intent(this, ChangePassActivity::class.java))
            R.id.tvNotificationConfig -> startActivity(
                Intent(
                    this,
                    NotificationConfigurationActivity::class.java
                )
            )
            R.id.ll_reset -> {
                mDrawerLayout!!.closeDrawer(Gravity.START)
                showDialog();
            }
            // Each theme item stores its constant under "Theme", then passes it and its tick view
            // to Utils.changeToTheme. onCreate reads the same key to pick the tick to show.
            R.id.ivThemeDefault -> {

                PreferenceUtils.setInt(this, "Theme", Utils.THEME_DEFAULT)
                Utils.changeToTheme(this, Utils.THEME_DEFAULT, findViewById(R.id.tickDefault))

            }

            R.id.ivThemeGreen -> {


                PreferenceUtils.setInt(this, "Theme", Utils.THEME_GREEN)
                Utils.changeToTheme(this, Utils.THEME_GREEN, findViewById(R.id.tickGreen))


            }
            R.id.ivThemeOrange -> {

                PreferenceUtils.setInt(this, "Theme", Utils.THEME_ORANGE)
                Utils.changeToTheme(this, Utils.THEME_ORANGE, findViewById(R.id.tickOrange))

            }
            R.id.ivThemePurple -> {

                PreferenceUtils.setInt(this, "Theme", Utils.THEME_PURPLE)
                Utils.changeToTheme(this, Utils.THEME_PURPLE, findViewById(R.id.tickPurple))


            }

            R.id.ivThemeRadium -> {

                PreferenceUtils.setInt(this, "Theme", Utils.THEME_RADIUM)
                Utils.changeToTheme(this, Utils.THEME_RADIUM, findViewById(R.id.tickRadium))


            }
            R.id.ivThemeRed -> {
                PreferenceUtils.setInt(this, "Theme", Utils.THEME_RED)
                // Reads back the value just stored, so it passes the same THEME_RED value that the
                // other branches pass directly.
                Utils.changeToTheme(this, PreferenceUtils.getInt(this, "Theme"), findViewById(R.id.tickRed))

            }

        }

    }

    /**
     * Asks for confirmation before wiping app data. On API 19 and later it uses
     * ActivityManager.clearApplicationUserData, which deletes the app's data and ends its process.
     * Earlier versions run "pm clear" on the package instead. Any exception is only printed.
     */
    private fun showDialog() {
        AlertDialog.Builder(this)
            .setTitle("Reset App")
            .setMessage("Are you sure you want to Reset the App?")
            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(android.R.string.yes,
                DialogInterface.OnClickListener { dialog, which ->
                    try {
                        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                            (getSystemService(
                                ACTIVITY_SERVICE
                            ) as ActivityManager).clearApplicationUserData()
                        } else {
                            val packageName: String = getApplicationContext().getPackageName()
                            val runtime = Runtime.getRuntime()
                            runtime.exec("pm clear $packageName")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                })

            // A null listener allows the button to dismiss the dialog and take no further action.
            .setNegativeButton(android.R.string.no, null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }


    /**
     * While an auto refresh is in flight it just stops the spinner. Otherwise it starts
     * refreasData. In both cases the spinner stops at once, not when the new data arrives.
     */
    override fun onRefresh() {
        if (isAutoRefreshOn) {
            swipeRefreshLayout!!.isRefreshing = false
            return
        }
        refreasData()
        swipeRefreshLayout?.isRefreshing = false
    }


    /**
     * Back asks for confirmation. Only the Ok action finishes the activity; the other callback
     * does nothing, so the dashboard stays.
     */
    override fun onBackPressed() {
        DialogUtils.showAlertWithCancel(
            this,
            "Ok", "Do you want to exit from app?",
            {
                finish()
            },
            {

            })
    }

    companion object {
        val TAG: String = DashboardActivity::class.java.canonicalName
        fun getIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java)
        }
    }

    /**
     * Inflates the loader layout into an AlertDialog with a transparent window background so that
     * only the layout shows. It also adds a full-size ProgressBar to ll_parent when that view
     * exists.
     */
    private fun loader() {
        val loaderView: View = layoutInflater.inflate(R.layout.layout_dashboard_loader, null)
        val mProgress = ProgressBar(this)
        mProgress.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val view = findViewById<LinearLayout>(R.id.ll_parent)
        view?.addView(mProgress)
        val builder = AlertDialog.Builder(this)
        builder.setView(loaderView)
        builder.create().run {
            alertDialog = this
        }
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Maps one vehicle JSON object into a VehicleStatusModel. The opt* reads give 0, "" or false
     * for missing keys. Site and vendor fields are filled only when those objects are present.
     * "gps" uses getJSONObject, which throws if the key holds something other than an object.
     */
    private fun vehicleResponse(dataObj: JSONObject) {
        val vehicleStatusModel = VehicleStatusModel()
        vehicleStatusModel.id = dataObj.optInt("id")
        val siteObj = dataObj.optJSONObject("site")
        if (siteObj != null) {
            vehicleStatusModel.siteModel.id = siteObj.optInt("id").toString()
            vehicleStatusModel.siteModel.name = siteObj.optString("name")
            vehicleStatusModel.siteId = siteObj.optInt("id")
            vehicleStatusModel.siteName = siteObj.optString("name")
            vehicleStatusModel.geofenceColor = siteObj.optString("geofenceColour")
            vehicleStatusModel.geofenceType = siteObj.optString("geofenceType")
            vehicleStatusModel.zoomLevel = siteObj.optInt("zoomLevel")
        }

        val vendorObj = dataObj.optJSONObject("vendor")
        if (vendorObj != null) {
            vehicleStatusModel.vendor.id = vendorObj.optInt("id")
            vehicleStatusModel.vendor.name = vendorObj.optString("name")
        }
        if (dataObj.has("gps")) {
            vehicleStatusModel.gpsId = dataObj.getJSONObject("gps").optInt("id")
        }

        vehicleStatusModel.vehicleNumberModel.id = dataObj.optInt("id").toString()
        vehicleStatusModel.vehicleNumberModel.number = dataObj.optString("number")

        vehicleStatusModel.vehRegno = dataObj.optString("number")
        vehicleStatusModel.speed = dataObj.optString("speed")
        vehicleStatusModel.ignition = dataObj.optString("ignition")
        vehicleStatusModel.status = dataObj.optString("status")
        vehicleStatusModel.gpsRefId = dataObj.optInt("gpsRefId")
        vehicleStatusModel.lastPollingDate = dataObj.optString("lastPollingDate")
        vehicleStatusModel.lastdayUpdate = dataObj.optBoolean("lastdayUpdate")
        vehicleDetailsList.add(vehicleStatusModel)

    }

    /**
     * Forwards the arguments unchanged to the view model, adding an empty string as the last
     * argument.
     */
    private fun hitAlertsNotificationApi(
        fromTime: Long,
        toTime: Long, pageNo: Int, pageSize: Int,
        selectedVehicleId: String, selectedAlertTypeId: String
    ) {
        alertNotificationViewModel.hitAlertNotificationGetAllAPi(
            this, fromTime,
            toTime, pageNo, pageSize, selectedVehicleId, selectedAlertTypeId, ""
        )
    }

    /**
     * The three lists are captured by the observer and cleared on each emission, so the badges
     * reflect only the latest response. Each notification row adds one entry, so three SOS rows
     * for the same deviceId show 3, not 1.
     */
    private fun addObserver() {
        val sizeOfSOS: ArrayList<Int> = ArrayList()
        val sizeOfTemp: ArrayList<Int> = ArrayList()
        val sizeOfObverSpeed: ArrayList<Int> = ArrayList()
        alertNotificationViewModel.alertNotificationGetAllMutableList.observe(
            this,
            { responseModel ->
                sizeOfSOS.clear()
                sizeOfObverSpeed.clear()
                sizeOfTemp.clear()
                Log.d("Herere", responseModel.toString())
                for (modelClass in responseModel.dataArray) {
                    Log.d("Herere", modelClass.notificationType)
                    if (modelClass.notificationType == "SOS") {
                        sizeOfSOS.add(modelClass.deviceId)
                    }
                    if (modelClass.notificationType == "TAMPERING_ALERT") {
                        sizeOfTemp.add(modelClass.deviceId)
                    }
                    if (modelClass.notificationType == "OVER_SPEED_ALERT") {
                        sizeOfObverSpeed.add(modelClass.deviceId)
                    }
                }
                Log.d("sizeOfSoS", sizeOfSOS.size.toString())
                Log.d("sizeofOver", sizeOfObverSpeed.size.toString())
                Log.d("sizeOfTemp", sizeOfTemp.size.toString())
                findViewById<TextView>(R.id.sosNotify).text = sizeOfSOS.size.toString()
                findViewById<TextView>(R.id.tempringNotify).text = sizeOfTemp.size.toString()
                findViewById<TextView>(R.id.overSpeedNotify).text =
                    sizeOfObverSpeed.size.toString()
            })
    }

    override fun onResume() {
        super.onResume()
        // The runnable reposts itself before refreshing, so it fires every delay milliseconds
        // until onPause removes it. The first refresh comes one delay after resume, not at once.
        handler.postDelayed(Runnable {
            handler.postDelayed(runnable!!, delay.toLong())
            refreasData()
        }.also { runnable = it }, delay.toLong())
        super.onResume()
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onPause() {
        super.onPause()
        // runnable is assigned in onResume, which always precedes onPause, so the !! finds it set.
        handler.removeCallbacks(runnable!!)
    }

    /**
     * Runs one device refresh at a time. Before the request it clears the all, running and stopped
     * device lists and positionsArray. The callback redraws the chart and releases the guard.
     * Offline, the guard is released at once so the next timer tick can try again.
     */
    private fun refreasData() {
        if (isAutoRefreshOn) {
            return
        }
        isAutoRefreshOn = true
        Log.d("Refreasing", "refreash")
        ServiceUtils.deviceModelsAll.clear()
        ServiceUtils.deviceModelsRunning.clear()
        ServiceUtils.deviceModelsStopped.clear()
        ServiceUtils.positionsArray.clear()
        if (NetworkUtils.isConnected(this)) {
            ServiceUtils.requestDevices(this, {
                makePieChart()
                isAutoRefreshOn = false
            },true)
        } else {
            isAutoRefreshOn = false
            DialogUtils.showAlert(this, "Network not available!")
        }


    }

    private fun resetUrl() {

    }

    /**
     * Posts the app's label as appName. Only a response with responseCode 200 is considered. Both
     * versions are split on dots, and non-numeric or missing segments count as 0. They are then
     * compared segment by segment until the first difference. Server "1.10" against installed
     * "1.9" gives [1,10] vs [1,9], 10 > 9, so the update prompt shows. "2.0" against "2" compares
     * equal, so nothing happens. A failure is only logged.
     */
    private fun forceUpdate() {
        val url = Constant.GET_APP_VERSION
        Log.d("App_Version_Url", url)
        val jsonObject = JSONObject()
        jsonObject.put("appName", applicationInfo.loadLabel(packageManager).toString())
        Log.d("VersioNobj", jsonObject.toString())
        Log.d("appName", applicationInfo.loadLabel(packageManager).toString())
        VolleyProvider.getProvider(this).executePostRequest(
            url,
            jsonObject,
            object : VolleyProvider.OnResponseListener<JSONObject?> {
                override fun onSuccess(response: JSONObject?) {
                    Log.d("ResponseUpdate", response.toString())
                    if (response == null || response.optInt("responseCode") != 200) {
                        return
                    }
                    val pInfo =
                        packageManager.getPackageInfo(packageName, 0)
                    val versionName = pInfo.versionName
                    Log.d("VersionNo", versionName)
                    Log.d("AppVersionResponse", response.toString())
                    val dataJson = response.optJSONObject("data")
                    val versionNo = dataJson.optString("appVersion")
                    val versionfl = versionNo.split(".").map { it.toIntOrNull() ?: 0 }
                    val myVerFloat = versionName.split(".").map { it.toIntOrNull() ?: 0 }
                    val newer = (0 until maxOf(versionfl.size, myVerFloat.size))
                        .map { versionfl.getOrElse(it) { 0 }.compareTo(myVerFloat.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
                    if (newer > 0) {
                        // The flag is set before UpdateUtils.updateAvailable shows the prompt.
                        PreferenceUtils.IsUpdatePopUpCall = true
                        UpdateUtils.updateAvailable(
                            this@DashboardActivity,
                            "",
                            versionNo
                        )

                    }
                }

                override fun onFailure(volleyError: VolleyError) {
                    Log.d("Erroror", volleyError.toString())
                }
            }, false, false
        )
    }

    override fun onDataReloaded() {

    }
}
