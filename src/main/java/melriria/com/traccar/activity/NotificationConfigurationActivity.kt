/*
 * Lets the user turn five fleet-wide alert types on or off and attach geofence entry or exit
 * alerts to single devices. onCreate builds a loader dialog and a reusable attach dialog, then
 * starts four independent network calls: attached geofences, master alert states, the user's
 * geofences and the device list. Once devices arrive, the loader is cancelled and, a second later,
 * the recycler is built from ServiceUtils.deviceModelsAll and attachGeoWithDeviceModelArray. Row
 * actions come back through performAdapterClick, and each successful save or delete ends in
 * onRefresh. The search box filters ServiceUtils.deviceModelsAll in place, using tempList as the
 * full snapshot.
 */
package melriria.com.traccar.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson

import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

import melriria.com.traccar.R
import melriria.com.traccar.adapter.GeofenceNotificationConfigAdapter
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.databinding.ActivityNotificationConfigurationBinding
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.SimpleManeIdModel
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.AttachGeoWithDeviceModel
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.GeoFenceAndNotification
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.attachDeviceWihGeofenceData
import melriria.com.traccar.models.getGeofenceModel.DataGeofence
import melriria.com.traccar.models.getGeofenceModel.GetGeofenceModel
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.NetworkUtils
import melriria.com.traccar.utils.PreferenceUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.Utils

/**
 * Implements the swipe-refresh listener so that a pull on the list calls onRefresh. Success
 * dialogs from attach, update and delete also call onRefresh.
 */
class NotificationConfigurationActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated in onCreate before any other member touches a view, so every later use can rely on
     * it being set.
     */
    lateinit var binding: ActivityNotificationConfigurationBinding
    /**
     * Stays null until setUprecycler runs, and the search watcher does nothing until then. If the
     * device request never completes, for example when offline, searching never filters.
     */
    private var geofenceNotificationConfigAdapter: GeofenceNotificationConfigAdapter? = null
    /**
     * Created once in onCreate and reused for every row. Its alert type and geofence name fields
     * keep their text until the cancel icon or a successful attach clears them.
     */
    var attachGeofenceDailog: Dialog? = null
    /**
     * Assigned only when the geofence request returns the success code.
     */
    lateinit var geofenceModel: GetGeofenceModel
    /**
     * Passed by reference to the adapter. getAllAttachGeoFenceList clears and refills it on each
     * successful response, so the adapter sees the new contents at its next rebind.
     */
    var attachGeoWithDeviceModelArray = ArrayList<attachDeviceWihGeofenceData>()
    /**
     * getAllGeofendces appends to it and does not clear it. allGeofencesName reads it to fill the
     * geofence picker, so the list is empty until that request succeeds.
     */
    var geofenceModelArray = ArrayList<DataGeofence>()
    /**
     * Name and id pairs built by allGeofencesName. The attach button uses them to turn the chosen
     * geofence name back into an id.
     */
    val listofGeofencesWithId = ArrayList<SimpleManeIdModel>()
    /**
     * Full copy of the device list taken in setUprecycler. Search results are always rebuilt from
     * this copy, never from the already filtered ServiceUtils.deviceModelsAll.
     */
    private val tempList = java.util.ArrayList<DeviceModel>()
    /**
     * Loader dialog made in loader(). The master switches show it before each change and hand it
     * to ServiceUtils.manageNotification, and getAllDevices cancels it.
     */
    private var alertDialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the layout is inflated, so the inflated views use it.
        Utils.onActivityCreateSetTheme(this)
        binding = ActivityNotificationConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the device request and the switch listeners, because both use
        // alertDialog with a non-null assertion.
        loader()
        binding.swipeRefrease.setOnRefreshListener(this)
        // The dialog cannot be cancelled from outside, so it closes only through its cancel icon
        // or the OK button after a successful attach.
        attachGeofenceDailog =
            Dialog(this@NotificationConfigurationActivity, R.style.CustomAlertDialog)
        attachGeofenceDailog!!.setContentView(R.layout.attach_geofence_layout)
        attachGeofenceDailog!!.window!!
            .setLayout(WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        attachGeofenceDailog!!.setCancelable(false)
        // These four requests run in parallel and their responses can arrive in any order. Only
        // the recycler build is tied to the device response.
        getAllAttachGeoFenceList()
        hitNotificationApi(this)
        getAllGeofendces()
        getAllDevices()
        setUpSearchTextWatcher()
        binding.toolBarNotify.setNavigationOnClickListener { onBackPressed() }

        // By the time the click listener runs, the switch has already flipped, so isChecked holds
        // the requested new state. Example: turning the switch off gives isChecked false, which
        // takes the else branch and asks for confirmation to disable. Choosing cancel puts the
        // switch back to true. The other four master switches follow the same pattern with their
        // own alert key.
        binding.tbParkingMaster.setOnClickListener {
            when {
                binding.tbParkingMaster.isChecked -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to enable out alert for all devices ?",
                        {
                            // The loader is shown before the request and passed to
                            // manageNotification with 0 and "0" as given, plus the alert key and
                            // the new state.
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "OUT_ALERT",
                                true,
                                alertDialog,
                            )
                        },
                        { binding.tbParkingMaster.isChecked = false },
                    )
                }

                else -> {
                    // Disable path for OUT_ALERT. The cancel callback sets the switch back to
                    // checked so it matches the server state again.
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to disable out alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "OUT_ALERT",
                                false,
                                alertDialog,
                            )
                        },
                        { binding.tbParkingMaster.isChecked = true },
                    )
                }
            }
        }

        // Same confirm-or-revert flow for IGNITION_ON. The key matches the one read back in
        // hitNotificationApi.
        binding.tbNotificationIgniMaster.setOnClickListener {
            when {
                binding.tbNotificationIgniMaster.isChecked -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to enable ignition on alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "IGNITION_ON",
                                true,
                                alertDialog,
                            )
                        },
                        { binding.tbNotificationIgniMaster.isChecked = false },
                    )
                }

                else -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to disable ignition on alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "IGNITION_ON",
                                false,
                                alertDialog,
                            )
                        },
                        { binding.tbNotificationIgniMaster.isChecked = true },
                    )
                }
            }
        }

        // Same flow for OVER_SPEED_ALERT.
        binding.tbNotificationOverspeedMaster.setOnClickListener {
            when {
                binding.tbNotificationOverspeedMaster.isChecked -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to enable over speed alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "OVER_SPEED_ALERT",
                                true,
                                alertDialog,
                            )
                        },
                        { binding.tbNotificationOverspeedMaster.isChecked = false },
                    )
                }

                else -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to disable over speed alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "OVER_SPEED_ALERT",
                                false,
                                alertDialog,
                            )
                        },
                        { binding.tbNotificationOverspeedMaster.isChecked = true },
                    )
                }
            }
        }

        // Same flow for TAMPERING_ALERT.
        binding.switchTamperingAlertMaster.setOnClickListener {
            when {
                binding.switchTamperingAlertMaster.isChecked -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to enable tempering alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "TAMPERING_ALERT",
                                true,
                                alertDialog,
                            )
                        },
                        { binding.switchTamperingAlertMaster.isChecked = false },
                    )
                }

                else -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to disable tempering alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "TAMPERING_ALERT",
                                false,
                                alertDialog,
                            )
                        },
                        { binding.switchTamperingAlertMaster.isChecked = true },
                    )
                }
            }
        }

        // Same flow for SOS.
        binding.swichSoSMaster.setOnClickListener {
            when {
                binding.swichSoSMaster.isChecked -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to enable SOS alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "SOS",
                                true,
                                alertDialog,
                            )
                        },
                        { binding.swichSoSMaster.isChecked = false },
                    )
                }

                else -> {
                    DialogUtils.showAlertWithCancel(
                        this@NotificationConfigurationActivity,
                        "Yes",
                        "Are you sure you want to disable SOS alert for all devices ?",
                        {
                            alertDialog!!.show()
                            ServiceUtils.manageNotification(
                                this@NotificationConfigurationActivity,
                                0,
                                "0",
                                "SOS",
                                false,
                                alertDialog,
                            )
                        },
                        { binding.swichSoSMaster.isChecked = true },
                    )
                }
            }
        }
    }

    /**
     * Clears the snapshot and asks ServiceUtils to load devices. The callback cancels the loader
     * and builds the recycler one second later, using whatever deviceModelsAll and
     * attachGeoWithDeviceModelArray hold at that moment.
     */
    private fun getAllDevices() {
        tempList.clear()
        if (NetworkUtils.isConnected(this)) {
            ServiceUtils.requestDevices(this@NotificationConfigurationActivity, {
                alertDialog!!.cancel()
                Handler().postDelayed({
                    setUprecycler()
                }, 1000)
            }, true)
        } else {
            // Offline, the loader is closed and an alert is shown. No recycler is built, so the
            // adapter stays null.
            alertDialog!!.cancel()
            DialogUtils.showAlert(this@NotificationConfigurationActivity, "Network not available!")
        }
    }

    /**
     * Loads the geofence attachments for the stored user id with a GET request and shows the
     * progress bar while it runs. Every outcome hides the bar and stops the swipe-refresh
     * indicator. On success this happens after half a second; on failure it happens at once.
     */
    private fun getAllAttachGeoFenceList() {
        binding.pb.visibility = View.VISIBLE
        val queue: RequestQueue = Volley.newRequestQueue(this@NotificationConfigurationActivity)
        val mainUrl = "https://api.fleet-tracking.example/ais-notification/v2/get/device/geofence?userId=" + PreferenceUtils.getString(this@NotificationConfigurationActivity, "CoreUserId")
        Log.d("GET_ALL_ATTACH_GEO_URL", mainUrl)
        /**
         * Request a JSON response from the provided URL.
         */
        val jsonObjectrequest = object : JsonObjectRequest(Method.GET, mainUrl, null, Response.Listener {
            // Any code other than Constant.SUCCESS leaves attachGeoWithDeviceModelArray as it was.
            if (it.optInt("responseCode") == Constant.SUCCESS) {
                attachGeoWithDeviceModelArray.clear()
                Log.d("GetAllAttachGeofebceListResponse", it.toString())
                // The whole response is parsed with Gson, and only its attachDeviceWihGeofenceData
                // list is copied into the shared array after that array is cleared.
                val response = Gson().fromJson(it.toString(), AttachGeoWithDeviceModel::class.java)
                attachGeoWithDeviceModelArray.addAll(response.attachDeviceWihGeofenceData)
                Handler().postDelayed({
                    binding.pb.visibility = View.GONE
                    binding.swipeRefrease.isRefreshing = false
                }, 500)
            } else {
                binding.pb.visibility = View.GONE
                binding.swipeRefrease.isRefreshing = false
            }
        }, Response.ErrorListener {
            binding.pb.visibility = View.GONE
            binding.swipeRefrease.isRefreshing = false
        }) {}
        /**
         * Add the request to the RequestQueue.
         */
        queue.add(jsonObjectrequest)
    }

    /**
     * Retakes the full snapshot from deviceModelsAll before binding. onRefresh clears the search
     * text first, so the list is unfiltered again when this copy is taken.
     */
    private fun setUprecycler() {
        tempList.clear()
        tempList.addAll(ServiceUtils.deviceModelsAll)
        Log.d("TemplistSize", tempList.size.toString())
        Log.d("attachGeoWithDeviceModelArrayValue", attachGeoWithDeviceModelArray.toString())
        Log.d("attachGeoWithDeviceModelArrayValue", attachGeoWithDeviceModelArray.size.toString())
        binding.geofenceNotificationRecyler.layoutManager = LinearLayoutManager(
            this@NotificationConfigurationActivity, LinearLayoutManager.VERTICAL, false
        )
        // The adapter gets ServiceUtils.deviceModelsAll itself, not tempList, so searchDevice's
        // in-place changes show up after notifyDataSetChanged.
        this.geofenceNotificationConfigAdapter =
            GeofenceNotificationConfigAdapter(
                this@NotificationConfigurationActivity,
                this@NotificationConfigurationActivity,
                ServiceUtils.deviceModelsAll,
                attachGeoWithDeviceModelArray,
                object : GeofenceNotificationConfigAdapter.OnAddGeofenceClick {
                    // Every tap shows the shared dialog and sets its listeners again. Each view
                    // holds only one click listener, so the new ones replace the old ones and
                    // capture this tap's deviceModel.
                    override fun onGeofenceClick(deviceModel: DeviceModel, position: Int) {
                        attachGeofenceDailog!!.show()
                        val imgCutButton = attachGeofenceDailog!!.findViewById<ImageView>(R.id.imgCancel)
                        // The cancel icon clears alert type and geofence name but not the vehicle
                        // number, which the next tap overwrites anyway.
                        imgCutButton.setOnClickListener {
                            val atvAlertType =
                                attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvAlertType)
                            atvAlertType.text.clear()
                            val atvGeofenceName =
                                attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvGeofenceName)
                            atvGeofenceName.text.clear()
                            attachGeofenceDailog!!.dismiss()
                        }
                        val atvVehicleNumber =
                            attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvVehicleNumber)
                        atvVehicleNumber.setText(deviceModel.name)
                        val atvAlertType =
                            attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvAlertType)
                        val atvGeofenceName =
                            attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvGeofenceName)
                        atvAlertType.setOnClickListener {
                            getAllAlert()
                        }
                        atvGeofenceName.setOnClickListener {
                            allGeofencesName()
                        }
                        val attachButton = attachGeofenceDailog!!.findViewById<Button>(R.id.btnAttach)
                        attachButton.setOnClickListener {
                            val btnAttach = attachGeofenceDailog!!.findViewById<Button>(R.id.btnAttach)
                            // The button is made unclickable and made clickable again one second
                            // later, whether or not a request was sent.
                            btnAttach.isClickable = false
                            var geoId = 0
                            // Only the alert type and vehicle number are checked. A geofence name
                            // that is empty or matches nothing leaves geoId at 0, and that value
                            // is sent as is.
                            if (atvAlertType.text.toString() != "" && atvVehicleNumber.text.toString() != "") {
                                Log.d("listofGeofencesWithId", listofGeofencesWithId.toString())
                                // The trimmed field text is compared with each stored name, and
                                // the last match sets the id. Repeated pairs carry the same id, so
                                // repeats do not change the result.
                                for (geofenceWithId in listofGeofencesWithId) {
                                    val nameStr = atvGeofenceName.text.toString().trim()
                                    if(nameStr == geofenceWithId.name.toString()){
                                        geoId = geofenceWithId.id
                                    }
                                }
                                hitAttachVehicleToGeoApi(
                                    atvAlertType.text.toString(),
                                    geoId,
                                    deviceModel.id
                                )
                            }
                            Handler().postDelayed({
                                val btnAttach =
                                    attachGeofenceDailog!!.findViewById<Button>(R.id.btnAttach)
                                btnAttach.isClickable = true
                            }, 1000)
                        }
                    }
                }
            )
        binding.geofenceNotificationRecyler.adapter = geofenceNotificationConfigAdapter
    }

    /**
     * Builds the save request. The picker values IN_ALERT, OUT_ALERT and BOTH map to
     * USER_IN_ALERT, USER_OUT_ALERT and USER_INOUT_ALERT; any other text leaves notificationType
     * out of the body. userId is sent as the stored string.
     */
    private fun hitAttachVehicleToGeoApi(alertType: String, geoID: Int, deivceId: Int) {
        val queue: RequestQueue = Volley.newRequestQueue(this@NotificationConfigurationActivity)
        val jsonRequestObject = JSONObject()
        jsonRequestObject.put(
            "userId",
            PreferenceUtils.getString(this@NotificationConfigurationActivity, "CoreUserId")
        )
        jsonRequestObject.put("deviceId", deivceId)
        jsonRequestObject.put("geofenceId", geoID)
        if (alertType == "IN_ALERT") {
            jsonRequestObject.put("notificationType", "USER_IN_ALERT")
        }
        if (alertType == "OUT_ALERT") {
            jsonRequestObject.put("notificationType", "USER_OUT_ALERT")
        }
        if (alertType == "BOTH") {
            jsonRequestObject.put("notificationType", "USER_INOUT_ALERT")
        }
        Log.d("AttAchUrl", "https://api.fleet-tracking.example/ais-notification/v1/save/user/based/notifications")
        Log.d("AttAchJson", jsonRequestObject.toString())
        /**
         * Request a JSON response from the provided URL.
         */
        val jsonRequest = object : JsonObjectRequest(Method.POST, "https://api.fleet-tracking.example/ais-notification/v1/save/user/based/notifications", jsonRequestObject, Response.Listener {
            // On success, a non-cancelable dialog shows the server's responseDescription. Its OK
            // button closes the attach dialog, clears its two pickers and reloads through
            // onRefresh.
            if (it.optInt("responseCode") == Constant.SUCCESS) {
                /**
                 * on success code
                 */

                val builder = android.app.AlertDialog.Builder(this@NotificationConfigurationActivity)
                builder.setTitle("TrackPoint")
                builder.setCancelable(false)
                builder.setMessage(it.optString("responseDescription"))
                builder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                    dialog.cancel()
                    attachGeofenceDailog!!.cancel()
                    val atvAlertType = attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvAlertType)
                    atvAlertType.text.clear()
                    val atvGeofenceName = attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvGeofenceName)
                    atvGeofenceName.text.clear()
                    onRefresh()
                }
                builder.show()
            } else {
                /**
                 * Show error dialog
                 */
                DialogUtils.showAlert(
                    this@NotificationConfigurationActivity,
                    it.optString("responseDescription")
                )
            }
        }, Response.ErrorListener {
            // A transport failure is only logged. The user sees nothing, and the attach dialog
            // stays open.
            Log.d("ErrorOnAttach", it.toString())
        }) {}
        /**
         * Add the request to the RequestQueue.
         */
        queue.add(jsonRequest)
    }

    /**
     * Opens a searchable picker with the three fixed alert types, in a window of 1000 by 1200
     * pixels.
     */
    private fun getAllAlert() {
        val alertDialog = Dialog(this@NotificationConfigurationActivity, R.style.CustomAlertDialog)
        alertDialog.setContentView(R.layout.user_list_layout)
        val window = alertDialog.window
        if (window != null) {
            window.setLayout(1000, 1200)
        }

        val nameArray = arrayOf("IN_ALERT", "OUT_ALERT", "BOTH")
        // The adapter sits in an AtomicReference that is shared with the text watcher. The item
        // click reads adapter.get() when it fires, so the position is resolved against whatever
        // adapter the reference holds at that moment.
        val adapter = AtomicReference<ArrayAdapter<String>?>(ArrayAdapter(this@NotificationConfigurationActivity, android.R.layout.simple_dropdown_item_1line, nameArray))
        val listView = alertDialog.findViewById<ListView>(R.id.list_view)
        listView.adapter = adapter.get()
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val atvAlertType = attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvAlertType)
            // Copies the chosen type into the attach dialog's alert field, which
            // hitAttachVehicleToGeoApi later maps to a server type.
            atvAlertType.setText(adapter.get()!!.getItem(position))
            alertDialog.dismiss()
        }
        val searchTextView = alertDialog.findViewById<EditText>(R.id.edit_text)
        searchTextView.hint = "Search Clients..."
        searchTextView.addTextChangedListener(NotificationConfigurationActivityGetAllAlertClosure(nameArray, adapter, this@NotificationConfigurationActivity, listView))
        alertDialog.show()
    }

    /**
     * Opens a picker of the loaded geofence names. If getAllGeofendces has not succeeded yet, the
     * list is empty.
     */
    private fun allGeofencesName() {
        val alertDialog = Dialog(this@NotificationConfigurationActivity, R.style.CustomAlertDialog)
        alertDialog.setContentView(R.layout.user_list_layout)
        val window = alertDialog.window
        window?.setLayout(1000, 1200)

        val namsArray = ArrayList<String>()
        Log.d("geoFenceData", geofenceModelArray.toString())
        // Each time the picker opens, its name and id pairs are appended to listofGeofencesWithId
        // again. That list is what the attach button later searches.
        for (geofence in geofenceModelArray) {
            namsArray.add(geofence.name)
            listofGeofencesWithId.add(SimpleManeIdModel(geofence.name, geofence.geofenceId))
        }
        Log.d("listofGeofences", namsArray.toString())
        // Uses the same AtomicReference arrangement as getAllAlert, so the click handler and the
        // search watcher both work through one shared adapter reference.
        val adapter = AtomicReference<ArrayAdapter<String>?>(
            ArrayAdapter(
                this@NotificationConfigurationActivity,
                android.R.layout.simple_dropdown_item_1line,
                namsArray
            )
        )
        val listView = alertDialog.findViewById<ListView>(R.id.list_view)
        listView.adapter = adapter.get()
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val atvGeofenceName =
                    attachGeofenceDailog!!.findViewById<AutoCompleteTextView>(R.id.atvGeofenceName)
                // Writes the chosen name into the attach dialog. The id is looked up again from
                // this text when Attach is pressed.
                atvGeofenceName.setText(adapter.get()!!.getItem(position))
                alertDialog.dismiss()
            }
        val searchTextView = alertDialog.findViewById<EditText>(R.id.edit_text)
        searchTextView.hint = "Search Clients..."
        searchTextView.addTextChangedListener(
            NotificationConfigurationActivityAllGeofencesNameClosure(
                namsArray,
                adapter,
                this@NotificationConfigurationActivity,
                listView
            )
        )
        alertDialog.show()
    }

    /**
     * Builds the loader dialog from layout_loader and shows it at once. It stays visible until
     * getAllDevices cancels it.
     */
    private fun loader() {
        val dialogView: View = layoutInflater.inflate(R.layout.layout_loader, null)
        progressBar =
            ProgressBar(this)
        progressBar!!.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The extra ProgressBar is looked up in the activity's own content view, not in
        // dialogView. The safe call means nothing happens when that view id is missing.
        findViewById<LinearLayout>(R.id.viewLoader)?.addView(progressBar)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        alertDialog = builder.create()
        // A transparent window background means only the inflated loader layout is visible.
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog!!.show()
    }

    /**
     * Reads the user's master alert states and sets the five switches to match. A response counts
     * as success only when it has the success code and a message of exactly OK.
     */
    fun hitNotificationApi(context: Context) {
        val queue: RequestQueue = Volley.newRequestQueue(context)
        val jsonObject = JSONObject()
        jsonObject.put("userId", PreferenceUtils.getString(this, "CoreUserId"))
        Log.d("UrlMaster", "https://api.fleet-tracking.example/ais-notification/api/get/mstr/notification")
        Log.d("JSonMaster", jsonObject.toString())
        val masterNotificationRequest = JsonObjectRequest(
            Request.Method.POST, "https://api.fleet-tracking.example/ais-notification/api/get/mstr/notification", jsonObject,
            { response ->

                Log.d("MasterNotification", response.toString())
                // Setting isChecked from code does not fire the switches' click listeners, so
                // updating them here opens no confirmation dialog.
                if (response.optInt("responseCode") == Constant.SUCCESS && response.optString("message") == "OK") {
                    val dataArray = response.optJSONArray("data")
                    if (dataArray != null && dataArray.length() != 0) {
                        val length = dataArray.length()
                        for (i in 0 until length) {
                            val dataObject = dataArray.optJSONObject(i)
                            val notificationType = dataObject.optString("notificationType")
                            // optBoolean returns false when isActive is missing, so such an entry
                            // turns its switch off.
                            val isActive = dataObject.optBoolean("isActive")
                            if (notificationType != null) {
                                // Types without a matching case are ignored, and their switches
                                // keep their current state.
                                when (notificationType) {
                                    "TAMPERING_ALERT" -> {
                                        binding.switchTamperingAlertMaster.isChecked = isActive
                                    }

                                    "IGNITION_ON" -> {
                                        binding.tbNotificationIgniMaster.isChecked = isActive
                                    }

                                    "SOS" -> {
                                        binding.swichSoSMaster.isChecked = isActive
                                    }

                                    "OVER_SPEED_ALERT" -> {
                                        binding.tbNotificationOverspeedMaster.isChecked = isActive
                                    }

                                    "OUT_ALERT" -> {
                                        binding.tbParkingMaster.isChecked = isActive
                                    }

                                    else -> {}
                                }
                            }


                        }
                    }
                }
            }
        ) { error ->
            error.printStackTrace()
            // A network failure shows the error message in an alert, and the switches keep their
            // layout defaults.
            DialogUtils.showAlert(context, error.message) {
            }
        }
        queue.add(masterNotificationRequest)
    }

    /**
     * Requests the user's geofences. Unlike the other calls, userId is sent here as an integer.
     */
    private fun getAllGeofendces() {
        try {
            val jsonObject = JSONObject()
            // A stored id that is not numeric makes toInt throw. The catch below then only prints
            // the trace, and no request is sent.
            jsonObject.put(
                "userId", PreferenceUtils.getString(
                    this@NotificationConfigurationActivity,
                    "CoreUserId"
                ).toInt()
            )
            val queue: RequestQueue = Volley.newRequestQueue(this@NotificationConfigurationActivity)
            Log.d("GetAllGeofenceUrl", "https://api.fleet-tracking.example/ais-notification/v1/get/user/geofences")
            Log.d("GetAllGeofenceAdded", "$jsonObject")
            /**
             * Request a JSON response from the provided URL.
             */
            val jsonRequest = object : JsonObjectRequest(
                Method.POST, "https://api.fleet-tracking.example/ais-notification/v1/get/user/geofences", jsonObject, Response.Listener {
                    Log.d("GetAllGeofenceResponse", it.toString())
                    if (it.optInt("responseCode") == Constant.SUCCESS) {
                        // The parsed list is appended to geofenceModelArray without clearing it
                        // first.
                        geofenceModel = Gson().fromJson(it.toString(), GetGeofenceModel::class.java)
                        geofenceModelArray.addAll(geofenceModel.dataGeofence)
                    }
                },
                Response.ErrorListener {
                    Log.d("ErrorAddGeoFence", it.toString())
                    // Failures are logged and shown as a toast with the error text.
                    Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
                }) {}
            /**
             * Add the request to the RequestQueue.
             */
            queue.add(jsonRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the search text triggers the watcher, which puts the full device list back. The
     * attachment list is then fetched again, and the recycler is rebuilt one second later.
     * Devices, geofences and master states are not requested again.
     */
    override fun onRefresh() {
        binding.etSearchDevice.text.clear()
        getAllAttachGeoFenceList()
        Handler().postDelayed({
            setUprecycler()
        }, 1000)
    }

    /**
     * Entry point for row actions. It dispatches on the clicked view's id, and any other id is
     * ignored. The caller passes along the row's geofence, device and selected alert type.
     */
    fun performAdapterClick(
        view: View,
        geofenceModel: GeoFenceAndNotification,
        position: Int,
        deviceModel: DeviceModel,
        spinneritem: String,
    ) {
        when (view.id) {
            R.id.ivSaveChanges -> {
                updateGeofenceNotification(geofenceModel, position, deviceModel, spinneritem)
            }

            R.id.ivDeleteAttachGeofence -> {
                deActivateDevice(geofenceModel, position, deviceModel, spinneritem)
            }
        }
    }

    /**
     * Same request body as an update, plus pushNotify set to false, sent to the deactivate
     * endpoint. Alert types are mapped the same way as in hitAttachVehicleToGeoApi.
     */
    private fun deActivateDevice(
        geofenceModel: GeoFenceAndNotification,
        position: Int,
        devicemModel: DeviceModel,
        spinnerItem: String,
    ) {
        val queue: RequestQueue = Volley.newRequestQueue(this@NotificationConfigurationActivity)
        val jsonRequestObject = JSONObject()
        jsonRequestObject.put(
            "userId",
            PreferenceUtils.getString(this@NotificationConfigurationActivity, "CoreUserId")
        )
        jsonRequestObject.put("deviceId", devicemModel.id)
        jsonRequestObject.put("geofenceId", geofenceModel.geofence.geofenceId)
        jsonRequestObject.put("pushNotify", false)
        if (spinnerItem == "IN_ALERT") {
            jsonRequestObject.put("notificationType", "USER_IN_ALERT")
        }
        if (spinnerItem == "OUT_ALERT") {
            jsonRequestObject.put("notificationType", "USER_OUT_ALERT")
        }
        if (spinnerItem == "BOTH") {
            jsonRequestObject.put("notificationType", "USER_INOUT_ALERT")
        }
        Log.d("deactivateUrl", "https://api.fleet-tracking.example/ais-notification/v1/deactivate/user/notification")
        Log.d("DeactivateObj", jsonRequestObject.toString())
        /**
         * Request a JSON response from the provided URL.
         */
        val jsonRequest = object : JsonObjectRequest(Method.POST, "https://api.fleet-tracking.example/ais-notification/v1/deactivate/user/notification", jsonRequestObject, Response.Listener {
            // On success, a fixed confirmation appears, and its OK button reloads the list through
            // onRefresh. Other response codes show the server description.
            if (it.optInt("responseCode") == Constant.SUCCESS) {
                /**
                 * on success code
                 */
                val builder = android.app.AlertDialog.Builder(this@NotificationConfigurationActivity)
                builder.setTitle("TrackPoint")
                builder.setCancelable(false)
                builder.setMessage("Deactivate Successfully")
                builder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                    dialog.cancel()
                    onRefresh()
                }
                builder.show()
            } else {
                /**
                 * Show error dialog
                 */
                DialogUtils.showAlert(
                    this@NotificationConfigurationActivity,
                    it.optString("responseDescription")
                )
            }
        }, Response.ErrorListener {
            Log.d("ErrorOnAttach", it.toString())
        }) {}
        /**
         * Add the request to the RequestQueue.
         */
        queue.add(jsonRequest)
    }

    /**
     * Sends the row's device, geofence and chosen alert type to the same save endpoint the attach
     * dialog uses, so saving a row writes its mapped type again.
     */
    private fun updateGeofenceNotification(
        geofenceModel: GeoFenceAndNotification,
        position: Int,
        deivceModel: DeviceModel,
        spinnerValue: String,
    ) {
        val queue: RequestQueue = Volley.newRequestQueue(this@NotificationConfigurationActivity)
        val jsonRequestObject = JSONObject()
        jsonRequestObject.put(
            "userId",
            PreferenceUtils.getString(this@NotificationConfigurationActivity, "CoreUserId")
        )
        jsonRequestObject.put("deviceId", deivceModel.id)
        jsonRequestObject.put("geofenceId", geofenceModel.geofence.geofenceId)
        if (spinnerValue == "IN_ALERT") {
            jsonRequestObject.put("notificationType", "USER_IN_ALERT")
        }
        if (spinnerValue == "OUT_ALERT") {
            jsonRequestObject.put("notificationType", "USER_OUT_ALERT")
        }
        if (spinnerValue == "BOTH") {
            jsonRequestObject.put("notificationType", "USER_INOUT_ALERT")
        }
        Log.d("updateURl", "https://api.fleet-tracking.example/ais-notification/v1/save/user/based/notifications")
        Log.d("UpdateNotifiyUrl", jsonRequestObject.toString())
        /**
         * Request a JSON response from the provided URL.
         */
        val jsonRequest = object : JsonObjectRequest(
            Method.POST, "https://api.fleet-tracking.example/ais-notification/v1/save/user/based/notifications", jsonRequestObject, Response.Listener {
                // On success, a fixed message appears and OK calls onRefresh. Transport errors
                // below are only logged.
                if (it.optInt("responseCode") == Constant.SUCCESS) {
                    /**
                     * on success code
                     */
                    val builder = android.app.AlertDialog.Builder(this@NotificationConfigurationActivity)
                    builder.setTitle("TrackPoint")
                    builder.setCancelable(false)
                    builder.setMessage("Update Successfully")
                    builder.setPositiveButton("Ok") { dialog, which ->
                        dialog.dismiss()
                        dialog.cancel()
                        onRefresh()
                    }
                    builder.show()
                } else {
                    /**
                     * Show error dialog
                     */
                    DialogUtils.showAlert(
                        this@NotificationConfigurationActivity,
                        it.optString("responseDescription")
                    )
                }
            },
            Response.ErrorListener {
                Log.d("ErrorOnAttach", it.toString())
            }) {}
        /**
         * Add the request to the RequestQueue.
         */
        queue.add(jsonRequest)
    }

    /**
     * Keeps ServiceUtils.deviceModelsAll in step with the search box, filtering on every text
     * change.
     */
    private fun setUpSearchTextWatcher() {
        binding.etSearchDevice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Nothing happens before setUprecycler has created the adapter, because both
                // tempList and the adapter come from that method.
                if (geofenceNotificationConfigAdapter == null) return
                if (charSequence.isEmpty()) {
                    // An empty query restores the full list from the snapshot, in place, so the
                    // adapter's shared reference stays valid.
                    ServiceUtils.deviceModelsAll.clear()
                    ServiceUtils.deviceModelsAll.addAll(tempList)
                    geofenceNotificationConfigAdapter!!.notifyDataSetChanged()
                } else {
                    searchDevice(charSequence.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Rebuilds deviceModelsAll from tempList, keeping each device whose name contains the query,
     * ignoring case in the default locale. Example: with names "Truck A" and "Van 2", the query
     * "tr" leaves only "Truck A". The shared list is changed in place, so any other code that
     * reads ServiceUtils.deviceModelsAll sees the filtered contents until the query is cleared.
     */
    private fun searchDevice(searchStr: String) {
        ServiceUtils.deviceModelsAll.clear()
        val size = tempList.size
        for (i in 0 until size) {
            if (tempList[i].name.lowercase(Locale.getDefault()).contains(searchStr.lowercase(Locale.getDefault()))
            ) {
                ServiceUtils.deviceModelsAll.add(tempList[i])
            }
        }
        geofenceNotificationConfigAdapter!!.notifyDataSetChanged()
    }
}
