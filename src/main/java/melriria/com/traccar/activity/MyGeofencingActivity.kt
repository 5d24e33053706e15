/*
 * Lists the user's geofences fetched from a remote service with Volley, and lets the user view
 * one, delete one, add a new one or open notification settings. onCreate builds a loader dialog,
 * then posts the fetch; the response fills geofenceModelArray and rebuilds the RecyclerView
 * adapter, whose card and delete callbacks start AddNewFeofenceActivity or a delete request. A
 * successful delete and a swipe-to-refresh both run the same fetch again, and onResume runs it
 * once more when the shared Constant.IS_GEO_Created flag is set. Fine location permission is
 * checked on every start, and counter limits how often a denial offers a retry.
 */
package melriria.com.traccar.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson

import java.io.Serializable

import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.adapter.MainGeofenceAdapter
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.models.getGeofenceModel.DataGeofence
import melriria.com.traccar.models.getGeofenceModel.GetGeofenceModel
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.Utils

/**
 * Acts as its own click listener for the add button and the alert icon, and as the refresh
 * listener for the swipe layout; initListener wires all three.
 */
class MyGeofencingActivity : BaseActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private var mToolbar: Toolbar? = null
    private var mToolbarTitle: TextView? = null
    private var btnFltAddGeofence: ExtendedFloatingActionButton? = null
    /**
     * Holds the last successful parse and is assigned only on a SUCCESS response.
     */
    lateinit var geofenceModel: GetGeofenceModel
    /**
     * Read by setUpRecyclerr, so it must be assigned first; each response branch that calls
     * setUpRecyclerr assigns a new list just before.
     */
    lateinit var geofenceModelArray: ArrayList<DataGeofence>
    /**
     * Created once in loader and reused by every fetch; the fetch paths use it with !!, so loader
     * has to run before any of them.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Starts at 2 and drops by one on each permission request. For example, the first request
     * makes it 1, so a denial offers a retry; the retry makes it 0, so a second denial leads to
     * the Settings message.
     */
    private var counter: Int = 2;
    private var mainGeofenceAdapter: MainGeofenceAdapter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var iv_alert: ImageView? = null

    /**
     * The order matters: loader creates alertDialog, getAllGeofendces shows it at once, and
     * setUpToolbar expects mToolbar to be already found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        setContentView(R.layout.activity_my_geofencing)
        loader()
        getAllGeofendces()
        setUpToolbar()
    }

    /**
     * The dialog shows the inflated loader layout over a transparent window. The ProgressBar goes
     * into the activity's own loaderLL, if that view exists, and not into the dialog's view.
     */
    private fun loader() {
        val promptView: View =
            layoutInflater.inflate(R.layout.layout_dashboard_loader, null)
        val progressBar = ProgressBar(this)
        progressBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.loaderLL)?.addView(progressBar)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(promptView)
        alertDialog = alertDialogBuilder.create()
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shows the loader, then posts the user's id as JSON and handles the answer asynchronously.
     * Each handled outcome closes the loader.
     */
    private fun getAllGeofendces() {
        alertDialog!!.show()
        try {
            val urlGetGeofenceData = "https://ais.example/ais-notification/v1/get/user/geofences"
            val jsonObject = JSONObject()
            // The stored id is a string that is parsed to Int. A value that does not parse throws,
            // lands in the catch below, and no request is sent.
            jsonObject.put("userId", PreferenceUtils.getString(this, "CoreUserId").toInt())
            // A new Volley queue is created on every call instead of sharing one across fetches.
            val requestQueue: RequestQueue = Volley.newRequestQueue(this)
            Log.d("GetAllGeofenceUrl", urlGetGeofenceData)
            Log.d("GetAllGeofenceAdded", jsonObject.toString())

            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Method.POST, urlGetGeofenceData, jsonObject,

                Response.Listener<JSONObject> { response ->
                    Log.d("GetAllGeofenceResponse", response.toString())
                    // The server reports its status in the body's responseCode. optInt returns 0
                    // when the field is missing, so such a body falls through to the last branch.
                    if (response.optInt("responseCode") == Constant.SUCCESS) {
                        geofenceModel =
                            Gson().fromJson(response.toString(), GetGeofenceModel::class.java)
                        geofenceModelArray = ArrayList()
                        // The parsed list is copied into a fresh ArrayList, so the adapter gets a
                        // new list on each fetch.
                        geofenceModelArray.addAll(geofenceModel.dataGeofence)
                        findViewById<LinearLayout>(R.id.msgLL).visibility = View.VISIBLE
                        setUpRecyclerr()
                        alertDialog!!.cancel()
                    } else if (response.optInt("responseCode") == 404) {
                        geofenceModelArray = ArrayList()
                        setUpRecyclerr()
                        DialogUtils.showAlert(this, "No data found")
                        alertDialog!!.cancel()
                        findViewById<LinearLayout>(R.id.msgLL).visibility = View.GONE
                    } else {
                        // Any other code shows the server's responseDescription. The list and
                        // adapter are left as they were.
                        DialogUtils.showAlert(this, response.optString("responseDescription"))
                        alertDialog!!.cancel()
                    }
                },


                Response.ErrorListener { error ->
                    Log.d("ErrorAddGeoFence", error.toString())
                    // Network or HTTP failures only show the error text briefly and close the
                    // loader; the list is not changed.
                    Toast.makeText(
                        this, error.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                    alertDialog!!.cancel()

                }
            ) {

            }
            requestQueue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initUi() {
        mToolbar = findViewById(R.id.myToolbar);
        mToolbarTitle = findViewById(R.id.tv_title);
        btnFltAddGeofence = findViewById(R.id.btnFltAddGeofence);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        iv_alert = findViewById(R.id.iv_alert);

    }

    override fun initListener() {
        btnFltAddGeofence!!.setOnClickListener(this)
        iv_alert!!.setOnClickListener(this)
        swipeRefreshLayout!!.setOnRefreshListener(this)
    }

    override fun setData() {
        mToolbarTitle!!.text = "My Geofence"
    }

    /**
     * Replaces the layout manager and the adapter on every call, so each fetch rebuilds the list
     * instead of updating it in place.
     */
    fun setUpRecyclerr() {
        findViewById<RecyclerView>(R.id.mainRecycler).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        mainGeofenceAdapter = MainGeofenceAdapter(
            this,
            geofenceModelArray,
            object : MainGeofenceAdapter.OnCardClick {
                // Opens the tapped geofence read-only. Its coordinates become a LatLng list, which
                // is passed as a Serializable extra together with the shape, color and radius.
                override fun onClick(geofenceModel: DataGeofence) {
                    try {
                        val latLongArray = ArrayList<LatLng>()
                        for (i in 0 until geofenceModel.coordinatesDTOList.size) {
                            latLongArray.add(
                                LatLng(
                                    geofenceModel.coordinatesDTOList.get(i).latitude,
                                    geofenceModel.coordinatesDTOList.get(i).longitude
                                )
                            )
                        }
                        Log.d("LatLongArray", latLongArray.toString())
                        startActivity(
                            Intent(
                                this@MyGeofencingActivity,
                                AddNewFeofenceActivity::class.java
                            ).apply {
                                putExtra("isViewType", true)
                                putExtra("id", geofenceModel.id.toString())
                                putExtra("geofenceName", geofenceModel.name)
                                putExtra("shape", geofenceModel.geofenceType)
                                putExtra("color", geofenceModel.color.toString())
                                putExtra("radius", geofenceModel.radius.toString())
                                // A null zoomLevel turns into the text "null" through toString,
                                // and in that case 14 is sent instead.
                                if (geofenceModel.zoomLevel.toString() != "null")
                                    putExtra("zoomLevel", geofenceModel.zoomLevel.toString())
                                else
                                    putExtra("zoomLevel", "14")
                                // The centre is taken from the first coordinate. With an empty
                                // coordinate list, get(0) throws, the catch below swallows it, and
                                // no activity is started.
                                putExtra(
                                    "centerLat",
                                    geofenceModel.coordinatesDTOList.get(0).latitude.toString()
                                )
                                putExtra(
                                    "centerLong",
                                    geofenceModel.coordinatesDTOList.get(0).longitude.toString()
                                )
                                putExtra("allLatLong", latLongArray as Serializable)
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            object : MainGeofenceAdapter.OnDeleteGeo {
                // Deletion waits for confirmation. Only the "Yes" action sends the request, and it
                // uses geofenceId, not the id used for viewing.
                override fun ondeletClick(geofenceModel: DataGeofence) {

                    // The second lambda is the cancel action, which does nothing.
                    DialogUtils.showAlertWithCancel(this@MyGeofencingActivity,
                        "Yes", "Are you sure you want to delete this geofence?",
                        {
                            deleteGeoFence(geofenceModel.geofenceId)
                        },
                        {

                        }
                    )

                }
            }
        )
        findViewById<RecyclerView>(R.id.mainRecycler).adapter = mainGeofenceAdapter
    }

    /**
     * Calls BaseActivity's handler first, then dispatches on the view id.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.btnFltAddGeofence -> {
                val locationManager: LocationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkEnabled =
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // New geofences are blocked only when both GPS and network location are off. In
                // that case checkGpsState offers the location settings; otherwise the editor opens
                // in create mode.
                if (!gpsEnabled && !networkEnabled) {
                    checkGpsState()
                } else
                    startActivity(
                        Intent(
                            this,
                            AddNewFeofenceActivity::class.java
                        ).apply { putExtra("isViewType", false) })
            }
            R.id.iv_alert -> {
                startActivity(
                    Intent(
                        this,
                        NotificationConfigurationActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Uses mToolbar found in initUi. Showing the title is turned off because the layout's own
     * tv_title carries the text set in setData.
     */
    private fun setUpToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationIcon(R.drawable.back)
        mToolbar!!.setNavigationOnClickListener {
            this@MyGeofencingActivity.onBackPressed()
        }
    }

    /**
     * Runs the permission check each time the activity starts, not only on creation.
     */
    override fun onStart() {
        super.onStart()
        requestCurrentLocationPermission()

    }

    /**
     * Handles denial only; a grant needs no action here. The branch taken depends on counter,
     * which each request lowers.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED
                ) {
                    // When counter is 3 or below 1, retrying is not offered: both buttons close
                    // the activity. Starting from 2, this happens after two requests, which bring
                    // it to 0.
                    if (counter == 3 || counter < 1) {
                        DialogUtils.showAlertWithCancel(this@MyGeofencingActivity,
                            "Yes", "You need to give location permission through Settings to Access the App",
                            {
                                finish()
                            },
                            {
                                finish()
                            }
                        )

                    } else {

                        // Otherwise "Yes" asks again, which lowers counter once more, and
                        // cancelling closes the activity.
                        DialogUtils.showAlertWithCancel(this@MyGeofencingActivity,
                            "Yes", "You need to give location permission to Access the App",
                            {
                                requestCurrentLocationPermission()
                            },
                            {
                                finish()
                            }
                        )
                    }
                }
            }
            // Result code 1001 always offers a retry, regardless of counter.
            1001 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED
                ) {
                    DialogUtils.showAlertWithCancel(this@MyGeofencingActivity,
                        "Yes", "You need to give location permission to Access the App",
                        {
                            requestCurrentLocationPermission()
                        },
                        {
                            finish()
                        }
                    )
                }
            }
        }
    }

    /**
     * Asks only when fine location is not yet granted, and counter drops only in that case, so a
     * granted permission leaves it untouched.
     */
    private fun requestCurrentLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 100
            )
            counter--

        }
    }

    /**
     * Checks the two providers again before showing the prompt. The dialog appears when either one
     * is off; "Open Location Setting" launches the system location screen with request code 1234.
     */
    private fun checkGpsState() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {

            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            if (!gpsEnabled || !networkEnabled) {
                val builder = android.app.AlertDialog.Builder(this)
                builder.setMessage("GPS network not enable")
                builder.setPositiveButton(
                    "Open Location Setting"
                ) { dialog, which ->
                    //enable gps here
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1234)
                }
                // The OK button only closes the dialog.
                builder.setNegativeButton(getString(R.string.ok)) { dialog, which -> }
                builder.show()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The flag lives in Constant, so any screen can set it. It is cleared after one reload, so
     * later resumes do not fetch again until it is set once more.
     */
    override fun onResume() {
        super.onResume()
        if (Constant.IS_GEO_Created) {
            getAllGeofendces()
            Constant.IS_GEO_Created = false
        }
    }

    /**
     * Hides the swipe spinner at once and relies on the loader dialog as the progress indicator.
     * The show call here comes before the one inside getAllGeofendces.
     */
    override fun onRefresh() {
        alertDialog!!.show()
        swipeRefreshLayout?.isRefreshing = false;
        getAllGeofendces();
    }

    /**
     * Sends a GET with geofenceId and userId in the query string. The user id is added as the
     * stored string, without the Int parse used by the fetch.
     */
    private fun deleteGeoFence(id: Int) {

        val requestQueue: RequestQueue = Volley.newRequestQueue(this)

        val urlDeleteGeofence =
            "https://ais.example/ais-notification/v1/delete/geofence?geofenceId=" + id + "&userId=" + PreferenceUtils.getString(
            this,
            "CoreUserId"
        )
        Log.d("DELETEGEO", urlDeleteGeofence)
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET, urlDeleteGeofence, null,

            Response.Listener<JSONObject> { response ->
                Log.d("DeleteGeoResponse", response.toString())
                // Only SUCCESS gets a visible answer. Any other responseCode is just logged, and
                // the list is not reloaded.
                if (response.optInt("responseCode") == Constant.SUCCESS) {
                    val builder = android.app.AlertDialog.Builder(this)

                    builder.setTitle("TrackPoint")
                    // The dialog cannot be dismissed by tapping outside it, so the list reloads
                    // only through its Ok button, which calls onRefresh.
                    builder.setCancelable(false)
                    builder.setMessage(response.optString("responseDescription"))
                    builder.setPositiveButton("Ok") { dialog, which ->
                        onRefresh()
                    }
                    builder.show()

                }

            }, Response.ErrorListener { error ->
                Log.d("ErrorAddGeoFence", error.toString())
                // Failures are shown as a short toast. No loader is shown during a delete, so none
                // needs closing here.
                Toast.makeText(
                    this, error.toString(),
                    Toast.LENGTH_SHORT
                ).show()

            }
        ) {}
        requestQueue.add(jsonObjectRequest)
    }
}
