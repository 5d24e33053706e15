/*
 * Lists the vehicles of one status chosen by the intent extra and handles the actions of each row.
 * BaseActivity's setContentView runs initUi, which finds the views and builds the loader dialog.
 * It then runs setData, which copies the matching ServiceUtils list into deviceList, builds the
 * adapter and asks for notification states and drivers; only after that does onCreate set up the
 * toolbar. deviceList and pushNotificationStatusList are handed to StatusAdapterNew as the same
 * instances, so later changes to them show once the adapter is notified.
 */
package melriria.com.traccar.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import melriria.com.traccar.R
import melriria.com.traccar.adapter.StatusAdapterNew
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.constants.Variables
import melriria.com.traccar.deviceAdapter.vehicleImageAdapter.VehicleImageListFragment
import melriria.com.traccar.deviceAdapter.vehicleImageAdapter.VehicleImageModel
import melriria.com.traccar.interfaces.OnNotificationDataReceived
import melriria.com.traccar.interfaces.OnSharingDetailsResultListener
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.PushNotificationStatusModel
import melriria.com.traccar.utils.DialogUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.Utils

/**
 * Vehicles of one status (running, idle, stop, offline, inactive or all) with the per-vehicle actions
 * and notification switches of [StatusAdapterNew].
 */
class StatusActivity : BaseActivity() {

    private var mToolbar: Toolbar? = null
    private var mToolbarTitle: TextView? = null
    private var rvDeviceStatus: RecyclerView? = null
    private var alertDialog: AlertDialog? = null
    private var statusAdapterNew: StatusAdapterNew? = null
    /**
     * Filled once in setData by copying the chosen ServiceUtils list, so later changes to that
     * list do not reach this screen.
     */
    private val deviceList = ArrayList<DeviceModel>()
    private val pushNotificationStatusList = ArrayList<PushNotificationStatusModel>()
    /**
     * Constant.TOTAL is the fallback; any value that matches no branch in setData shows every
     * vehicle under the title All.
     */
    private var type = Constant.TOTAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.onActivityCreateSetTheme(this)
        // This call already runs initUi and setData, so mToolbar is set and the list is built
        // before setUpToolbar below uses it.
        setContentView(R.layout.activity_status)
        setUpToolbar()
        setTheame()
    }

    private fun setUpToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationIcon(R.drawable.back)
        mToolbar!!.setNavigationOnClickListener { onBackPressed() }
    }

    private fun loader() {
        val promptView: View = layoutInflater.inflate(R.layout.layout_dashboard_loader, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(promptView)
        alertDialog = alertDialogBuilder.create()
        // The transparent background leaves only the inflated loader layout visible when the
        // dialog is shown.
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun initUi() {
        mToolbar = findViewById(R.id.toolbar)
        mToolbarTitle = findViewById(R.id.tv_title)
        rvDeviceStatus = findViewById(R.id.rv_device_status)
        // Must run here, before setData, because setRecyclerAdapter passes alertDialog to the
        // adapter with !!.
        loader()
    }

    override fun initListener() {
    }

    override fun setData() {
        // A missing extra gives Constant.TOTAL, which falls to the else branch. Example:
        // getIntent(context, Constant.IDLE) gives the title Idle and the list
        // ServiceUtils.deviceModelsIdle.
        type = intent.getIntExtra(STATUS_TYPE, Constant.TOTAL)
        when (type) {
            Constant.RUNNING -> {
                mToolbarTitle!!.text = "Running"
                deviceList.addAll(ServiceUtils.deviceModelsRunning)
            }
            Constant.IDLE -> {
                mToolbarTitle!!.text = "Idle"
                deviceList.addAll(ServiceUtils.deviceModelsIdle)
            }
            Constant.STOP -> {
                mToolbarTitle!!.text = "Stop"
                deviceList.addAll(ServiceUtils.deviceModelsStopped)
            }
            Constant.OFFLINE -> {
                mToolbarTitle!!.text = "Offline"
                deviceList.addAll(ServiceUtils.deviceModelsOffline)
            }
            Constant.INACTIVE -> {
                mToolbarTitle!!.text = "Inactive"
                deviceList.addAll(ServiceUtils.deviceModelsInactive)
            }
            else -> {
                mToolbarTitle!!.text = "All"
                deviceList.addAll(ServiceUtils.deviceModelsAll)
            }
        }
        setRecyclerAdapter()
        // Called after setRecyclerAdapter, because its result handler calls notifyDataSetChanged
        // on statusAdapterNew with !!.
        hitNotificationApi()
        ServiceUtils.requestDriverForDevices(this)
    }

    private fun setRecyclerAdapter() {
        rvDeviceStatus!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        statusAdapterNew = StatusAdapterNew(
            this,
            deviceList,
            pushNotificationStatusList,
            object : StatusAdapterNew.OnDeviceClickListener {
                override fun onViewClick(view: View) {
                    // Toggles the view the adapter passes: VISIBLE becomes GONE, while GONE or
                    // INVISIBLE becomes VISIBLE.
                    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }

                override fun onMapIconClick(deviceModel: DeviceModel) {
                    // Opens directions to the vehicle's last latitude and longitude through an
                    // ACTION_VIEW link; with no status the toast is shown instead.
                    deviceModel.statusModel?.let { statusModel ->
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + statusModel.latitude + "," + statusModel.longitude)
                            )
                        )
                    } ?: Toast.makeText(this@StatusActivity, NO_DATA, Toast.LENGTH_SHORT).show()
                }

                override fun onBtnShareClick(deviceModel: DeviceModel, onSharingDetailsResultListener: OnSharingDetailsResultListener?) {
                    // The share dialog gets the vehicle's position and its driver, looked up by
                    // device id, and the listener is passed through untouched.
                    deviceModel.statusModel?.let { statusModel ->
                        DialogUtils.showShareDialog(
                            this@StatusActivity,
                            statusModel.latLng,
                            deviceModel,
                            ServiceUtils.sparseDeviceToDriver[deviceModel.id],
                            onSharingDetailsResultListener
                        )
                    } ?: Toast.makeText(this@StatusActivity, NO_DATA, Toast.LENGTH_SHORT).show()
                }

                override fun onTrackHistoryClick(deviceModel: DeviceModel) {
                    startActivity(
                        Intent(this@StatusActivity, TrackingHistoryActivity::class.java)
                            .putExtra("device_model", deviceModel)
                    )
                }

                override fun onNearbyVehicleClick(deviceModel: DeviceModel) {
                    deviceModel.statusModel?.let { statusModel ->
                        Variables.deviceModel = deviceModel
                        Variables.statusModel = statusModel
                        startActivity(Intent(this@StatusActivity, NearbyActivity::class.java))
                    } ?: Toast.makeText(this@StatusActivity, NO_DATA, Toast.LENGTH_SHORT).show()
                }

                override fun onLiveTrackClick(deviceModel: DeviceModel, isParking: Boolean) {
                    // When there is no status, the elvis returns from the function right after the
                    // toast, so the live screen never opens without one.
                    deviceModel.statusModel ?: return Toast.makeText(this@StatusActivity, NO_DATA, Toast.LENGTH_SHORT).show()
                    startActivity(VehicleLiveActivity.getIntent(this@StatusActivity, deviceModel, isParking))
                }

                override fun onNotificationSwitchCompat(isParking: Boolean) {
                }

                override fun onEditProfileClick(deviceModel: DeviceModel) {
                    val vehicleImageListFragment = VehicleImageListFragment(this@StatusActivity, deviceModel.name, deviceModel.id.toString())
                    vehicleImageListFragment.setOnVehicleSelectedListener(object : VehicleImageListFragment.OnVehicleImageSelected {
                        override fun onVehicleSelectedListener(vehicleImageModel: VehicleImageModel?) {
                            // Refreshes only the edited vehicle's row, found by its index in
                            // deviceList, the list the adapter shows.
                            statusAdapterNew!!.notifyItemChanged(deviceList.indexOf(deviceModel))
                        }
                    })
                    vehicleImageListFragment.show(supportFragmentManager, VehicleImageListFragment.TAG)
                }
            },
            alertDialog!!
        )
        statusAdapterNew!!.setOnSharingDetailsResultListener { latLng, deviceModel, driverModel, fromDate, toDate ->
            val progressDialog = DialogUtils.getProgressDialog(this)
            // The dialog is shown before the request. It is then handed to
            // StatusActivitySetRecyclerAdapterClosure, the request's callback, together with the
            // location, device and driver the share needs.
            progressDialog.show()
            ServiceUtils.requestShareDetail(
                this,
                deviceModel.id,
                fromDate,
                toDate,
                StatusActivitySetRecyclerAdapterClosure(progressDialog, this, latLng, deviceModel, driverModel)
            )
        }
        rvDeviceStatus!!.adapter = statusAdapterNew
    }

    /** Reloads the notification switch states; ServiceUtils.manageNotification calls it after a switch change succeeds. */
    fun hitNotificationApi() {
        ServiceUtils.getAllNotificationStatus(this, object : OnNotificationDataReceived {
            override fun onDataReceived(pushNotificationStatusModelList: ArrayList<PushNotificationStatusModel>) {
                // Clearing and refilling keeps the instance the adapter holds, so
                // notifyDataSetChanged is enough to show the new switch states.
                pushNotificationStatusList.clear()
                pushNotificationStatusList.addAll(pushNotificationStatusModelList)
                statusAdapterNew!!.notifyDataSetChanged()
            }
        })
    }

    companion object {
        private const val STATUS_TYPE = "status_type"
        private const val NO_DATA = "No Data Available For This Vehicle"

        /**
         * type is read back in setData. Pass one of the Constant status values, or any other value
         * for the full list.
         */
        fun getIntent(context: Context, type: Int): Intent {
            return Intent(context, StatusActivity::class.java).putExtra(STATUS_TYPE, type)
        }
    }
}
