/*
 * Shows one device's live position on a Google Map and polls a routes endpoint for its recent
 * positions. Setup goes through onCreate, setData, initUi and initListener, and the intent extras
 * supply the device and its last status. When the map is ready, a VehicleAnimationNew is built and
 * fed sorted positions. Each successful fetch reposts a Runnable on the shared Handler, which asks
 * for the next window 10 seconds later. That Runnable is removed in onDestroy. Parsing runs on an
 * ExecutorUtils pool thread, and the results reach the animation on the main thread.
 */
package melriria.com.traccar.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.ui.IconGenerator
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Calendar
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import melriria.com.traccar.R
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.fragment.StopsFragment
import melriria.com.traccar.interfaces.OnPositionDataReceived
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.PopupOnVehicleClickModel
import melriria.com.traccar.models.PositionModel
import melriria.com.traccar.models.StatusModel
import melriria.com.traccar.models.StopModel
import melriria.com.traccar.network.GetApi
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.ExecutorUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.SharedPreference
import melriria.com.traccar.utils.SortUtils
import melriria.com.traccar.utils.Utils
import melriria.com.traccar.utils.VehicleAnimationNew
import melriria.com.traccar.utils.VehicleAnimationUtils

class TrackingLiveActivity : BaseActivity(), OnMapReadyCallback {


    companion object {
        private val TAG: String = TrackingLiveActivity::class.java.canonicalName


    }

    /**
     * Decides which branch hitRouteApi takes. The first call clears it, so every later call,
     * including the one from onMapReady, asks for the short 10-second window.
     */
    private var firstApiCall: Boolean = true
    /**
     * Stays null until onMapReady has a status model. The share button checks it to tell whether
     * the map and vehicle are set up.
     */
    private var vehicleAnimation: VehicleAnimationNew? = null

    private var stopsFragment: StopsFragment? = null

    private var mMap: GoogleMap? = null
    private var handler: Handler? = null
    private var executorUtils: ExecutorUtils? = null
    /**
     * This list is cleared and refilled on a pool thread in parsePositionJson, then read on the
     * main thread by updatePositions.
     */
    private var positionModels: ArrayList<PositionModel>? = null

    /**
     * Holds the popup values. Each position that has attributes overwrites them, so the last such
     * entry in the response wins.
     */
    private var popupOnVehicleClickModel: PopupOnVehicleClickModel? = null
    /**
     * Counts position requests. onMapReady's one-off position fetch runs only while it is 0, and
     * each non-empty parsed response raises it.
     */
    private var apiHitted = 0

    /**
     * Assigned in onCreate right after the first fetch is started. getPositions posts it again
     * after every response that parses.
     */
    private lateinit var runnable: Runnable

    private var slidingUpPanelLayout: SlidingUpPanelLayout? = null
    private var progressBar: ContentLoadingProgressBar? = null
    private var toolbar: Toolbar? = null
    private var tvTitle: TextView? = null
    private var stopCount = 0
    private var deviceName: String? = ""
    private var deviceModel: DeviceModel? = null

    private var statusModel: StatusModel? = null

    private var stopModels: ArrayList<StopModel>? = null
    /**
     * Only the regular polling branch writes this; it stores the end of the most recent window.
     */
    private var toTime: String? = ""

    private var stopModelFromRouteApi: ArrayList<PositionModel>? = null
    private var isParking: Boolean = false
    private  var deviceId: String? = ""
    private var tvMarkerSpeed: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_tracking_live)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // setUpToolbar dereferences toolbar and tvTitle with !!, so initUi must already have
        // assigned them. When deviceModel is set, its name replaces the deviceName extra.
        setUpToolbar()
        // With true, this requests the last minute of positions. Once the response parses, the
        // 10-second polling loop begins.
        hitRouteApi(true)
        runnable = Runnable { hitRouteApi(false) }
        setTheame()

    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        // When no deviceModel is present, the title falls back to deviceName. That value may still
        // be the empty initial string, or null from the intent.
        if (deviceModel == null) {
            tvTitle!!.text = String.format("Tracking (%s)", deviceName)
        } else {
            deviceName = deviceModel!!.name
            tvTitle!!.text = String.format("Tracking (%s)", deviceModel!!.name)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar!!.setNavigationIcon(R.drawable.back)
        // Calls finish() after onBackPressed. When the sliding panel is open, onBackPressed only
        // collapses it, so finish() still closes the screen.
        toolbar!!.setNavigationOnClickListener {
            onBackPressed()
            finish()
        }
    }


    public override fun initUi() {
        // Registers this activity for onMapReady. Until that callback arrives, mMap and
        // vehicleAnimation stay null.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        popupOnVehicleClickModel = PopupOnVehicleClickModel()

        slidingUpPanelLayout = findViewById(R.id.sliding_layout)

        progressBar = findViewById(R.id.pb_loading)

        toolbar = findViewById(R.id.toolbar_top)

        tvTitle = findViewById(R.id.tv_title)

        tvMarkerSpeed = findViewById(R.id.tv_marker)
    }


    public override fun initListener() {
        val btnStopList = findViewById<ImageView>(R.id.btn_show_stop)
        // Shows the stops dialog only when stopModels has entries. The list is handed over 200 ms
        // after show() instead of in the same step.
        btnStopList.setOnClickListener {
            if (stopModels!!.size > 0) {
                stopsFragment!!.show(supportFragmentManager, TAG)
                handler!!.postDelayed({
                    stopsFragment!!.setStopModels(
                        stopModels,
                        deviceName,
                        null
                    )
                }, 200)
            } else {
                Toast.makeText(this, "No stops to show!", Toast.LENGTH_SHORT).show()
            }
        }
        val context = this
        val fabShareLocation = findViewById<FloatingActionButton>(R.id.fab_share_location)
        // Sharing needs vehicleAnimation, so it waits for onMapReady. It uses statusModel's
        // position, deviceModel, and the driver that ServiceUtils.sparseDeviceToDriver maps to the
        // device id.
        fabShareLocation.setOnClickListener {
            if (vehicleAnimation != null) {
                try {
                    DialogUtils.showShareDialog(
                        context,
                        statusModel!!.latLng,
                        deviceModel,
                        ServiceUtils.sparseDeviceToDriver.get(
                            deviceModel!!.id
                        ),
                        { latLng, deviceModel, driver, shareTripDistance, shareTripExpiry ->
                            val progressDialog: ProgressDialog =
                                DialogUtils.getProgressDialog(context)
                            // The progress dialog is passed into the closure with the share
                            // result, so that callback can deal with it when requestShareDetail
                            // answers.
                            progressDialog.show()
                            ServiceUtils.requestShareDetail(
                                context,
                                deviceModel.id,
                                shareTripDistance,
                                shareTripExpiry,
                                TrackingLiveActivityInitListenerClosure(
                                    progressDialog,
                                    this,
                                    latLng,
                                    deviceModel,
                                    driver
                                )
                            )
                        })
                } catch (e: Exception) {
                    // Any failure while building the share dialog is only printed, so the button
                    // then does nothing.
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(
                    context,
                    "Please wait until vehicle starts movement.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Creates the shared list, Handler, executor and fragment before reading the intent. The click
     * listeners and the polling code use these with !!.
     */
    public override fun setData() {
        positionModels = ArrayList()

        handler = Handler()

        executorUtils = ExecutorUtils.getInstance()

        stopsFragment = StopsFragment()

        stopModels = ArrayList()

        getDataFromBundle()
    }

    private fun getDataFromBundle() {
        // The keys deviceModel, statusModel, deviceName and isParking must match those set by the
        // launching screen. A missing extra leaves null, or false for isParking.
        deviceModel = intent.getParcelableExtra("deviceModel")
        statusModel = intent.getParcelableExtra("statusModel")
        deviceName = intent.getStringExtra("deviceName")
        isParking = intent.getBooleanExtra("isParking", false)


        // isParking sets this label and is also copied into every popup model in
        // parsePositionJson.
        if (isParking) {
            findViewById<TextView>(R.id.tvParkingMode).text = "Parking: ON"

        } else {
            findViewById<TextView>(R.id.tvParkingMode).text = "Parking: OFF"

        }

    }


    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // First jumps to the last known position, then animates to zoom 15.5 around the same
        // point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(statusModel!!.latLng))

        val cameraPosition = CameraPosition.Builder()
            .target(statusModel!!.latLng)
            .zoom(15.5f)
            .build()

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        if (statusModel != null) {

            // Starts the vehicle at statusModel's coordinates and shares this activity's Handler.
            // The remaining arguments are passed to VehicleAnimationNew as they are.
            vehicleAnimation = VehicleAnimationNew(
                this,
                googleMap,
                tvMarkerSpeed!!,
                true,
                LatLng(statusModel!!.latitude, statusModel!!.longitude),
                handler!!,
                22f
            )
            // firstApiCall is already false here because onCreate made the first call, so this
            // starts another 10-second fetch.
            hitRouteApi(firstApiCall)
            geoMaker(mMap!!)

        } else {


            // The one-off fallback fetch. Its success branch draws a static marker through moveMap
            // with no end point, and its failure branch closes the screen after an alert.
            if (apiHitted == 0) {
                apiHitted++;
                ServiceUtils.getPositionApi(this, deviceModel?.id.toString(), object :
                    OnPositionDataReceived {

                    override fun onPositionSuccess(statusModel: StatusModel) {
                        progressBar!!.hide()

                        val model = PositionModel()

                        model.latitude = statusModel.latitude
                        model.longitude = statusModel.longitude
                        model.speed = statusModel.speed.toDouble()
                        model.timestampString = statusModel.deviceTime

                        moveMap(model, null)
                    }

                    override fun onPositionFailed(message: String) {
                        DialogUtils.showAlert(
                            this@TrackingLiveActivity,
                            message
                        ) { finish() }
                    }

                })
            }

        }
    }


    /**
     * Acts only when endModel is null. It adds a flat marker centred on the point, then moves the
     * camera, which ends at zoom 18.
     */
    fun moveMap(startModel: PositionModel, endModel: PositionModel?) {

        if (endModel == null) {
            val startLatLng = LatLng(startModel.latitude, startModel.longitude)
            mMap!!.addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(startLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.new_vehicle_icon))
                    .flat(true)
            )
            mMap!!.moveCamera(CameraUpdateFactory.newLatLng(startLatLng))
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 18f))
        }
    }

    private fun geoMaker(googleMap: GoogleMap) {

        val iconFactory = IconGenerator(this)

        iconFactory.setColor(resources.getColor(android.R.color.holo_red_dark))
        iconFactory.setTextAppearance(R.style.IconTextAppearance)


        // Stores the zoom as a string under "zoom_level" every time the camera stops moving.
        googleMap.setOnCameraIdleListener {
            val zoom = googleMap.cameraPosition.zoom
            SharedPreference.saveString(
                this,
                "zoom_level",
                zoom.toString()
            )
        }


        // Returning true consumes the click, so the map skips its default camera move. The info
        // window is shown explicitly instead.
        googleMap.setOnMarkerClickListener { marker: Marker ->
            marker.showInfoWindow()
            true
        }

    }

    private fun getPositions(url: String) {
        Log.d("GsonPosition", url)
        // The response must be a JSON array. If parsing throws, the catch below skips the repost,
        // and no further poll is scheduled from this response.
        GetApi(this, { response ->

            try {
                val array = JSONArray(response)
                // This is the poll loop. The runnable calls hitRouteApi(false), which comes back
                // here, so requests go out about every 10 seconds until the activity is destroyed.
                if (!isDestroyed) handler!!.postDelayed(runnable, 10000L)
                progressBar!!.hide()

                // An empty array only hides the progress bar. Neither positionModels nor the
                // animation changes.
                if (array.length() > 0) {

                    parsePositionJson(JSONArray(response))
                } else {
                    if (progressBar!!.isShown) progressBar!!.hide()

                    if (progressBar!!.isShown) progressBar!!.hide()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, JSONObject()).execute(url)
    }

    private fun parsePositionJson(jsonArray: JSONArray) {
        // Parsing runs off the main thread. Only the UI and animation update below goes back to
        // the main thread.
        executorUtils!!.executeOnPool {
            try {
                // The list is cleared on each response, so it holds only the newest window and not
                // a growing history.
                positionModels!!.clear()
                for (i in 0 until jsonArray.length()) {
                    // optJSONObject returns null for a non-object element, so the next line's call
                    // throws. The catch at the end then drops the whole response.
                    val jsonObject = jsonArray.optJSONObject(i)
                    val positionModel = PositionModel()
                    positionModel.id = jsonObject.optLong("id")
                    positionModel.deviceId = jsonObject.optInt("deviceId")
                    positionModel.latitude = jsonObject.optDouble("latitude")
                    positionModel.longitude = jsonObject.optDouble("longitude")
                    positionModel.altitude = jsonObject.optDouble("altitude")
                    positionModel.speed = jsonObject.optDouble("speed")
                    positionModel.accuracy = jsonObject.optDouble("accuracy")
                    positionModel.timestampString = jsonObject.optString("deviceTime")
                    positionModels!!.add(positionModel)
                    val attr = jsonObject.optJSONObject("attributes")
                    if (attr != null) {
                        popupOnVehicleClickModel!!.speed = jsonObject.optString("speed")
                        popupOnVehicleClickModel!!.power = attr.optString("power")
                        popupOnVehicleClickModel!!.ignition = attr.optBoolean("ignition")
                        // totalDistance is read as a string, converted to a Double, and passed
                        // through Utils.metresToKilometres for the odometer text.
                        popupOnVehicleClickModel!!.odometer = Utils.metresToKilometres(attr.optString("totalDistance").toDouble())
                            .toString()
                        popupOnVehicleClickModel!!.latitude = jsonObject.optString("latitude")
                        popupOnVehicleClickModel!!.longitude = jsonObject.optString("longitude")
                        popupOnVehicleClickModel!!.isParking = isParking
                        popupOnVehicleClickModel!!.vehicleName = deviceName.toString()
                    }
                }

                // sorting
                if (positionModels!!.size > 0) {
                    apiHitted++
                    Collections.sort(positionModels, SortUtils.PositionSort())
                    executorUtils!!.executeOnMain {
                        if (progressBar!!.isShown) progressBar!!.hide()

                        // The safe call means positions parsed before vehicleAnimation exists are
                        // not shown.
                        vehicleAnimation?.updatePositions(positionModels!!, popupOnVehicleClickModel!!)

                    }
                }
            } catch (e: Exception) {
                Log.e("device_status", "exception")
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Removes the pending runnable so the poll loop cannot fire after destruction. A request
        // already in flight is covered by the isDestroyed check.
        super.onDestroy()
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
        }
    }

    override fun onBackPressed() {

        // An expanded or anchored panel collapses on the first back press. Only a collapsed or
        // hidden panel, or a missing layout, lets the normal back handling run.
        if (slidingUpPanelLayout != null) {
            when {
                slidingUpPanelLayout!!.panelState == SlidingUpPanelLayout.PanelState.EXPANDED -> {
                    slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                }
                slidingUpPanelLayout!!.panelState == SlidingUpPanelLayout.PanelState.ANCHORED -> {
                    slidingUpPanelLayout!!.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                }
                else -> {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    //hit route api
    private fun hitRouteApi(firstApiCall: Boolean) {
        // Example: a call at 10:00:30 asks for 10:00:30 minus one minute, 09:59:30, to 10:00:30 on
        // the first call. Every later call asks for 10:00:20 to 10:00:30.
        if (firstApiCall) {
            this.firstApiCall = false

            val onCall = Calendar.getInstance()
            val toDate = VehicleAnimationUtils.getRequestDateTime(true, onCall.timeInMillis)
            onCall.add(Calendar.MINUTE, -1)
            val fromDate = VehicleAnimationUtils.getRequestDateTime(true, onCall.timeInMillis)
            // Both branches dereference statusModel, so the statusModel extra must be present
            // before the first call in onCreate.
            val deviceIds: String =
                statusModel!!.deviceId.toString() + ""
            val url = "?deviceId=" + deviceIds + "&from=" + fromDate + "&to=" + toDate
            Log.i(TAG, "getInitialData: $url")
            getPositions(Constant.ROUTES_API + url)

        } else {
            val onCall = Calendar.getInstance()
            val toDate = VehicleAnimationUtils.getRequestDateTime(true, onCall.timeInMillis)
            onCall.add(Calendar.SECOND, -10)
            val fromDate = VehicleAnimationUtils.getRequestDateTime(true, onCall.timeInMillis)
            toTime = toDate
            val deviceIds: String =
                statusModel!!.deviceId.toString() + ""
            val url = "?deviceId=" + deviceIds + "&from=" + fromDate + "&to=" + toDate
            Log.i(TAG, "getRegularData: $url")
            getPositions(Constant.ROUTES_API + url)
        }
    }
}
