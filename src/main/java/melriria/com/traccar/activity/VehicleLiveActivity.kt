/*
 * Shows one vehicle live on a map. It polls the route endpoint every five seconds for recent
 * positions and turns the JSON into PositionModel objects on a pool thread. It then replays them
 * on the main thread as a marker that moves from point to point with a black trail behind it. Each
 * poll's response schedules the next poll, the car Runnable walks the time-sorted
 * totalPointsLatLng list with an index that persists between batches, and a zoom Runnable
 * recentres the camera every two seconds. A run of empty polls is counted to decide when the speed
 * panel and icon switch to the stored status or to stop, and the device's geofences are fetched
 * once the map is ready and drawn with labelled markers.
 */
package melriria.com.traccar.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import melriria.com.traccar.R
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.fragment.StopsFragment
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.PopupOnVehicleClickModel
import melriria.com.traccar.models.PositionModel
import melriria.com.traccar.models.StatusModel
import melriria.com.traccar.models.StopModel
import melriria.com.traccar.models.plotgeoatlivetrack.PlotGeoAtLiveTrackModel
import melriria.com.traccar.models.plotgeoatlivetrack.PlotGeoData
import melriria.com.traccar.network.GetApi
import melriria.com.traccar.utils.AnimationUtils
import melriria.com.traccar.utils.DateUtils
import melriria.com.traccar.utils.DatesUtils
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.ExecutorUtils
import melriria.com.traccar.utils.MapUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.StringUtils
import melriria.com.traccar.utils.Utils
import melriria.com.traccar.utils.VehicleAnimationUtils

/**
 * googleMap is only assigned in onMapReady, so every drawing path (geofences, polylines, markers,
 * camera moves) must run after that callback; the poll that feeds them is first started from
 * onMapReady as well.
 */
class VehicleLiveActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var yellowTimingHandler: Handler
    /**
     * True while the car Runnable is stepping through totalPointsLatLng. parsePositionJson calls
     * showMovingCab only when this is false, so points that arrive mid-replay are appended and
     * read by the running loop instead of starting a second loop.
     */
    private var isTripRunning = false
    /**
     * Reassigned by showMovingCab; the placeholder set in initUi lets removeCallbacks in onDestroy
     * and onBackPressed run before any replay has started.
     */
    private lateinit var carRunnable: Runnable
    /**
     * Chooses between re-showing the marker's info window and refreshing the panel text through
     * rendowWindowText.
     */
    private var isInfoWindowCenter = false
    private var carHandler: Handler? = Handler()
    private var firstTime = true
    /**
     * colorChange and drawableChange hold the last text colour and car drawable picked by
     * updateCarLocation for the vehicle status; getPositions reuses them to redraw the speed text
     * and a 100x100 icon when polls come back empty.
     */
    var colorChange = R.color.speed_text_idle
    var drawableChange=R.drawable.orange_tracking_car

    /**
     * Status label embedded in the speed line; it stays "NA" until getPositions fills it from the
     * deviceStatus extra or updateCarLocation sets it from a replayed point.
     */
    var statusText = "NA"
    var statusSpeed = "NA"

    /**
     * Supplies the background pool used for JSON parsing and geocoding, and the hop back to the
     * main thread for map work.
     */
    private var executorUtils: ExecutorUtils? = ExecutorUtils.getInstance()
    private var progressBar: ContentLoadingProgressBar? = null

    private lateinit var googleMap: GoogleMap
    private var deviceModel: DeviceModel? = null
    private var statusModel: StatusModel? = null

    /**
     * previousLatLng and currentLatLng are the two ends of the segment the marker is animating
     * along; both stay null until the first replayed point, which places the marker without
     * animation.
     */
    private var previousLatLng: LatLng? = null
    private var currentLatLng: LatLng? = null
    private var movingCabMarker: Marker? = null
    private var next: Int = 0

    private var stopsFragment: StopsFragment? = null

    /**
     * Drives the five-second poll loop by posting runnable, which initUi points at
     * hitRouteApi(false).
     */
    private var handler: Handler? = Handler()
    /**
     * Cleared after the first non-empty batch, so the camera jumps to the first known position
     * only once.
     */
    private var firstApiCall = true

    var deviceName: String? = ""
    private var deviceSpeedFromBack: String? = ""
    var deviceStatus: String? = ""
    private var vehicleId = ""
    /**
     * End of the latest request window in the request timestamp format; rendowWindowText and the
     * speed line parse it back with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' to display the time.
     */
    private var toTime = ""

    private lateinit var runnable: Runnable
    var popupOnVehicleClickModel: PopupOnVehicleClickModel? = null

    private lateinit var zoomingHandler: Handler
    /**
     * Camera target. It is set to the first placed point, then moved by the animator each time the
     * marker is more than 5 m past it, so the two-second zoom Runnable follows the car in steps.
     */
    lateinit var locationForZooming: LatLng
    var locationForZoomingNew = Location("")
    /**
     * Zoom used by every animateCamera call; the camera-idle listener updates it, so a pinch by
     * the user carries over into later recentring.
     */
    private var zoom = 17.0f
    private var previewHandler: Handler? = null

    /**
     * One poll's deduplicated, time-sorted positions. It is cleared at the start of each parse on
     * the pool thread, which is why a copy is handed to the main thread.
     */
    private var positionModels: ArrayList<PositionModel>? = null
    private var stopModels: ArrayList<StopModel>? = null
    /**
     * Index of the next point in totalPointsLatLng to replay. It is only ever incremented, so when
     * a later batch restarts a finished replay, it resumes at the first new point.
     */
    private var index: Int = 0

    /**
     * Every accepted point in arrival order; showPath draws the whole list each time a batch is
     * added.
     */
    var livePointList = ArrayList<LatLng>()
    /**
     * Accepted points kept only so the bearing can be computed from the last two entries.
     */
    private var livePointListForBearing = ArrayList<LatLng>()
    private var grayPolyline: Polyline? = null

    /**
     * Each new fix is compared with the last coordinate here; it is appended even when it is not
     * added to positionModels.
     */
    private var allLatLngArray=ArrayList<LatLng>()

    private var timeToAnimate: Long = 0
    /**
     * Text form of the animator's current value; the end of the replay treats "1.0" as the last
     * segment having finished.
     */
    private var animateValue: String = ""
    private var firstTimeMovingCab: Boolean = true
    /**
     * Clock time shown on the speed line while polls return nothing. It is seeded from the
     * device's lastUpdate and replaced with the current time after each non-empty poll.
     */
    private var staticDateTime: String = ""

    var isParking = false

    /**
     * All replayed positions across polls, kept sorted by timestamp. The car Runnable reads it by
     * index, so entries are only appended and re-sorted, never removed.
     */
    private var totalPointsLatLng = ArrayList<PositionModel>()
    /**
     * Geofences accumulated from every successful geofence response; makeGeofences draws the whole
     * list it is given.
     */
    val arrayOfgeoModel = ArrayList<PlotGeoData>()

    /**
     * Jumps the camera to locationForZooming, then animates to it so that the current zoom and
     * bearing are applied.
     */
    private var previewRunnable = Runnable {
        moveCamera(locationForZooming)
        animateCamera(locationForZooming)
    }

    /**
     * Counts empty polls in a row; a non-empty poll clamps it to at most 1. Counts 1 and 2 keep
     * showing the last speed, 3 to 50 show the last status colour, and from 51 the panel is forced
     * to Stop.
     */
    private var apiHitCount = 0
    private var apiHitted = 0
    lateinit var defaultLocation: LatLng
    /**
     * Orders positions by their numeric timestamp, oldest first.
     */
    private val dateComparator = Comparator<PositionModel> { a, b -> a.timestamp.compareTo(b.timestamp) }

    /**
     * Recentres every two seconds and reschedules itself, so it runs until stopZoomingHandler in
     * onDestroy; if either coordinate is NaN, it stops rescheduling.
     */
    private val zoomingRunnable = Runnable {
        if (!locationForZooming.latitude.isNaN() && !locationForZooming.longitude.isNaN()) {
            checkVehicleBounds(locationForZooming,locationForZoomingNew)
            startZoomingHandler()
        }
    }

    /**
     * After its delay, swaps the car icon to the yellow drawable and removes any further pending
     * copy of itself.
     */
    private val yellowTimingRunnable = Runnable {
        movingCabMarker?.setIcon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.yellow_tracking_car
                )
            )
        )
        stopYellowTimingHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_tracking_live)
        setUpToolbar()
        setTheame()
        // Keeps the display awake while this window is visible.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * Latest course in degrees, in (0, 360], from calculateBearing; it is used as the camera
     * bearing, so the map turns with the direction of travel.
     */
    var bearing = 0.0
    /**
     * Last rotation applied to the marker. It is passed back into MapUtils.getRotation and kept
     * whenever the vehicle is at 2 km/h or slower.
     */
    var lastRotation = 0f
    /**
     * Last speed in km/h shown by updateCarLocation. Empty polls keep displaying it, and the first
     * empty poll seeds it from statusModel.speed while it is still 0.0.
     */
    var saveKmWhenVehicleComeInRunning = 0.0

    /**
     * Fetches the geofences linked to the stored core user id and vehicleId with a Volley GET and
     * draws them. Volley delivers the listener on the main thread, which the map calls need, and
     * failures are only logged.
     */
    private fun plotGeofences() {
        val url =
            "https://ais.example/ais-notification/v1/get/geofence/user/device?userId=" + PreferenceUtils.getString(this, "CoreUserId") + "&deviceId=" + vehicleId
        Log.d("PoltUrl", url)

        val geofenceRequest = JsonObjectRequest(Request.Method.GET, url, null, { response ->

            Log.d("plotGeoResponse", response.toString())
            // Only a responseCode equal to Constant.SUCCESS is parsed; any other body is ignored.
            if (response.optInt("responseCode") == Constant.SUCCESS ) {
                val responseData = Gson().fromJson(response.toString(), PlotGeoAtLiveTrackModel::class.java)
                arrayOfgeoModel.addAll(responseData.plotGeoData)
                makeGeofences(arrayOfgeoModel)
            }

        }) { error -> Log.d("ErrorAtPlotGeo", error.toString()) }

        // A new request queue is created per call; the method runs once, from onMapReady.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(geofenceRequest)
    }

    /**
     * CIRCLE uses the first coordinate as the centre together with its radius. POLYGON and
     * RECTANGLE both draw a polygon through all coordinates in list order, and other types are
     * skipped. An empty coordinatesList throws on get(0) for each drawn type.
     */
    private fun makeGeofences(arrayOfgeoModel: ArrayList<PlotGeoData>) {
        for (i in arrayOfgeoModel.indices) {
            if (arrayOfgeoModel[i].geofenceType == "CIRCLE") {
                //Now add circle
                var latLng = LatLng(
                    arrayOfgeoModel[i].coordinatesList.get(0).latitude,
                    arrayOfgeoModel[i].coordinatesList.get(
                        0
                    ).longitude
                )
                addCircle(latLng, arrayOfgeoModel[i].coordinatesList.get(0).radius.toFloat(), arrayOfgeoModel[i].color, arrayOfgeoModel[i].name)
            }
            if (arrayOfgeoModel[i].geofenceType == "POLYGON") {
                val latLngList: ArrayList<LatLng> = ArrayList<LatLng>()
                for (latLngModel in arrayOfgeoModel[i].coordinatesList) {
                    latLngList.add(LatLng(latLngModel.latitude, latLngModel.longitude))
                }
                addPolyGan(latLngList, arrayOfgeoModel[i].color, arrayOfgeoModel[i].coordinatesList.get(0).radius.toString(),arrayOfgeoModel[i].name)
            }
            if (arrayOfgeoModel[i].geofenceType == "RECTANGLE") {
                val latLngList: ArrayList<LatLng> = ArrayList<LatLng>()
                for (latLngModel in arrayOfgeoModel[i].coordinatesList) {
                    latLngList.add(LatLng(latLngModel.latitude, latLngModel.longitude))
                }
                addPolyGan(latLngList, arrayOfgeoModel[i].color, arrayOfgeoModel[i].coordinatesList.get(0).radius.toString(),arrayOfgeoModel[i].name )
            }
        }
    }

    /**
     * Draws a polygon and a titled marker at the centre of its bounding box. Colour names map to
     * an opaque stroke and a fill with alpha 120 of 255, and an unlisted name keeps the
     * PolygonOptions defaults. The map shows one info window at a time, so only the last marker's
     * title stays open.
     */
    fun addPolyGan(locationArray: ArrayList<LatLng>, color: String, length: String, name:String) {
        val polygonOptions = PolygonOptions()

        // Computed before addAll; with an empty list, LatLngBounds.Builder.build throws.
        val centerPoint=getPolygonCenterPoint(locationArray)

        polygonOptions.addAll(locationArray)
        when(color){
            "Purple" -> {
                polygonOptions.strokeColor(Color.argb(255,160,32,240))
                polygonOptions.fillColor(Color.argb(120,160,32,240))
            }
            "Select" -> {
                polygonOptions.strokeColor(Color.argb(255,180,255,255))
                polygonOptions.fillColor(Color.argb(120,255,255,255))
            }
            "Yellow" -> {
                polygonOptions.strokeColor(Color.argb(255,255,255, 0))
                polygonOptions.fillColor(Color.argb(120,255,255,0))
            }
            "Red" -> {
                polygonOptions.strokeColor(Color.argb(255,255,0,0))
                polygonOptions.fillColor(Color.argb(120,255,0,0))
            }
            "Blue" -> {
                polygonOptions.strokeColor(Color.argb(255,0,0,255))
                polygonOptions.fillColor(Color.argb(120,0,0,255))
            }
            "Gray" -> {
                polygonOptions.strokeColor(Color.argb(255,50,50,50))
                polygonOptions.fillColor(Color.argb(120,50, 50, 50))
            }
            "Green" -> {
                polygonOptions.strokeColor(Color.argb(255,0,255,0))
                polygonOptions.fillColor(Color.argb(120,0,255,0))
            }
        }
        polygonOptions.strokeWidth(4f)
        val marker = googleMap.addMarker(MarkerOptions().position(centerPoint!!).title(name))
        marker!!.showInfoWindow()
        googleMap.addPolygon(polygonOptions)
    }

    /**
     * Returns the centre of the points' bounding box, not the area centroid. For the triangle
     * (0,0), (0,2), (2,0) this gives (1,1).
     */
    private fun getPolygonCenterPoint(polygonPointsList: ArrayList<LatLng>): LatLng? {
        val builder = LatLngBounds.Builder()
        for (index in polygonPointsList.indices) {
            builder.include(polygonPointsList[index])
        }
        val latLngBounds = builder.build()

        return latLngBounds.center
    }


    /**
     * Uses the same colour table as addPolyGan, applied to a circle of the given radius in metres
     * around latLng, with a titled marker at the centre.
     */
    fun addCircle(latLng: LatLng, radius: Float, color: String, name:String) {
        val circleOptions = CircleOptions()
        circleOptions.center(latLng)
        circleOptions.radius(radius.toDouble())
        when(color){
            "Purple" -> {
                circleOptions.strokeColor(Color.argb(255,160,32,240))
                circleOptions.fillColor(Color.argb(120,160,32,240))
            }
            "Select" -> {
                circleOptions.strokeColor(Color.argb(255,180,255,255))
                circleOptions.fillColor(Color.argb(120,255,255,255))
            }
            "Yellow" -> {
                circleOptions.strokeColor(Color.argb(255,255,255, 0))
                circleOptions.fillColor(Color.argb(120,255,255,0))
            }
            "Red" -> {
                circleOptions.strokeColor(Color.argb(255,255,0,0))
                circleOptions.fillColor(Color.argb(120,255,0,0))
            }
            "Blue" -> {
                circleOptions.strokeColor(Color.argb(255,0,0,255))
                circleOptions.fillColor(Color.argb(120,0,0,255))
            }
            "Gray" -> {
                circleOptions.strokeColor(Color.argb(255,50,50,50))
                circleOptions.fillColor(Color.argb(120,50, 50, 50))
            }
            "Green" -> {
                circleOptions.strokeColor(Color.argb(255,0,255,0))
                circleOptions.fillColor(Color.argb(120,0,255,0))
            }
        }
        val marker = googleMap.addMarker(MarkerOptions().position(latLng).title(name))
        marker!!.showInfoWindow()
        circleOptions.strokeWidth(4f)
        googleMap.addCircle(circleOptions)
    }

    /**
     * The title uses deviceName as it stands when this runs; the back arrow both calls
     * onBackPressed and finishes the activity.
     */
    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val title: String = String.format("Tracking (%s)", deviceName)
        findViewById<TextView>(R.id.tv_title).text = title

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationIcon(R.drawable.back)
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            onBackPressed()
            finish()
        }
    }

    /**
     * Creates the handlers and placeholder Runnables before anything can post or remove them, then
     * requests the map; polling starts only from onMapReady. runnable is replaced with the poll
     * step after getMapAsync.
     */
    override fun initUi() {
        popupOnVehicleClickModel = PopupOnVehicleClickModel()
        zoomingHandler = Handler()
        previewHandler = Handler()
        yellowTimingHandler = Handler()
        carRunnable = Runnable { }
        runnable = Runnable { }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        runnable = Runnable { hitRouteApi(false) }
    }

    /**
     * Share opens a dialog with the status position, the device and the driver mapped to the
     * device id. It then requests share details for the chosen date and time while a progress
     * dialog shows, and VehicleLiveActivityInitListenerClosure handles the result. Exceptions,
     * such as a null statusModel, are printed.
     */
    override fun initListener() {
        findViewById<FloatingActionButton>(R.id.fab_share_location).setOnClickListener {
            if (positionModels != null) {
                try {
                    DialogUtils.showShareDialog(this, statusModel!!.latLng, deviceModel, ServiceUtils.sparseDeviceToDriver[deviceModel!!.id]) { latLng, deviceModel, driverModel, dateTime, time ->
                        val progressDialog = DialogUtils.getProgressDialog(this)
                        progressDialog.show()
                        ServiceUtils.requestShareDetail(this, deviceModel.id, dateTime, time, VehicleLiveActivityInitListenerClosure(progressDialog, this, latLng, deviceModel, driverModel))
                    }
                } catch (e: Exception) { e.printStackTrace() }
            } else { Toast.makeText(this, "Please wait until vehicle starts movement.", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Creates the empty lists before reading the extras that the rest of the screen depends on.
     */
    override fun setData() {
        positionModels = ArrayList()
        stopsFragment = StopsFragment()
        stopModels = ArrayList()

        getDataFromBundle()
    }

    /**
     * With the map now assigned, the first poll and the geofence fetch can start;
     * hitRouteApi(true) uses a short window in the past for the initial fix.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.setAllGesturesEnabled(true)
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        hitRouteApi(true)
        plotGeofences()
    }

    private fun moveCamera(latLng: LatLng) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }
    /**
     * Animates to latLng at the stored zoom, rotated to the stored bearing.
     */
    private fun animateCamera(latLng: LatLng) {
        Log.d("BearingValueAnimate","$bearing")
        val cameraPosition = CameraPosition.builder(CameraPosition.fromLatLngZoom(latLng, zoom)).bearing(bearing.toFloat()).build()
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    // Marker For First Time
    private fun addCarMarkerAndGet(latLng: LatLng, vehicleId: Int, vehicleStatus: Int): Marker {
        // Builds the icon from MapUtils for the status and id, colours the speed text by status,
        // and zeroes the popup speed for every listed status except running.
        val descriptor = BitmapDescriptorFactory.fromBitmap(MapUtils.getCarBitmap(this, vehicleStatus, vehicleId))
        if (vehicleStatus == Constant.RUNNING) {
            //Running
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_running))
        } else if (vehicleStatus == Constant.IDLE) {
            // Idle
            popupOnVehicleClickModel!!.speed = "0.0"
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_idle))
        } else if (vehicleStatus == Constant.STOP) {
            // Stop
            popupOnVehicleClickModel!!.speed = "0.0"
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_stop))
        } else if (vehicleStatus == Constant.OFFLINE) {
            // Offline
            popupOnVehicleClickModel!!.speed = "0.0"
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_offline))
        } else if (vehicleStatus == Constant.INACTIVE) {
            //inactive
            popupOnVehicleClickModel!!.speed = "0.0"
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_inactive))
        }

        // The marker is flat, so it lies on the map and turns with it when rotated.
        return googleMap.addMarker(MarkerOptions().position(latLng).flat(true).icon(descriptor))!!
    }

    /**
     * Same as previewRunnable, but for an explicit point: an instant move, then an animation that
     * applies zoom and bearing.
     */
    fun showDefaultLocationOnMap(latLng: LatLng) {
        moveCamera(latLng)
        animateCamera(latLng)
    }

     /**
      * Posts the zoom step after two seconds; zoomingRunnable calls this again itself.
      */
     private fun startZoomingHandler() {
        zoomingHandler.postDelayed(zoomingRunnable, 2000)
    }

    private fun stopZoomingHandler() {
        zoomingHandler.removeCallbacks(zoomingRunnable)
    }

    /**
     * The yellow icon swap fires one minute after this call unless stopYellowTimingHandler removes
     * it first.
     */
    private fun startYellowTimingHandler() {
        yellowTimingHandler.postDelayed(yellowTimingRunnable, 60000)
    }

    private fun stopYellowTimingHandler() {
        yellowTimingHandler.removeCallbacks(yellowTimingRunnable)
    }

    var nextToTime=""
    var nextToTimeAPi=""
    var apiToTimeNoData=""
    /**
     * Builds the route URL for a time window and fetches it. On the first call, with the time at
     * 12:00:10, the request covers 12:00:00 to 12:00:05 and toTime is 12:00:05.
     */
    private fun hitRouteApi(isForFirstTime: Boolean) {
        if (isForFirstTime) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.SECOND, -5)
            val from = VehicleAnimationUtils.getRequestDateTime(true, calendar.timeInMillis)
            toTime = from
            calendar.add(Calendar.SECOND, -5)
            val to = VehicleAnimationUtils.getRequestDateTime(true, calendar.timeInMillis)
            val routeUrl = "?deviceId=$vehicleId&from=$to&to=$from&userId=${PreferenceUtils.getString(this, "user_id")}"
            Log.i(TAG, "getInitialData: $routeUrl")
            Log.i("NewApii",Constant.ROUTES_VTS_API + routeUrl)
            getPositions(Constant.ROUTES_VTS_API + routeUrl)
        } else {
            // from current time to 10 seconds before
            val calendar = Calendar.getInstance()
            val to = VehicleAnimationUtils.getRequestDateTime(true, calendar.timeInMillis)
            toTime = to
            calendar.add(Calendar.SECOND, -10)
            var from = VehicleAnimationUtils.getRequestDateTime(true, calendar.timeInMillis)
            // Later calls end the window now and start it ten seconds earlier, unless
            // apiFromTimeNew still holds the start from an earlier call. getPositions clears it
            // only when data arrives, so empty polls in a row request a window that grows from the
            // same start.
            if(apiFromTimeNew != ""){
                from = apiFromTimeNew
            }else{
                apiFromTimeNew=from
            }
            nextToTime=from
            val routeUrl = "?deviceId=$vehicleId&from=$from&to=$to&userId=${PreferenceUtils.getString(this, "user_id")}"
            Log.i(TAG, "getRegularData: $routeUrl")
            Log.i("NewApii",Constant.ROUTES_VTS_API + routeUrl)
            getPositions(Constant.ROUTES_VTS_API + routeUrl)
        }
    }
    var apiFromTimeNew=""
    /**
     * Handles one poll. The next poll is scheduled first, so a JSONException or an early return
     * does not stop the loop; scheduling is skipped once the activity is destroyed. A non-empty
     * array is parsed and the empty-poll count is clamped, while an empty one advances apiHitCount
     * and updates the speed panel and icon by how many empty polls there have been in a row.
     */
    private fun getPositions(url: String) {
        Log.d("GsonPosition", url)
        // deviceModel must be non-null here; the fallback display time is reset from its
        // lastUpdate on every poll.
        staticDateTime = DateUtils.getISO8601Parsed_new(StringUtils.checkEmptyOrNull(deviceModel!!.lastUpdate))
        GetApi(this, ApiResultListener@{ response ->
            try {
                if (!isDestroyed) handler!!.postDelayed(runnable, 5000)

                Log.d("jsonResponse", response.toString())

                val calendar = Calendar.getInstance()
                // Shows the current clock time as the last check, converted through the request
                // format into hh:mm:ss aa.
                findViewById<TextView>(R.id.tvLastDataCheckedAt).text=" Last data checked at :-${ DatesUtils.getFormatDateFromMillis(
                    DatesUtils.getMilliFromDate(
                        VehicleAnimationUtils.getRequestDateTime(true,
                            calendar.timeInMillis),"yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")}"

                // The raw body is compared with "[]"; any other text is parsed as a JSON array,
                // and a non-array body raises the JSONException caught below.
                if (response != "[]") {
                    Log.d("JsonData", response.toString())

                if (JSONArray(response).length() > 0) {
                    apiFromTimeNew=""
                    // Clamps the empty-poll count: 0 stays 0 and any higher count becomes 1.
                    apiHitCount = minOf(apiHitCount, 1)
                    parsePositionJson(JSONArray(response))
                    staticDateTime = DatesUtils.getFormatDateFromMillis(DatesUtils.getMilliFromDate(VehicleAnimationUtils.getRequestDateTime(true, calendar.timeInMillis),
                            "yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")
                    if (statusText=="NA"){
                        statusText="$deviceStatus"
                    }
                }
                nextToTimeAPi=""
            } else {
                // Starting from 1 after data, the first two empty polls land here (1 to 2, then 2
                // to 3) and keep showing the last speed; the third empty poll goes to the else
                // branch and raises the count to 4. At startup the count is 0, so the first empty
                // poll skips this branch.
                if (apiHitCount in 1..2) {
                    apiHitCount += 1
                    nextToTimeAPi=apiFromTimeNew
                    if (staticDateTime == ""){
                        staticDateTime = DatesUtils.getFormatDateFromMillis(DatesUtils.getMilliFromDate(
                                VehicleAnimationUtils.getRequestDateTime(
                                    true,
                                    VehicleAnimationUtils.convertTraccarStringToTraccarMillis(
                                        deviceModel!!.lastUpdate
                                    )),"yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")
                    }
                    if (saveKmWhenVehicleComeInRunning==0.0){
                        // statusModel must be non-null; its speed seeds the displayed value only
                        // while nothing has been shown yet.
                        saveKmWhenVehicleComeInRunning=statusModel!!.speed.toDouble()
                    }
                    Log.d("Speed1","$saveKmWhenVehicleComeInRunning")
                    findViewById<TextView>(R.id.tvSpeed).text = java.lang.String.format(
                        Locale.getDefault(),
                        "   %.2f km/h         ( " + statusText + " )            %s",
                        saveKmWhenVehicleComeInRunning.toFloat(),
                        staticDateTime
                    )
                    // Returns before the status code below, so the marker icon and colour stay as
                    // they are.
                    return@ApiResultListener
                } else {
                    nextToTimeAPi=nextToTime
                    popupOnVehicleClickModel!!.date = toTime
                    apiHitCount += 1
                    // Counts 3 to 50 redraw the last status colour and car drawable stored by
                    // updateCarLocation. A count of 50 still matches this branch, so the stop
                    // display begins at 51.
                    if (3 <= apiHitCount && apiHitCount < 51) {
                        rendowWindowText()
                        popupOnVehicleClickModel!!.speed = "0.0"
                        findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, colorChange))
                        findViewById<TextView>(R.id.tvSpeed).text = java.lang.String.format(
                            Locale.getDefault(),
                            "   %.2f km/h         ( " + statusText + " )            %s",
                            saveKmWhenVehicleComeInRunning.toFloat(),
                            DatesUtils.getFormatDateFromMillis(DatesUtils.getMilliFromDate(toTime,
                                    "yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")
                        )
                        movingCabMarker?.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeResource(
                                        resources,
                                        drawableChange
                                    ),
                                    100,
                                    100,
                                    false
                                )
                            )
                        )
                    }else if(apiHitCount>= 50) {
                        // Shows the vehicle as stopped: zero speed and power, ignition off and the
                        // red icon.
                        rendowWindowText()
                        popupOnVehicleClickModel!!.speed = "0.0"
                        popupOnVehicleClickModel!!.power = "0.0"
                        popupOnVehicleClickModel!!.ignition = false
                        findViewById<TextView>(R.id.tvSpeed).text = java.lang.String.format(
                            Locale.getDefault(),
                            "   %.2f km/h         ( Stop )            %s",
                            Utils.knotsToKilometrePerHour("0.0".toDouble()).toFloat(), DatesUtils.getFormatDateFromMillis(DatesUtils.getMilliFromDate(toTime,
                                "yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")
                        )
                        findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_stop))
                        movingCabMarker?.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeResource(resources, R.drawable.red_tracking_car), 100, 100, false
                                )
                            )
                        )
                    }
                        // True only on the first empty poll since the activity started, because
                        // the count never returns to 0. In that case statusText and statusSpeed
                        // are filled from the launch extras, and a one-off position request goes
                        // through ServiceUtils.getPositionApi with
                        // VehicleLiveActivityGetPositionsClosure.
                        if (apiHitCount - 1 == 0) {
                            if (statusText=="NA"){
                                statusText="$deviceStatus"
                                if ("$deviceSpeedFromBack"!=""){
                                    Log.d("SpeedValueInside","$deviceSpeedFromBack")
                                    statusSpeed= "$deviceSpeedFromBack"
                                }else{
                                    statusSpeed="0"
                                }
                            }
                            apiHitted = apiHitted + 1
                            ServiceUtils.getPositionApi(this,vehicleId,VehicleLiveActivityGetPositionsClosure(this))
                        }
                    }

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, JSONObject()).execute(url)
    }

    /**
     * Runs on the pool thread: it rebuilds positionModels from the array and posts the address,
     * ignition text and popup fields through runOnUiThread. It also recomputes bearing, then sorts
     * the batch and hands it to the main thread, where it joins totalPointsLatLng and drives the
     * path, the replay and the first camera move.
     */
    private fun parsePositionJson(response: JSONArray) {
        // here we are setting all positions to object

        executorUtils!!.executeOnPool(Runnable {
            try {
                // positionModels is reused across polls, so it is emptied before each batch.
                positionModels!!.clear()
                for (i in 0 until response.length()) {

                    val jsonObject = response.optJSONObject(i)
                    val positionModel = PositionModel()
                    val attributes = jsonObject.optJSONObject("attributes")

                    positionModel.id = jsonObject.optLong("id")
                    positionModel.deviceId = jsonObject.optInt("deviceId")
                    positionModel.latitude = jsonObject.optDouble("latitude")
                    positionModel.longitude = jsonObject.optDouble("longitude")
                    positionModel.altitude = jsonObject.optDouble("altitude")
                    // Raw speed is in knots and is stored converted to km/h; the status checks
                    // below still compare the raw knot value.
                    positionModel.speed = Utils.knotsToKilometrePerHour(jsonObject.optDouble("speed"))
                    positionModel.accuracy = jsonObject.optDouble("accuracy")
                    positionModel.timestampString = jsonObject.optString("deviceTime")

                    // Overwritten for each element, so the last element's device time remains.
                    popupOnVehicleClickModel!!.vehicleTime = jsonObject.optString("deviceTime")

                    if (attributes != null) {
                        positionModel.packet = attributes.optString("packetStatus")

                        if (attributes.optBoolean("ignition")) {
                            Log.d("IsIgnition", "${attributes.optBoolean("ignition")}")
                            runOnUiThread { findViewById<TextView>(R.id.tvIgnitionNew).setText("Ignition :- On") }
                        } else {
                            runOnUiThread { findViewById<TextView>(R.id.tvIgnitionNew).setText("Ignition :- Off") }
                        }

                        // Raw speed above 5 with ignition means running, below 5 with ignition
                        // idle, and below 5 without ignition stop. Exactly 5, or above 5 without
                        // ignition, leaves the status the PositionModel starts with, and an
                        // element without attributes gets no status.
                        if (jsonObject.optDouble("speed") > 5.0 && attributes.optBoolean("ignition")) {
                            positionModel.vehicleStatus = Constant.RUNNING
                        } else if (jsonObject.optDouble("speed") < 5.0 && attributes.optBoolean("ignition")) {
                            positionModel.vehicleStatus = Constant.IDLE
                        } else if (jsonObject.optDouble("speed") < 5.0 && !attributes.optBoolean("ignition")) {
                            positionModel.vehicleStatus = Constant.STOP
                        }
                    }

                    // Fixes whose packetStatus is "H" are left out of the path, the replay and the
                    // bearing history.
                    if (!positionModel.packet.equals("H")) {

                        // Only the latitude is compared with the last accepted coordinate: (10.0,
                        // 20.0) arriving after (10.0, 19.0) is not added to positionModels.
                        if (allLatLngArray.size==0){
                            positionModels!!.add(positionModel)
                        }
                        else if (allLatLngArray[allLatLngArray.size-1].latitude!=positionModel.latitude){
                            positionModels!!.add(positionModel)
                        }
                        // The Geocoder lookup blocks, which is why it stays on this pool thread;
                        // the result is posted to the UI.
                        getAddress(positionModel.latitude,positionModel.longitude)

                        allLatLngArray.add(LatLng(jsonObject.optDouble("latitude"), jsonObject.optDouble("longitude")))

                        Log.d("allLatLongSize","${allLatLngArray.size}")
                        Log.d("allLatLongSize","$allLatLngArray")



                        livePointListForBearing.add(LatLng(jsonObject.optDouble("latitude"), jsonObject.optDouble("longitude")))
                        Log.d("positionModelsSize","${positionModels!!.size}")
                    }
                    Log.d("SizeOfliveLatLongBearing","${livePointListForBearing.size}")
                    Log.d("SizeOfliveLatLongBearing","$livePointListForBearing")
                    // Needs two history points; the second-to-last history entry is compared with
                    // this element's position. From (0,0) to (0,1), atan2 gives 90, which is kept
                    // as 90.
                    if (livePointListForBearing.size>1){
                    val bearingValue =calculateBearing(livePointListForBearing[livePointListForBearing.size - 2].latitude, livePointListForBearing[livePointListForBearing.size - 2].longitude, positionModel.latitude, positionModel.longitude)!!
                        Log.d("BearingValue","$bearing")
                        if (bearingValue!=360.0){
                            // a bearing of exactly 360.0 is ignored
                            bearing=bearingValue
                        }
                    }
                    // Posted once per element, so the UI ends with the values of the last element
                    // that had attributes.
                    if (attributes != null) runOnUiThread {
                        popupOnVehicleClickModel!!.speed = "${Utils.knotsToKilometrePerHour(jsonObject.optDouble("speed", 0.0))}"
                        popupOnVehicleClickModel!!.power = attributes.optString("power")
                        popupOnVehicleClickModel!!.ignition = attributes.optBoolean("ignition")
                        popupOnVehicleClickModel!!.odometer ="${Utils.metresToKilometres(attributes.optDouble("totalDistance", 0.0))}"
                        popupOnVehicleClickModel!!.latitude = jsonObject.optString("latitude")
                        popupOnVehicleClickModel!!.longitude = jsonObject.optString("longitude")
                        popupOnVehicleClickModel!!.isParking = isParking
                        popupOnVehicleClickModel!!.vehicleName = "$deviceName"
                        popupOnVehicleClickModel!!.date = toTime
                    }
                }
                // Nothing is handed on when every element was filtered out.
                if (positionModels!!.size > 0) {

                    apiHitted = apiHitted + 1
                    positionModels!!.sortWith(dateComparator)
                    // The copy is needed because the next parse on the pool thread clears
                    // positionModels while the main thread may still be reading this batch.
                    val newPositions = ArrayList(positionModels!!)
                    executorUtils!!.executeOnMain(Runnable {
                        // Merged and then re-sorted, since a batch can hold times earlier than
                        // points already queued.
                        totalPointsLatLng.addAll(newPositions)
                        totalPointsLatLng.sortWith(dateComparator)
                        for (i in 0 until newPositions.size) {
                            val latitude = newPositions[i].latitude
                            val longitude = newPositions[i].longitude
                            livePointList.add(LatLng(latitude, longitude))
                        }
                        showPath()
                        // Restarts the replay only when the previous one has reached the end of
                        // totalPointsLatLng; otherwise the running loop picks up the appended
                        // points.
                        if (!isTripRunning) {
                            showMovingCab(bearing)
                        }
                        if (firstApiCall) {
                            // First Add Marker On Map
                            firstApiCall = false
                            // defaultLocation is the earliest point of the first non-empty batch.
                            defaultLocation = newPositions[0].latLng
                            showDefaultLocationOnMap(defaultLocation)
                        }
                    })
                }
            } catch (e: java.lang.Exception) {
                Log.e("device_status", "exception")
                e.printStackTrace()
            }
        })
    }

    /**
     * Reverse-geocodes one point with the default locale and shows the first address line; an
     * IOException or an empty result leaves the text unchanged. It is called off the main thread
     * from parsePositionJson, so the view update is posted.
     */
    fun getAddress(latitude:Double,longitude:Double){
        Log.d("Addressss","Hereee")
        val addresses: List<Address>?
        val geocoder = Geocoder(this, Locale.getDefault())

        addresses = try { geocoder.getFromLocation(
            latitude,
            longitude,
            1
        ) } catch (e: IOException) { null }
        if (!addresses.isNullOrEmpty())
        {
            val address = addresses[0].getAddressLine(0)
            Log.d("Addressss","$address")
            Log.d("AddressssText","${findViewById<TextView>(R.id.tvAddressConverted).text}")
            runOnUiThread { findViewById<TextView>(R.id.tvAddressConverted).setText(address) }
        }
    }

    /**
     * Adds a new transparent 10 px polyline through all live points for each batch; grayPolyline
     * ends up pointing at whichever polyline was added last.
     */
    private fun showPath() {
        val polylineOptions = PolylineOptions()
        polylineOptions.color(Color.TRANSPARENT)
        polylineOptions.width(10f)
        polylineOptions.addAll(livePointList)
        grayPolyline = googleMap.addPolyline(polylineOptions)
    }

    /**
     * Moves the marker to one replayed point. It refreshes the panel and creates the marker on
     * first use. It sets the icon, colour and statusText from vehicleStatus and stores them for
     * the empty-poll display. It then either places the marker (first point) or animates it from
     * the previous point, drawing black segments behind it and rotating it.
     */
    fun updateCarLocation(
        latLng: LatLng,
        timeDiff: Long,
        vehicleId: Int,
        vehicleStatus: Int,
        vehicleSpeed: Double
    ) {
        rendowWindowText()
        val calendar = Calendar.getInstance()
        // vehicleSpeed is already in km/h; it is remembered so that empty polls keep showing it.
        if (popupOnVehicleClickModel != null) {
            Log.d("Speed 2","$vehicleSpeed")
            findViewById<TextView>(R.id.tvSpeed).text = java.lang.String.format(
                Locale.getDefault(),
                "   %.2f km/h         ( " + statusText + " )            %s",
                vehicleSpeed.toFloat(),
                DatesUtils.getFormatDateFromMillis(DatesUtils.getMilliFromDate(VehicleAnimationUtils.getRequestDateTime(true,
                        calendar.timeInMillis),"yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")
            )
            saveKmWhenVehicleComeInRunning=vehicleSpeed
        }
        if (movingCabMarker == null) {
            // first time we get marker.
            movingCabMarker = addCarMarkerAndGet(latLng, vehicleId, vehicleStatus)
        }

        if (vehicleStatus == Constant.RUNNING) {
            // Running
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_running))
            movingCabMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.running_tracking_car), 100, 100, false)))
            colorChange = R.color.speed_text_running
            drawableChange = R.drawable.running_tracking_car
            statusText = "Running"

        } else if (vehicleStatus == Constant.IDLE) {
            // Idle
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_idle))
            movingCabMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.idle_tracking_car), 100, 100, false)))
            colorChange = R.color.speed_text_idle
            drawableChange = R.drawable.idle_tracking_car
            statusText = "Idle"
        } else if (vehicleStatus == Constant.STOP) {
            // Stop
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_stop))
            movingCabMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.stop_tracking_car), 100, 100, false)))
            Log.d("VehicleSpeedXXd","$vehicleSpeed")

            colorChange = R.color.speed_text_stop
            drawableChange = R.drawable.stop_tracking_car
            statusText = "Stop"

        } else if (vehicleStatus == Constant.OFFLINE) {
            // Offline
            findViewById<TextView>(R.id.tvSpeed).setTextColor(ContextCompat.getColor(this, R.color.speed_text_offline))
            movingCabMarker?.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.offline_tracking_car
                        ), 100, 100, false
                    )
                )
            )
            colorChange = R.color.speed_text_offline
            drawableChange = R.drawable.offline_tracking_car
            statusText = "Offline"
        }

        if (isInfoWindowCenter) {
            if (movingCabMarker!=null && movingCabMarker!!.isInfoWindowShown) {
                movingCabMarker!!.hideInfoWindow()
                movingCabMarker!!.showInfoWindow()
            }
        } else {
            rendowWindowText()
        }
        // For the first point there is no animation; this point also becomes the first camera
        // target, which the zoom Runnable needs before it first runs.
        if (previousLatLng == null) {
            currentLatLng = latLng
            previousLatLng = currentLatLng
            movingCabMarker?.position = latLng
            movingCabMarker?.setAnchor(0.5f, 0.5f)
            locationForZooming = latLng
        } else {
            previousLatLng = currentLatLng
            currentLatLng = latLng

            // Registered again for each point, replacing the previous listener, so zoom stays in
            // step with the user's pinches.
            googleMap.setOnCameraIdleListener {
                zoom = googleMap.cameraPosition.zoom
            }

            // The animator is built from timeDiff, the same delay after which the replay posts its
            // next step.
            val valueAnimator = AnimationUtils.carAnimator(timeDiff)
            valueAnimator.addUpdateListener { valueAnim ->
                if (previousLatLng != null && currentLatLng != null) {
                    val animatedFraction = valueAnim.animatedFraction
                    animateValue = valueAnim.animatedValue.toString()
                    // Linear interpolation: at fraction 0.5 between (10.0, 20.0) and (12.0, 22.0),
                    // the marker is at (11.0, 21.0).
                    val nextLocation = LatLng(
                            currentLatLng!!.latitude * animatedFraction + (1 - animatedFraction) * previousLatLng!!.latitude,
                            currentLatLng!!.longitude * animatedFraction + (1 - animatedFraction) * previousLatLng!!.longitude
                    )
                    // draw direction polyline from current location to moving location
                    val points = ArrayList<LatLng>()
                    val distance = meterDistanceBetweenPoints(
                        nextLocation.latitude.toFloat(),
                        nextLocation.longitude.toFloat(),
                        locationForZooming.latitude.toFloat(),
                        locationForZooming.longitude.toFloat()
                    )
                    // A segment is drawn only once the marker is more than 5 m from the last
                    // segment end, and that same step moves the camera target, so the trail and
                    // the recentring both advance in steps of at least 5 m.
                    if (distance > 5.0) {
                        points.add(locationForZooming)
                        points.add(nextLocation)
                        val polylineOptions = PolylineOptions()
                        polylineOptions.color(Color.BLACK)
                        polylineOptions.width(7f)
                        polylineOptions.addAll(points)
                        grayPolyline = googleMap.addPolyline(polylineOptions)
                        locationForZooming = nextLocation
                    }

                    movingCabMarker?.position = nextLocation
                    val rotation = MapUtils.getRotation(previousLatLng!!, nextLocation, lastRotation,this)
                    // The rotation is kept when MapUtils returns NaN or the speed is 2 km/h or
                    // less, so a vehicle standing still keeps its last heading.
                    if (!rotation.isNaN() && vehicleSpeed > 2) {
                          lastRotation = rotation
                        movingCabMarker?.rotation = rotation
                    }
                    movingCabMarker?.setAnchor(0.5f, 0.5f)
                }
            }
            valueAnimator.start()
        }
    }
      /**
       * Starts the replay loop 100 ms later. Each run takes the point at index, and later runs
       * animate from the previous point and repost after the gap between their timestamps. At the
       * end of the list, it refreshes the panel if the last animation finished and clears
       * isTripRunning.
       */
      private fun showMovingCab(bearing: Double?) {
        isTripRunning = true
        carRunnable = Runnable {
            if (index < totalPointsLatLng.size) {

                var timeDifference: Long = 0

                // Routes And Points According To Time
                if (firstTimeMovingCab) {

                    // Point 0 is placed with zero duration and the zoom loop starts; index is
                    // still 0 here, so the increment below makes the next run begin at point 1.
                    updateCarLocation(LatLng(totalPointsLatLng[0].latitude,totalPointsLatLng[0].longitude),0,totalPointsLatLng[0].id.toInt(),totalPointsLatLng[0].vehicleStatus,totalPointsLatLng[0].speed)
                    startZoomingHandler()
                    firstTimeMovingCab = false
                    carHandler!!.postDelayed(carRunnable, 0)
                } else {
                    var posTime = totalPointsLatLng[index].timestamp
                    var prevPosTime = totalPointsLatLng[index - 1].timestamp
                    // Points at 10:00:00 and 10:00:05 give 5000 ms, which is capped to 2000, so
                    // longer gaps replay in two seconds; equal timestamps give 0.
                    timeDifference = posTime - prevPosTime
                    if (timeDifference >= 2000) {
                        timeDifference = 2000
                    }
                    updateCarLocation(LatLng(totalPointsLatLng[index].latitude,totalPointsLatLng[index].longitude),timeDifference,totalPointsLatLng[index].id.toInt(),totalPointsLatLng[index].vehicleStatus,totalPointsLatLng[index].speed)
                    carHandler!!.postDelayed(carRunnable, timeDifference)
                }
                index++
            } else {
                // Runs only when the last animation reached its end value; otherwise the panel
                // keeps what updateCarLocation wrote.
                if (animateValue == "1.0") {
                    if (isInfoWindowCenter) {
                        if (movingCabMarker!=null && movingCabMarker!!.isInfoWindowShown) {
                            movingCabMarker!!.hideInfoWindow()
                            movingCabMarker!!.showInfoWindow()
                        }
                    } else {
                        rendowWindowText()
                    }
                    Log.d("Speed3","$saveKmWhenVehicleComeInRunning")
                    findViewById<TextView>(R.id.tvSpeed).text = java.lang.String.format(
                        Locale.getDefault(),
                        "   %.2f km/h         ( " + statusText + " )            %s",
                        saveKmWhenVehicleComeInRunning.toFloat(),
                        DatesUtils.getFormatDateFromMillis(DatesUtils.getMilliFromDate(toTime,
                                "yyyy-MM-dd'T'HH:mm:ss'Z'")!!,"hh:mm:ss aa")
                    )
                }
                isTripRunning = false
            }
        }
        carHandler!!.postDelayed(carRunnable, 100)
    }



    /**
     * Recentres on latLng with the stored zoom and bearing.
     */
    private fun checkVehicleBounds(latLng: LatLng, location: Location) {

        animateCamera(latLng)
        Log.d(TAG, "LatLng: " + latLng)
    }

    /**
     * Keeps the current target, zoom and tilt and animates only the bearing; it returns without
     * doing anything when no map is given.
     */
    private fun updateCameraBearing(googleMap: GoogleMap?, bearing: Float) {
        if ( googleMap == null) {
            return
        }
        val camPos = CameraPosition
            .builder(
                googleMap.cameraPosition // current Camera
            )
            .bearing(bearing)
            .build()
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos))
    }


    /**
     * Reads the extras written by the companion getIntent, so the keys must match. A missing
     * VehicleId becomes the text "null" through the string template and then goes into every
     * request URL.
     */
    private fun getDataFromBundle() {
        deviceModel = intent.getParcelableExtra("deviceModel")
        statusModel = intent.getParcelableExtra("statusModel")
        deviceName = intent.getStringExtra("deviceName")
        deviceSpeedFromBack = intent.getStringExtra("deviceSpeed")
        deviceStatus = intent.getStringExtra("deviceStatus")
        isParking = intent.getBooleanExtra("isParking",false)


        findViewById<TextView>(R.id.tvParkingMode).text = if (isParking) "Parking: ON" else "Parking: OFF"

        vehicleId = "${intent.getStringExtra("VehicleId")}"
        println("vehicleId : $vehicleId")
    }

    /**
     * Removes the pending replay, poll and zoom steps; a poll response that arrives later does not
     * repost, because getPositions checks isDestroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
         carHandler!!.removeCallbacks(carRunnable)
        handler!!.removeCallbacks(runnable)
        stopZoomingHandler()
    }

    /**
     * Stops the replay and the poll before leaving; the zoom loop is stopped in onDestroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        carHandler!!.removeCallbacks(carRunnable)
        handler!!.removeCallbacks(runnable)
        finish()
    }

    /**
     * Copies popupOnVehicleClickModel into the info panel: name, parking, speed to two decimals,
     * ignition, power (on when above 0), geocoded address, last update from toTime and odometer
     * rounded to whole km. Empty or null fields fall back to off or 0.0 through
     * StringUtils.checkEmptyOrNull.
     */
    private fun rendowWindowText() {
        if (popupOnVehicleClickModel != null) {
            findViewById<TextView>(R.id.tvVehicleNumber).text = popupOnVehicleClickModel!!.vehicleName
            if (popupOnVehicleClickModel!!.isParking==true) {
                findViewById<TextView>(R.id.tvParkingValue).text = StringUtils.getString(this, R.string.on)
            } else {
                findViewById<TextView>(R.id.tvParkingValue).text = StringUtils.getString(this, R.string.off)
            }
            if (StringUtils.checkEmptyOrNull(popupOnVehicleClickModel!!.speed) != "") {
                findViewById<TextView>(R.id.tvSpeedValueType).text =
                    String.format("%.2f", popupOnVehicleClickModel!!.speed.toDouble()) + " km/hr"
            } else {
                findViewById<TextView>(R.id.tvSpeedValueType).text = "0.0 km/hr"
            }
            if (StringUtils.checkEmptyOrNull(popupOnVehicleClickModel!!.speed) != "") {
                popupOnVehicleClickModel!!.speed.toDouble()
            }
            if (popupOnVehicleClickModel!!.ignition) {
                findViewById<TextView>(R.id.tvIgnitionValue).text = StringUtils.getString(this, R.string.on)
            } else {
                findViewById<TextView>(R.id.tvIgnitionValue).text = StringUtils.getString(this, R.string.off)
            }
            if (StringUtils.checkEmptyOrNull(popupOnVehicleClickModel!!.power) != "") {
                if (popupOnVehicleClickModel!!.power.toDouble() > 0) {
                    findViewById<TextView>(R.id.tvPowerValue).text = StringUtils.getString(this, R.string.on)
                } else {
                    findViewById<TextView>(R.id.tvPowerValue).text = StringUtils.getString(this, R.string.off)
                }
            } else {
                findViewById<TextView>(R.id.tvPowerValue).text = StringUtils.getString(this, R.string.off)
            }
            if (StringUtils.checkEmptyOrNull(popupOnVehicleClickModel!!.latitude) != "") {
                if (StringUtils.checkEmptyOrNull(popupOnVehicleClickModel!!.longitude) != "") {
                    findViewById<TextView>(R.id.tvAddressType).text = Utils.getAddressFromLatLng(
                        this,
                        popupOnVehicleClickModel!!.latitude.toDouble(),
                        popupOnVehicleClickModel!!.longitude.toDouble()
                    )
                }
            }
            // toTime must be in the request format, because the result of getMilliFromDate is
            // asserted non-null.
            findViewById<TextView>(R.id.tvVehicleDate).text = "Last Updated at: " + DatesUtils.getFormatDateFromMillis(
                DatesUtils.getMilliFromDate(
                    toTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"
                )!!, "dd/MM/yyyy hh:mm:ss aa"
            )

            if (StringUtils.checkEmptyOrNull(popupOnVehicleClickModel!!.odometer) != "") {
                // The odometer was stored in km by parsePositionJson; a value of 1234.6 shows as
                // 1235 km.
                val odometerValueInKm = popupOnVehicleClickModel!!.odometer.toDouble().roundToInt()

                findViewById<TextView>(R.id.tvOdodmeterType).text = "$odometerValueInKm km"
            }
        } else {
            if (StringUtils.checkEmptyOrNull("0.0") != "") {
                findViewById<TextView>(R.id.tvSpeedValueType).text =
                    String.format("%.2f", "0.0".toDouble()
                            .let { Utils.knotsToKilometrePerHour(it) }) + " km/hr"
            } else {
                findViewById<TextView>(R.id.tvSpeedValueType).text = "0.0 km/hr"
            }
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines. Degrees are turned into radians by
     * dividing by pk, and t1 + t2 + t3 is the cosine of the central angle. The inputs are floats,
     * and a sum that rounds above 1 makes acos return NaN, which fails the 5 m check in
     * updateCarLocation.
     */
    private fun meterDistanceBetweenPoints(a_lat: Float, a_lng: Float, b_lat: Float, b_lng: Float): Double {
        val pk = (180f / Math.PI).toFloat()
        val a1 = (a_lat / pk).toDouble()
        val a2 = (a_lng / pk).toDouble()
        val b1 = (b_lat / pk).toDouble()
        val b2 = (b_lng / pk).toDouble()
        val t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2)
        val t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2)
        val t3 = Math.sin(a1) * Math.sin(b1)
        val tt = Math.acos(t1 + t2 + t3)
        // 6366000 is used as the earth's radius in metres
        return 6366000 * tt
    }

    /**
     * Returns the corners of a square of sideLength metres around the centre, in the order
     * top-right, top-left, bottom-left, bottom-right. A 200 m side gives a latitude offset of 100
     * / 6371000 radians, about 0.0009 degrees; the longitude offset is divided by cos(latitude),
     * so it grows toward the poles.
     */
    fun getSquareCorners(centerLat: Double, centerLng: Double, sideLength: Double): ArrayList<LatLng> {
        val halfSideLength = sideLength / 2.0
        val lngOffset = halfSideLength / (Math.cos(Math.toRadians(centerLat)) * 6371000.0)
        val latOffsetDegrees = halfSideLength / 6371000.0 * 180.0 / Math.PI
        val latTopDegrees = centerLat + latOffsetDegrees
        val latBottomDegrees = centerLat - latOffsetDegrees
        val lngOffsetDegrees = lngOffset * 180.0 / Math.PI
        val lngRightDegrees = centerLng + lngOffsetDegrees
        val lngLeftDegrees = centerLng - lngOffsetDegrees
        var cornerLatLngs = ArrayList<LatLng>()
        cornerLatLngs.add(LatLng(latTopDegrees, lngRightDegrees))
        cornerLatLngs.add(LatLng(latTopDegrees, lngLeftDegrees))
        cornerLatLngs.add(LatLng(latBottomDegrees, lngLeftDegrees))
        cornerLatLngs.add(LatLng(latBottomDegrees, lngRightDegrees))
        return cornerLatLngs
    }
    companion object {
        private val TAG = VehicleLiveActivity::class.java.canonicalName

        /** The live screen on a vehicle, with the extras getDataFromBundle reads. */
        @JvmStatic
        fun getIntent(context: Context, deviceModel: DeviceModel, isParking: Boolean): Intent {
            // deviceSpeed is sent already converted to km/h, or as an empty string when
            // statusModel is null; VehicleId is sent as a string because getDataFromBundle reads
            // it with getStringExtra.
            return Intent(context, VehicleLiveActivity::class.java)
                .putExtra("deviceModel", deviceModel)
                .putExtra("statusModel", deviceModel.statusModel)
                .putExtra("deviceName", deviceModel.name)
                .putExtra("deviceSpeed", deviceModel.statusModel?.let { Utils.knotsToKilometrePerHour(it.speed.toDouble()).toString() } ?: "")
                .putExtra("deviceStatus", deviceModel.deviceStatus)
                .putExtra("isParking", isParking)
                .putExtra("VehicleId", deviceModel.id.toString())
        }
    }

    /**
     * Initial great-circle bearing from source to destination, in degrees. atan2 gives -180 to
     * 180, and 360 - (360 - b) % 360 maps that into (0, 360]: west (-90) becomes 270, east (90)
     * stays 90, and due north (0) comes out as 360.
     */
    private fun calculateBearing(sourceLat: Double, sourceLong: Double, destinationLat: Double, destinationLong: Double): Double? {
        Log.d("sourceLatLong","$sourceLat $sourceLong")
        Log.d("destinationLatLong","$destinationLat $destinationLong")
        val dLon = Math.toRadians(destinationLong - sourceLong)
        val y = Math.sin(dLon) * Math.cos(Math.toRadians(destinationLat))
        val x = (Math.cos(Math.toRadians(sourceLat)) * Math.sin(Math.toRadians(destinationLat)) - (Math.sin(Math.toRadians(sourceLat)) * Math.cos(Math.toRadians(destinationLat)) * Math.cos(dLon)))
        var bearing = Math.atan2(y, x)
        bearing = Math.toDegrees(bearing)
        return 360 - (360 - bearing) % 360
    }
}
