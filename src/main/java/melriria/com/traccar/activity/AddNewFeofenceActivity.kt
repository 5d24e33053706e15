/*
 * Lets the user draw a geofence on a Google map as a circle, a square or a polygon, and sends it
 * as JSON in a Volley POST. The same screen either creates a new geofence or, when the intent
 * carries isViewType, shows and updates a stored one. onCreate inflates the layout, asks for the
 * map asynchronously and wires the listeners. setDatas fills the form from intent extras.
 * onMapReady centres the map and installs a camera-move listener that redraws the shape at the map
 * centre. Several handlers share mutable state: the shape label in text, the point lists
 * polyArray, polyArrayNewForUpdate and arrayListForSquare, and the lat, long and radius fields.
 * These are read by onCameraChange, the drawing helpers and the create button. mMap is assigned
 * only in onMapReady, so every handler that touches it assumes the map is already loaded.
 */
package melriria.com.traccar.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

import java.util.Locale

import kotlin.math.PI
import kotlin.math.cos

import org.json.JSONArray
import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.databinding.ActivityAddNewGeofencenewLayoutBinding
import melriria.com.traccar.fragment.MySupportMapFragment
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.ExecutorUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.Utils

// Mean earth radius in meters
private const val EARTH_RADIUS = 6371000.0

/**
 * Implements OnMapReadyCallback so that onMapReady receives the map, and OnItemSelectedListener so
 * that the color spinner reports its choices here. The deprecation suppression covers the
 * no-argument Handler, startActivityForResult, onBackPressed and the untyped
 * getParcelableArrayListExtra used below.
 */
@Suppress("DEPRECATION")
class AddNewFeofenceActivity : AppCompatActivity(), OnMapReadyCallback,
    AdapterView.OnItemSelectedListener {
    /**
     * Used only by startSearching, which calls it on a pool thread because a name lookup can
     * block.
     */
    var geocoder: Geocoder? = null
    /**
     * Assigned once in onMapReady; reading it earlier throws UninitializedPropertyAccessException,
     * and most listeners below read it.
     */
    private lateinit var mMap: GoogleMap
    private var fusedLocationClient: FusedLocationProviderClient? = null
    lateinit var binding: ActivityAddNewGeofencenewLayoutBinding
    /**
     * Holds the four square corners. getSquareCorners appends to this list and returns it, so it
     * must be cleared before each recompute, as onCameraChange and the camera-move listener do.
     * Its contents are what the create button submits for a Square.
     */
    val arrayListForSquare = java.util.ArrayList<LatLng>()
    /**
     * Set from the selection screen's result in onActivityResult. setDatas and onMapReady declare
     * locals with the same names, so those locals do not touch this field.
     */
    var lat = ""
    var long = ""
    /**
     * Label of the checked shape radio button, one of "Circle", "Square" or "Polygon". The default
     * "Circle" matches rbCircle being checked in add mode. Drawing, validation and the JSON type
     * all branch on this string.
     */
    var text = "Circle"
    private var mToolbar: Toolbar? = null
    private var mToolbarTitle: TextView? = null
    /**
     * Filled from a 1234 result; onActivityResult then makes polyArray refer to this same list
     * instance.
     */
    var locationArray = java.util.ArrayList<LatLng>()
    /**
     * Polygon vertices. Every addMarker call appends here, including the centre markers drawn for
     * a circle or square, so the shape handlers clear it after such markers. The create button
     * submits it for a Polygon.
     */
    var polyArray = java.util.ArrayList<LatLng>()
    /**
     * Receives the same appends as polyArray. isValid checks its size instead of polyArray's when
     * a stored polygon is being updated.
     */
    var polyArrayNewForUpdate = java.util.ArrayList<LatLng>()
    var isCircleSqureUpdatable = false
    var circleChecked = false
    var isCameraMoved = false
    /**
     * Set true only when the 1234 result carries the Origin extra "SelectedMap".
     */
    var polyGonOriginSelected = true
    lateinit var colorAdapter: ArrayAdapter<String>
    /**
     * True while an existing geofence is only being viewed. The camera-move listener redraws
     * shapes only while this is false, and the circle/square edit button sets it false. Several
     * other checks read the intent extra directly, so they keep treating the screen as an update
     * after editing starts.
     */
    var isViewType = false
    /**
     * The seek bar step in metres. Progress times this value gives the radius text, so progress 10
     * gives "500".
     */
    var multiples = 50

    /**
     * The order of calls matters. setDatas runs before simpleOnclick, so the add-mode defaults it
     * sets, such as radius "1000" and seek bar progress 10, do not fire the radius or seek bar
     * listeners. The 500 ms delayed block in view mode runs after the listeners exist, so the
     * shape and color it selects do fire them.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied before the layout is inflated for the inflated views to use
        // it.
        Utils.onActivityCreateSetTheme(this)
        binding = ActivityAddNewGeofencenewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val uiroot = findViewById<View>(R.id.rootMain)
        Constant.setupUI(uiroot, this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        geocoder = Geocoder(this, Locale.getDefault())
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.mapNewFragmnet) as MySupportMapFragment
        // The map arrives later in onMapReady; nothing may touch mMap until then.
        mapFragment.getMapAsync(this)
        // When the map fragment reports a touch, the enclosing scroll view is told not to
        // intercept the gesture, so a drag pans the map instead of scrolling the form.
        mapFragment.setListener(object : MySupportMapFragment.OnTouchListener {
            override fun onTouch() {
                binding.scrollView.requestDisallowInterceptTouchEvent(true)
            }
        })
        setDatas()
        setUpToolbar()
        simpleOnclick()
    }

    /**
     * Builds the color spinner and then fills the form. Add mode gets defaults. View mode reads
     * the stored geofence from intent extras and shows only the buttons that fit the stored shape.
     */
    @SuppressLint("SetTextI18n")
    fun setDatas() {
        isViewType = intent.getBooleanExtra("isViewType", false)
        // The adapter index follows the order of colors, and the index mapping in the delayed
        // block below depends on that order.
        colorAdapter = ArrayAdapter(this, R.layout.spinner_item, colors)
        binding.colorSpinner.adapter = colorAdapter
        binding.colorSpinner.onItemSelectedListener = this
        if (!isViewType) {
            binding.toolbar.tvTitle.text = "Add New Geofence"
            binding.atvGeofenceRadius.setText("1000")
            binding.rbCircle.isChecked = true
            binding.progressSeekBar.progress = 10
            binding.btnCreateGeofence.text = "Create Geofence"
        } else {
            // In view mode this stops onCameraChange from installing the long-press vertex
            // listener. New vertices can then be added only after btnEditNew installs it.
            isLockedLongPress = false
            Log.d("ShapesOff", intent.getStringExtra("shape").toString())
            // equals on a nullable String returns false for null, so a missing shape extra takes
            // the circle/square branch.
            if (intent.getStringExtra("shape").equals("POLYGON")) {
                binding.btnEditNew.visibility = View.VISIBLE
                binding.btnDoneLatLongNew.visibility = View.GONE
                binding.btnCreateGeofence.visibility = View.GONE
                binding.rGShapes.visibility = View.INVISIBLE
                binding.frameLayout.visibility = View.INVISIBLE
                binding.geofenceColorTv.visibility = View.INVISIBLE
                binding.btnEditNewForCirSquare.visibility = View.GONE

            } else {
                binding.btnCreateGeofence.visibility = View.VISIBLE
                binding.btnEditNew.visibility = View.GONE
                binding.btnEditNewForCirSquare.visibility = View.VISIBLE
            }

            binding.toolbar.tvTitle.text = "Geofence"
            binding.btnCreateGeofence.text = "Update Geofence"
            binding.atvGeofenceName.setText(intent.getStringExtra("geofenceName"))
            // If the extra is absent, toString on null yields the text "null", which later fails
            // the numeric parsing in isValid.
            binding.atvGeofenceRadius.setText(intent.getStringExtra("radius").toString())
            var lat = intent.getStringExtra("centerLat")
            var long = intent.getStringExtra("centerLong")
            binding.atvLat.setText(lat.toString())
            binding.atvLong.setText(long.toString())
            Log.d("CenterLat", lat.toString())
            // Runs on the main looper 500 ms later, after simpleOnclick has attached the radio
            // listener. Checking a radio button here therefore runs the shape handler, which draws
            // the stored shape.
            Handler().postDelayed({
                var shapeOfGeofence = intent.getStringExtra("shape")
                Log.d("shapesoOfGeofence", shapeOfGeofence.toString())
                // Maps the server's shape names to radio buttons; "RECTANGLE" is what the create
                // button sends for a square. An unknown or missing shape checks nothing.
                when (shapeOfGeofence.toString()) {
                    "CIRCLE" -> {
                        binding.rbCircle.isChecked = true
                    }
                    "POLYGON" -> {
                        binding.rbPolygon.isChecked = true
                    }
                    "RECTANGLE" -> {
                        binding.rbRectangle.isChecked = true
                    }
                }
                var color = intent.getStringExtra("color")
                Log.d("ColorFromCatvivty", color.toString())
                // Maps the stored color name to its index in colors, for example Green to 4 and
                // Gray to 5. setSelection to a non-zero index fires onItemSelected, which redraws
                // the shape in that color. Both "Select" branches pick index 0, which
                // onItemSelected ignores. An unmatched name leaves the spinner unchanged.
                when (color.toString()) {
                    "Red" -> {
                        binding.colorSpinner.setSelection(1)
                    }
                    "Green" -> {
                        binding.colorSpinner.setSelection(4)
                    }
                    "Blue" -> {
                        binding.colorSpinner.setSelection(2)
                    }
                    "Yellow" -> {
                        binding.colorSpinner.setSelection(3)
                    }
                    "Gray" -> {
                        binding.colorSpinner.setSelection(5)
                    }
                    "Select" -> {
                        if (shapeOfGeofence == "POLYGON") {
                            binding.colorSpinner.setSelection(0)
                        } else {
                            binding.colorSpinner.setSelection(0)
                        }
                    }
                }
            }, 500)
        }

    }


    /**
     * Wires every button, field and seek bar handler. The handlers share the activity's state and
     * mostly redraw through onCameraChange.
     */
    @SuppressLint("SetTextI18n")
    private fun simpleOnclick() {
        // Unlocking a stored circle or square clears isViewType, so the camera-move listener
        // starts redrawing the shape at the map centre.
        binding.btnEditNewForCirSquare.setOnClickListener {
            isViewType = false
            binding.btnEditNewForCirSquare.visibility = View.GONE
        }
        // Restarts a stored polygon. It clears the map and polyArray, then installs a long-press
        // listener whose presses become vertices through addMarker. The dialog does not block, so
        // the code after show runs at once.
        binding.btnEditNew.setOnClickListener {
            var builder = AlertDialog.Builder(this)
            builder.setTitle("Geo Tracker")
            builder.setMessage("Select points on map to create polygon shape (Long press on map to mark points)")

            // add the buttons
            builder.setPositiveButton("Ok") { dialog, which ->
            }
            builder.show()
            binding.btnEditNew.visibility = View.GONE
            binding.btnDoneLatLongNew.visibility = View.VISIBLE
            mMap.clear()
            polyArray.clear()
            binding.btnCreateGeofence.visibility = View.VISIBLE
            mMap.setOnMapLongClickListener { point ->
                addMarker(point)
            }
        }
        binding.searchBar.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.searchBar.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The action-id tests short-circuit, so the key event is dereferenced only when
                // neither the search nor the done action matched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event!!.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    startSearching()
                    hideKeyBoard()
                    return true
                }
                return false
            }

        })

        binding.searchButton.setOnClickListener {
            startSearching()
        }

        binding.btnFromMap.setOnClickListener {
            // Request code 1. onActivityResult does not check request codes; it picks up the
            // chosen point through the RESULT_OK branch, which copies lat and long into the
            // fields.
            startActivityForResult(Intent(this, MapsActivityForSelection::class.java).putExtra("shape", text), 1)
        }

        binding.btnDoneLatLongNew.setOnClickListener {
            Log.d("PolyArraySize", polyArray.size.toString())
            // A polygon needs at least three vertices. With two or fewer, a toast is shown and
            // nothing is drawn.
            if (polyArray.size > 2) {
                addPolyGan(
                    polyArray,
                    binding.colorSpinner.selectedItem.toString(),
                    binding.atvGeofenceRadius.text.toString()
                )
                binding.btnDoneLatLongNew.visibility = View.GONE
                isLockedLongPress = false
                binding.btnDoneLatLongNew.visibility = View.GONE
                // Turning isLockedLongPress off stops later onCameraChange calls from reinstalling
                // the long-press listener. Disabling scroll keeps the map from panning under the
                // finished polygon; the Square and Circle branches turn scrolling back on.
                mMap.uiSettings.isScrollGesturesEnabled = false
            } else {
                // Select atleast 3 coordinates
                Toast.makeText(this, "Select at least three coordinates", Toast.LENGTH_SHORT).show()
            }

        }

        // The branches below key on the radio label. text is updated only at the end of this
        // handler, so any code called from here that reads text still sees the previous shape.
        binding.rGShapes.setOnCheckedChangeListener { group, checkedId ->
            val radio: RadioButton = group.findViewById(checkedId)
            Log.d("CheckedId", radio.text.toString())
            // View mode draws the stored "allLatLong" points and hides the form fields, leaving
            // only the Edit button. The !! means that extra must be present whenever a stored
            // geofence is shown as a polygon.
            if (radio.text.toString().equals("Polygon")) {
                if (intent.getBooleanExtra("isViewType", false)) {
                    var array = intent.getParcelableArrayListExtra<LatLng>("allLatLong")!!
                    Log.d("PolyArrayFromAct", array.toString())
                    addPolyGan(
                        array,
                        binding.colorSpinner.selectedItem.toString(),
                        binding.atvGeofenceRadius.text.toString()
                    )
                    onCameraChange(
                        "Polygon",
                        binding.colorSpinner.selectedItem.toString(),
                        binding.atvGeofenceRadius.text.toString()
                    )
                    // Drops the centre point that onCameraChange's addMarker appended to both
                    // lists just before.
                    polyArrayNewForUpdate.clear()
                    arrayListForSquare.clear()
                    binding.telLat.visibility = View.GONE
                    binding.telLong.visibility = View.GONE
                    binding.telGeofenceRadius.visibility = View.GONE
                    binding.btnDoneLatLongNew.visibility = View.GONE
                    binding.progressSeekBar.visibility = View.GONE
                    binding.btnCreateGeofence.visibility = View.GONE
                    binding.btnEditNew.visibility = View.VISIBLE
                    binding.btnEditNewForCirSquare.visibility = View.GONE
                    binding.rGShapes.visibility = View.INVISIBLE
                    binding.frameLayout.visibility = View.INVISIBLE
                    binding.geofenceColorTv.visibility = View.INVISIBLE
                } else {
                    // Add mode prompts the user to long-press. onCameraChange with "Polygon"
                    // clears the map and, while isLockedLongPress is true, installs the long-press
                    // listener. polyArray is then cleared to drop the centre marker point appended
                    // on the way.
                    var builder = AlertDialog.Builder(this)
                    builder.setTitle("Geo Tracker")
                    builder.setMessage("Select points on map to create polygon shape (Long press on map to mark points)")

                    // add the buttons
                    builder.setPositiveButton("Ok") { dialog, which ->
                    }
                    builder.show()
                    onCameraChange(
                        "Polygon",
                        binding.colorSpinner.selectedItem.toString(),
                        binding.atvGeofenceRadius.text.toString()
                    )
                    binding.telLat.visibility = View.GONE
                    binding.telLong.visibility = View.GONE
                    binding.telGeofenceRadius.visibility = View.GONE
                    binding.btnDoneLatLongNew.visibility = View.VISIBLE
                    binding.progressSeekBar.visibility = View.GONE
                    polyArray.clear()
                }
            }
            // Square reuses the centre and radius fields. The radius is passed to getSquareCorners
            // as the full side length, so radius 1000 draws a 1000 m wide square.
            if (radio.text.toString().equals("Square")) {
                mMap.uiSettings.isScrollGesturesEnabled = true
                if (isViewType) {
                    binding.btnEditNew.visibility = View.GONE
                    binding.btnCreateGeofence.visibility = View.VISIBLE
                }
                onCameraChange(
                    "Square",
                    binding.colorSpinner.selectedItem.toString(),
                    binding.atvGeofenceRadius.text.toString()
                )
                binding.telLong.visibility = View.VISIBLE
                binding.telLat.visibility = View.VISIBLE
                binding.telGeofenceRadius.visibility = View.VISIBLE
                binding.btnDoneLatLongNew.visibility = View.GONE
                binding.progressSeekBar.visibility = View.VISIBLE
                // Removes the centre point that addMarker appended inside onCameraChange, so
                // polyArray holds no stray vertex.
                polyArray.clear()
            }
            // Circle draws around the centre fields with the radius in metres, and clears the
            // square corners left from an earlier Square selection.
            if (radio.text.toString().equals("Circle")) {
                mMap.uiSettings.isScrollGesturesEnabled = true
                if (isViewType) {
                    binding.btnEditNew.visibility = View.GONE
                    binding.btnCreateGeofence.visibility = View.VISIBLE
                }
                onCameraChange(
                    "Circle",
                    binding.colorSpinner.selectedItem.toString(),
                    binding.atvGeofenceRadius.text.toString()
                )
                binding.telLat.visibility = View.VISIBLE
                binding.telLong.visibility = View.VISIBLE
                binding.telGeofenceRadius.visibility = View.VISIBLE
                binding.btnDoneLatLongNew.visibility = View.GONE
                binding.progressSeekBar.visibility = View.VISIBLE
                polyArray.clear()
                arrayListForSquare.clear()
            }
            text = radio.text.toString()
            Log.d("CheckedShape", text)
        }
        // Redraws the current shape on every edit, including text set by the seek bar. An empty
        // radius makes onCameraChange draw only the centre marker.
        binding.atvGeofenceRadius.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onCameraChange(
                    text,
                    binding.colorSpinner.selectedItem.toString(),
                    s.toString()
                )
            }

        })

        binding.progressSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Example: progress 20 gives 20 * 50 = 1000. Writing the text fires the watcher above,
            // which redraws the shape.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                var radius = progress * multiples
                binding.atvGeofenceRadius.setText("$radius")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        // Builds the request only when isValid passes. Circle sends one centre coordinate, Square
        // the four corners in arrayListForSquare, and Polygon every point in polyArray. The zoom
        // level and radius are sent as strings. An update also sends the stored id.
        binding.btnCreateGeofence.setOnClickListener {
            if (isValid()) {
                // Blocks repeat taps while this request is sent; the delayed block at the end of
                // this handler makes the button clickable again.
                binding.btnCreateGeofence.isClickable = false
                Log.d("ZoomLevel", mMap.cameraPosition.zoom.toString())
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("name", binding.atvGeofenceName.text.toString().trim())
                    jsonObject.put("zoomLevel", mMap.cameraPosition.zoom.toString())
                    val coordinates = JSONArray()
                    val centerObject = JSONObject()
                    Log.d("TextValue", text)
                    // The centre text parses here because isValid has already required numeric lat
                    // and long.
                    if (text == "Circle") {
                        centerObject.put(
                            "latitude",
                            binding.atvLat.text.toString().toDouble()
                        )
                        centerObject.put(
                            "longitude",
                            binding.atvLong.text.toString().toDouble()
                        )
                        coordinates.put(centerObject)
                    }
                    if (text == "Square") {
                        Log.d("arrayListForSquare", arrayListForSquare.size.toString())
                        Log.d("arrayListForSquare", arrayListForSquare.toString())
                        for (i in 0 until arrayListForSquare.size) {

                            val pointObject = JSONObject()
                            pointObject.put("latitude", arrayListForSquare[i].latitude)
                            pointObject.put("longitude", arrayListForSquare[i].longitude)
                            coordinates.put(pointObject)
                        }
                    }
                    if (text == "Polygon") {
                        Log.d("polyArraySize", polyArray.size.toString())
                        Log.d("polyArray", polyArray.toString())
                        for (i in 0 until polyArray.size) {
                            val pointObject = JSONObject()
                            pointObject.put("latitude", polyArray[i].latitude)
                            pointObject.put("longitude", polyArray[i].longitude)
                            coordinates.put(pointObject)
                        }
                    }
                    jsonObject.put("coordinatesDTOList", coordinates)
                    // The shape label becomes the server type: "Square" is sent as "RECTANGLE",
                    // and the other labels are upper-cased, giving "CIRCLE" and "POLYGON".
                    if (text == "Square") {
                        jsonObject.put("geofenceType", "RECTANGLE")
                    } else {
                        jsonObject.put("geofenceType", text.uppercase(Locale.ROOT))
                    }
                    jsonObject.put(
                        "color",
                        binding.colorSpinner.selectedItem.toString()
                    )
                    jsonObject.put("radius", binding.atvGeofenceRadius.text.toString())
                    // The creator id comes from stored preferences under "CoreUserId".
                    jsonObject.put("createdBy", PreferenceUtils.getString(this, "CoreUserId"))
                    if (intent.getBooleanExtra("isViewType", false)) {
                        jsonObject.put("id", intent.getStringExtra("id").toString())
                    }
                } catch (e: Exception) {
                    // Any failure while building the JSON is only printed, and the request below
                    // is still sent with the fields put before the failure.
                    e.printStackTrace()
                }
                // A new Volley queue is created on each valid tap.
                val requestQueue =
                    Volley.newRequestQueue(this)
                // The isViewType extra alone picks between the update and add endpoints.
                val url = if (intent.getBooleanExtra("isViewType", false))
                    "https://api.tracking.example/ais-notification/v1/update/geofence"
                else
                    "https://api.tracking.example/ais-notification/v1/add/geofence"
                Log.d("AddGeofenceUrl", "https://api.tracking.example/ais-notification/v1/add/geofence")
                Log.d("AddGeofenceJson", jsonObject.toString())
                val request = JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    { response ->
                        Log.d("AddGeofenceResponse", response.toString())
                        // Success is decided by the numeric responseCode in the body, not by the
                        // HTTP status. Any other code shows the server's responseDescription in an
                        // alert.
                        if (response.optInt("responseCode") == Constant.SUCCESS) {
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Geo Tracker")
                            builder.setCancelable(false)
                            builder.setMessage(
                                response.optString("responseDescription") + "! Now you can enable notification from notification settings"
                            )

                            // add the buttons
                            builder.setPositiveButton("Set Notification") { dialog, which ->
                                val intent = Intent(
                                    this,
                                    NotificationConfigurationActivity::class.java
                                )
                                // The activity is finished first and the notification settings
                                // screen is then started from the same context.
                                finish()
                                startActivity(intent)
                            }
                            builder.setNeutralButton("Ok") { dialog, which ->
                                onBackPressed()
                                // Sets the shared flag after back navigation has been requested.
                                Constant.IS_GEO_Created = true
                            }

                            builder.show()
                        } else {
                            DialogUtils.showAlert(
                                this,
                                response.optString("responseDescription")
                            )
                        }
                    }) { error ->
                    Log.d("ErrorAddGeoFence", error.toString())
                    Toast.makeText(
                        this,
                        error.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                requestQueue.add(request)
            }
            // Runs on every tap, even when validation failed, and makes the button clickable again
            // after one second.
            Handler().postDelayed({
                binding.btnCreateGeofence.isClickable = true
            }, 1000)
        }
    }

    /**
     * The toolbar's back arrow behaves like the system back press.
     */
    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.back)
        binding.toolbar.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error or shows a toast. The
     * checks are: name, shape, a color other than "Select", numeric lat and long (required for
     * every shape, polygons included), a radius for non-polygons, and at least three points for
     * polygons.
     */
    private fun isValid(): Boolean {
        if (binding.atvGeofenceName.text.toString() == "") {
            binding.atvGeofenceName.error = "Enter name of the Geofence"
            binding.atvGeofenceName.requestFocus()
            return false
        }
        if (binding.rGShapes.checkedRadioButtonId == -1) {
            Toast.makeText(
                this,
                "Select Shape!!",
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        }
        // "Select" is the placeholder at index 0 of colors, so leaving the spinner unchanged fails
        // here.
        if (findViewById<Spinner>(R.id.color_spinner).selectedItem.toString() == "" ||
            findViewById<Spinner>(R.id.color_spinner).selectedItem.toString() == "Select"
        ) {
            Toast.makeText(
                this,
                "Select Color!!",
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        }
        if (binding.atvLat.text.toString().toDoubleOrNull() == null ||
            binding.atvLong.text.toString().toDoubleOrNull() == null
        ) {
            Toast.makeText(
                this,
                "Enter Lat Long first",
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        }
        if (text != "Polygon") {
            // Only the exact strings "" and "0" are rejected, so a value such as "00" passes.
            if (binding.atvGeofenceRadius.text.toString() == "" || binding.atvGeofenceRadius.text.toString() == "0") {
                binding.atvGeofenceRadius.error = "Enter Geofence Radius"
                return false
            }
        }
        if (text == "Polygon") {
            // Updating a polygon counts polyArrayNewForUpdate, while a new polygon counts
            // polyArray.
            if (intent.getBooleanExtra("isViewType", false)) {
                if (polyArrayNewForUpdate.size < 3) {
                    Toast.makeText(
                        this,
                        "Add more Coordinates",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return false
                }
            } else {
                if (polyArray.size < 3) {
                    Toast.makeText(
                        this,
                        "Add more Coordinates",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return false
                }
            }

        }
        return true
    }

    /**
     * The branches depend only on resultCode; requestCode is not checked. RESULT_OK carries a
     * centre point. 1234 replaces the polygon list and records its origin. 12345 replaces
     * polyArray alone.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                // A missing extra becomes the text "null", which isValid then rejects as a
                // non-numeric latitude.
                lat = extras.getString("lat").toString()
                long = extras.getString("long").toString()
                Log.d("Latitudeee", lat.toString())
                Log.d("Longitudee", long.toString())
                binding.atvLat.setText(lat)
                binding.atvLong.setText(long)
            }
        }

        if (resultCode == 1234 && data != null) {
            locationArray = data.getParcelableArrayListExtra("locationArray")!!
            // After this, polyArray and locationArray are the same list instance, so later
            // addMarker appends show in both.
            polyArray = locationArray
            polyGonOriginSelected = data.getStringExtra("Origin").equals("SelectedMap")
            Log.d("LocationArray", locationArray.toString())
        }

        if (resultCode == 12345 && data != null) {
            polyArray = data.getParcelableArrayListExtra("polyArray")!!
            Log.d("PolyArray", polyArray.toString())
        }
    }


    /**
     * Turns on the my-location layer only when fine location is granted. For a circle or square it
     * then centres the map: on the stored centre and zoom in view mode, or on the last known
     * device location at zoom 14 in add mode.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) mMap.isMyLocationEnabled = true
        if (text != "Polygon") {
            if (intent.getBooleanExtra("isViewType", false)) {
                var lat = intent.getStringExtra("centerLat")
                var long = intent.getStringExtra("centerLong")
                // In view mode the centerLat, centerLong and zoomLevel extras must all be present
                // and numeric, or these conversions throw.
                val location = LatLng(lat!!.toDouble(), long!!.toDouble())
                mMap.addMarker(MarkerOptions().position(location).title("Your location"))

                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        location,
                        intent.getStringExtra("zoomLevel").toString().toFloat()
                    )
                )
            } else {
                fusedLocationClient!!.lastLocation
                    .addOnSuccessListener { location : Location? ->
                        // Got last known location. In some rare situations this can be null.
                        if (location == null) return@addOnSuccessListener
                        var latLong = LatLng(location.latitude, location.longitude)
                        mMap.addMarker(MarkerOptions().position(latLong).title("Your location"))
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 14.0f))
                        // Draws the starting circle with the current radius text, which is "1000"
                        // in add mode.
                        addCircle(
                            latLong,
                            binding.atvGeofenceRadius.text.toString().toFloat(),
                            binding.colorSpinner.selectedItem.toString()
                        )
                        binding.atvLat.setText(location.latitude.toString())
                        binding.atvLong.setText(location.longitude.toString())
                    }
            }
        }

        // Called repeatedly while the camera moves. For circles and squares it clears the stale
        // point lists. Outside view mode it redraws the marker and the shape at the camera target
        // on each call, and copies the target into the lat/long fields, so the centre follows the
        // map.
        mMap.setOnCameraMoveListener {
            if (text != "Polygon") {
                polyArray.clear()
                polyArrayNewForUpdate.clear()
            }
            Log.d("isViewType", isViewType.toString())
            if (!isViewType) {
                // Cleared before getSquareCorners appends, so the list holds exactly the four
                // corners of the current centre.
                arrayListForSquare.clear()
                isCameraMoved = true
                if (text != "Polygon") {
                    val latLng = mMap.cameraPosition.target
                    mMap.clear()
                    // addMarker also appends the centre to polyArray and polyArrayNewForUpdate,
                    // which are cleared again at the start of the next move.
                    addMarker(latLng)
                    binding.atvLat.setText(latLng.latitude.toString())
                    binding.atvLong.setText(latLng.longitude.toString())
                    if (text == "Square" && binding.atvGeofenceRadius.text.toString() != "") {
                        //Here longitude and latitude of center, center of map
                        addPolyGan(
                            getSquareCorners(
                                latLng.latitude,
                                latLng.longitude,
                                binding.atvGeofenceRadius.text.toString()
                                    .toDouble()
                            ),
                            binding.colorSpinner.selectedItem.toString(),
                            binding.atvGeofenceRadius.text.toString()
                        )

                    } else if (text == "Circle" && binding.atvGeofenceRadius.text.toString() != "0" && binding.atvGeofenceRadius.text.toString() != "") {
                        // Drawn only when the radius is neither empty nor "0".
                        addCircle(
                            latLng,
                            binding.atvGeofenceRadius.text.toString().toFloat(),
                            binding.colorSpinner.selectedItem.toString()
                        )
                    } else if (text == "Polygon") {
                    }
                }
            }

        }

    }


    /**
     * Gates whether onCameraChange installs the long-press listener for polygons. It starts true,
     * is set false in view mode, and is set false again once a polygon is finished with Done.
     */
    var isLockedLongPress = true
    /**
     * Redraws the map for a shape from the form. It clears everything, places a marker at the
     * typed centre when both fields parse, and draws the shape when the shape and radius are
     * non-empty. For example, lat "12.5" with an empty long gives no marker and no circle or
     * square.
     */
    private fun onCameraChange(shape: String, color: String, radius: String) {
        mMap.clear()
        val latLng = if (binding.atvLat.text.toString().toDoubleOrNull() == null || binding.atvLong.text.toString().toDoubleOrNull() == null) null else LatLng(
            binding.atvLat.text.toString().toDouble(),
            binding.atvLong.text.toString().toDouble()
        )
        // addMarker also appends the centre to both point lists, so callers working with polygons
        // clear polyArray afterwards.
        latLng?.let { addMarker(it) }
        if (shape != "" && radius != "") {
            if (shape == "Square" && latLng != null) {
                arrayListForSquare.clear()
                // The corners are computed from the field texts rather than the radius argument.
                // Every call in this file passes the same radius text.
                addPolyGan(
                    getSquareCorners(
                        binding.atvLat.text.toString()
                            .toDouble(),
                        binding.atvLong.text.toString()
                            .toDouble(),
                        binding.atvGeofenceRadius.text.toString()
                            .toDouble()
                    ),
                    color,
                    radius
                )
            }
            if (shape == "Circle" && latLng != null) {
                addCircle(
                    latLng,
                    radius
                        .toFloat(),
                    color
                )
            }
            // A polygon is not drawn here; when the lock is on, it only arms long-press vertex
            // collection on a cleared map.
            if (shape == "Polygon") {
                if (isLockedLongPress) {
                    mMap.clear()
                    mMap.setOnMapLongClickListener { point ->
                        addMarker(point)
                    }
                }
            }

        }
    }

    /**
     * Draws one circle, with the radius in metres as CircleOptions expects. Each color name gets
     * an opaque stroke and the same hue at alpha 120 of 255 as fill. A name with no branch keeps
     * the CircleOptions default colors.
     */
    fun addCircle(latLng: LatLng, radius: Float, color: String) {
        val circleOptions = CircleOptions()
        circleOptions.center(latLng)
        circleOptions.radius(radius.toDouble())
        when (color) {
            "Select" -> {
                circleOptions.strokeColor(Color.argb(255, 180, 255, 255))
                circleOptions.fillColor(Color.argb(120, 255, 255, 255))
            }
            "Blue" -> {
                circleOptions.strokeColor(Color.argb(255, 0, 0, 255))
                circleOptions.fillColor(Color.argb(120, 0, 0, 255))
            }
            "Yellow" -> {
                circleOptions.strokeColor(Color.argb(255, 255, 255, 0))
                circleOptions.fillColor(Color.argb(120, 255, 255, 0))
            }
            "Red" -> {
                circleOptions.strokeColor(Color.argb(255, 255, 0, 0))
                circleOptions.fillColor(Color.argb(120, 255, 0, 0))
            }
            "Gray" -> {
                circleOptions.strokeColor(Color.argb(255, 50, 50, 50))
                circleOptions.fillColor(Color.argb(120, 50, 50, 50))
            }
            "Green" -> {
                circleOptions.strokeColor(Color.argb(255, 0, 255, 0))
                circleOptions.fillColor(Color.argb(120, 0, 255, 0))
            }
            "Purple" -> {
                circleOptions.strokeColor(Color.argb(255, 160, 32, 240))
                circleOptions.fillColor(Color.argb(120, 160, 32, 240))
            }
        }
        circleOptions.strokeWidth(4f)
        mMap.addCircle(circleOptions)
    }

    /**
     * Draws the point and records it in both point lists. Vertex taps and centre markers go
     * through the same path, so callers must clear the lists when a marker is only a centre.
     */
    fun addMarker(latLng: LatLng) {
        val markerOptions = MarkerOptions().position(latLng)
        mMap.addMarker(markerOptions)
        polyArray.add(latLng)
        polyArrayNewForUpdate.add(latLng)
    }

    /**
     * An empty search shows a toast. Otherwise the geocoder runs on a pool thread, and runCatching
     * carries any exception over to the main thread, where getOrThrow rethrows it into the catch.
     * The camera animates to the first match at zoom 14, which fires the camera-move listener and,
     * outside view mode, recentres the shape there.
     */
    private fun startSearching() {
        val maplocation = binding.searchBar.text.toString()
        if (maplocation != "") {
            ExecutorUtils.getInstance().executeOnPool {
                val search = runCatching { geocoder!!.getFromLocationName(maplocation, 1) }
                ExecutorUtils.getInstance().executeOnMain {
                    try {
                        val mAddressList =
                            search.getOrThrow()
                        // A null result list throws here and the exception is only printed; an
                        // empty list shows "Place Not Found".
                        if (mAddressList!!.isNotEmpty()) {
                            val lat = mAddressList[0].latitude
                            val lon = mAddressList[0].longitude
                            val latLng = LatLng(lat, lon)
                            mMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    latLng,
                                    14.0f
                                )
                            )
                        } else
                            Toast.makeText(
                                this,
                                "Place Not Found",
                                Toast.LENGTH_SHORT
                            ).show()
                        hideKeyBoard()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } else {
            Toast.makeText(
                this@AddNewFeofenceActivity,
                "Enter Location",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    fun hideKeyBoard() {
        var view = this.currentFocus
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }


    //centerLat and centerLng are the center of the map
    //return an arrayList of 4 points which determine a square
    fun getSquareCorners(
        centerLat: Double,
        centerLng: Double,
        sideLength: Double
    ): ArrayList<LatLng> {
        // The side length is halved to give the distance from the centre to each edge. Each
        // half-offset is turned from metres into degrees with a spherical earth, and the four
        // corners are appended to arrayListForSquare.
        val diagonal = sideLength / 2


        // calculate the offset in degrees
        val offset = diagonal / EARTH_RADIUS * 180 / PI
        // Worked example: side 1000 m gives a half side of 500 m. 500 / 6371000 = 7.848e-5 rad,
        // which times 180/π is about 0.004497 degrees of latitude above and below the centre.
        val corner1Lat = centerLat + offset
        val corner2Lat = centerLat - offset

        // calculate the offset in degrees of longitude
        val offsetLng = diagonal / (EARTH_RADIUS * cos(Math.toRadians(centerLat))) * 180 / PI
        // A degree of longitude shrinks with cos(latitude). At latitude 60 the cosine is 0.5, so
        // the same 500 m becomes about 0.008993 degrees. Near the poles the cosine nears zero and
        // this offset grows without bound.
        val corner1Lng = centerLng + offsetLng
        val corner2Lng = centerLng - offsetLng

        // Corners are added in ring order: north-east, north-west, south-west, south-east.
        arrayListForSquare.add(LatLng(corner1Lat, corner1Lng))
        arrayListForSquare.add(LatLng(corner1Lat, corner2Lng))
        arrayListForSquare.add(LatLng(corner2Lat, corner2Lng))
        arrayListForSquare.add(LatLng(corner2Lat, corner1Lng))
        Log.d("SquareCoo", arrayListForSquare.toString())
        // Returns the field itself rather than a copy, so appends accumulate unless the caller
        // cleared it first.
        return arrayListForSquare
    }


    /**
     * Draws a filled polygon from the given points; the map closes the ring, so the first point is
     * not repeated. The map is cleared first only when the current shape is "Polygon", so for a
     * square the centre marker stays. The colors match addCircle.
     */
    fun addPolyGan(locationArray: ArrayList<LatLng>, color: String, length: String) {
        val polygonOptions = PolygonOptions()
        Log.d("ColorComes", color)
        if (text == "Polygon") {
            mMap.clear()
        }
        Log.d("LocationArrayFOrPolygon", locationArray.toString())

        polygonOptions.addAll(locationArray)
        when (color) {
            "Select" -> {
                polygonOptions.strokeColor(Color.argb(255, 180, 255, 255))
                polygonOptions.fillColor(Color.argb(120, 255, 255, 255))
            }
            "Blue" -> {
                polygonOptions.strokeColor(Color.argb(255, 0, 0, 255))
                polygonOptions.fillColor(Color.argb(120, 0, 0, 255))
            }
            "Yellow" -> {
                polygonOptions.strokeColor(Color.argb(255, 255, 255, 0))
                polygonOptions.fillColor(Color.argb(120, 255, 255, 0))
            }
            "Red" -> {
                polygonOptions.strokeColor(Color.argb(255, 255, 0, 0))
                polygonOptions.fillColor(Color.argb(120, 255, 0, 0))
            }
            "Gray" -> {
                polygonOptions.strokeColor(Color.argb(255, 50, 50, 50))
                polygonOptions.fillColor(Color.argb(120, 50, 50, 50))
            }
            "Green" -> {
                polygonOptions.strokeColor(Color.argb(255, 0, 255, 0))
                polygonOptions.fillColor(Color.argb(120, 0, 255, 0))
            }
            "Purple" -> {
                polygonOptions.strokeColor(Color.argb(255, 160, 32, 240))
                polygonOptions.fillColor(Color.argb(120, 160, 32, 240))
            }
        }
        polygonOptions.strokeWidth(4f)
        mMap.addPolygon(polygonOptions)
    }

    /**
     * The index order here is what setDatas relies on when it maps a stored color name to a
     * spinner position.
     */
    var colors = arrayOf("Select", "Red", "Blue", "Yellow", "Green", "Gray")

    /**
     * Index 0 ("Select") is ignored. For a circle or square the shape is redrawn in the new color.
     * For a polygon, view mode redraws the stored "allLatLong" points, while add mode redraws
     * polyArray only when it holds at least three points and otherwise shows a toast.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent!!.id == R.id.color_spinner) {
            if (position > 0) {
                if (text != "Polygon") {
                    onCameraChange(
                        text,
                        parent.selectedItem.toString(),
                        binding.atvGeofenceRadius.text.toString()
                    )
                } else {
                    if (intent.getBooleanExtra("isViewType", false)) {
                        var array = intent.getParcelableArrayListExtra<LatLng>("allLatLong")
                        Log.d("PolyArrayFromAct", array.toString())
                        if (array != null) {
                            addPolyGan(
                                array,
                                parent.selectedItem.toString(),
                                binding.atvGeofenceRadius.text.toString()
                            )
                        }
                    } else {
                        if (polyArray.size >= 3) {
                            addPolyGan(
                                polyArray,
                                parent.selectedItem.toString(),
                                binding.atvGeofenceRadius.text.toString()
                            )
                        } else {
                            Toast.makeText(
                                this@AddNewFeofenceActivity,
                                "Add more coordinates",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Adds a polygon with the same color rules as addPolyGan but never clears the map first, so
     * earlier overlays stay visible.
     */
    fun ViewPolyGon(locationArray: ArrayList<LatLng>, color: String) {
        val polygonOptions = PolygonOptions()
        Log.d("", locationArray.toString())

        polygonOptions.addAll(locationArray)
        when (color) {
            "Select" -> {
                polygonOptions.strokeColor(Color.argb(255, 180, 255, 255))
                polygonOptions.fillColor(Color.argb(120, 255, 255, 255))
            }
            "Blue" -> {
                polygonOptions.strokeColor(Color.argb(255, 0, 0, 255))
                polygonOptions.fillColor(Color.argb(120, 0, 0, 255))
            }
            "Yellow" -> {
                polygonOptions.strokeColor(Color.argb(255, 255, 255, 0))
                polygonOptions.fillColor(Color.argb(120, 255, 255, 0))
            }
            "Red" -> {
                polygonOptions.strokeColor(Color.argb(255, 255, 0, 0))
                polygonOptions.fillColor(Color.argb(120, 255, 0, 0))
            }
            "Gray" -> {
                polygonOptions.strokeColor(Color.argb(255, 50, 50, 50))
                polygonOptions.fillColor(Color.argb(120, 50, 50, 50))
            }
            "Green" -> {
                polygonOptions.strokeColor(Color.argb(255, 0, 255, 0))
                polygonOptions.fillColor(Color.argb(120, 0, 255, 0))
            }
            "Purple" -> {
                polygonOptions.strokeColor(Color.argb(255, 160, 32, 240))
                polygonOptions.fillColor(Color.argb(120, 160, 32, 240))
            }
        }
        polygonOptions.strokeWidth(4f)
        mMap.addPolygon(polygonOptions)
    }
}
