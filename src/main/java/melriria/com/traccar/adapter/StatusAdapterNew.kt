/*
 * Renders one card per device in a RecyclerView, showing the vehicle image, name, speed, last
 * location, status-coloured borders and fills, and five alert switches. onBindViewHolder hands the
 * holder's bind the shared context, the push-notification status list, the click listener, one
 * shared AlertDialog and the current sharing listener. bind fills the views and then attaches
 * fresh click handlers on every bind. Switch taps show the shared dialog and call
 * ServiceUtils.manageNotification with it. The adapter never edits pushNotificationStatusList, so
 * switch states after a rebind come only from what that list holds at the time.
 */
package melriria.com.traccar.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kotlin.math.roundToInt

import melriria.com.traccar.R
import melriria.com.traccar.constants.Constant
import melriria.com.traccar.interfaces.OnSharingDetailsResultListener
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.PushNotificationStatusModel
import melriria.com.traccar.utils.DateUtils
import melriria.com.traccar.utils.ServiceUtils
import melriria.com.traccar.utils.SharedPreference
import melriria.com.traccar.utils.StringUtils
import melriria.com.traccar.utils.Utils

/**
 * Both lists are held by reference. getItemCount reads deviceList.size directly, so a caller that
 * changes deviceList must also notify the adapter.
 */
class StatusAdapterNew(
    private var context : Context,
    private var deviceList : ArrayList<DeviceModel>,
    private var pushNotificationStatusList : ArrayList<PushNotificationStatusModel>,
    private var onDeviceClickListener : OnDeviceClickListener,
    private val alertDialog: androidx.appcompat.app.AlertDialog
) : RecyclerView.Adapter<StatusAdapterNew.VehicleStatusListHolder>()
{
    /**
     * Stays null until setOnSharingDetailsResultListener is called. Its current value is copied
     * into each bind and captured by that row's share handler.
     */
    private var onSharingDetailsResultListener : OnSharingDetailsResultListener ? = null

    /**
     * Callbacks the host implements. Every row's handlers forward here with that row's
     * DeviceModel, or with a view or flag read from the row.
     */
    interface OnDeviceClickListener{
        /**
         * Receives the row's llNotification view, not the clicked row itself.
         */
        fun onViewClick(view : View)
        fun onMapIconClick(deviceModel: DeviceModel)
        fun onBtnShareClick(deviceModel: DeviceModel, onSharingDetailsResultListener: OnSharingDetailsResultListener?)
        fun onTrackHistoryClick(deviceModel: DeviceModel)
        fun onNearbyVehicleClick(deviceModel: DeviceModel)
        /**
         * isParking is the checked state of the row's tb_parking switch at the moment live
         * tracking is tapped.
         */
        fun onLiveTrackClick(deviceModel: DeviceModel,isParking : Boolean)
        /**
         * Called only by the parking switch, after its manageNotification call, with the switch's
         * new checked state.
         */
        fun onNotificationSwitchCompat(isParking : Boolean)
        fun onEditProfileClick(deviceModel: DeviceModel)
    }

    /**
     * Affects only rows bound after this call. Rows already bound keep the value they were given
     * until they are rebound.
     */
    fun setOnSharingDetailsResultListener(onSharingDetailsResultListener: OnSharingDetailsResultListener?){
        this.onSharingDetailsResultListener = onSharingDetailsResultListener
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleStatusListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_device_status_new, parent, false)

        return VehicleStatusListHolder(view)
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * Runs again every time a holder is reused. bind overwrites all text, colours and switch
     * states and replaces every listener, so nothing from the previous device is left behind.
     */
    override fun onBindViewHolder(holder: VehicleStatusListHolder, position: Int) {
        holder.bind(context,deviceList.get(position), pushNotificationStatusList, position, onDeviceClickListener,alertDialog,onSharingDetailsResultListener)

    }

    /**
     * Looks up every child view with findViewById on each use instead of caching references. Any
     * view id used here must exist in row_device_status_new.
     */
    class VehicleStatusListHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Written only by the live-track click handler. Nothing else reads it.
         */
        private var isParking = false

        /**
         * Sets the image, then the name, then speed, colours and address based on whether
         * statusModel is present, then the switch states. Wiring listeners comes last. Each lambda
         * captures this call's deviceModel, so a recycled row always reports its current device.
         */
        fun bind(context: Context,
            deviceModel: DeviceModel,
            pushNotificationStatusList: ArrayList<PushNotificationStatusModel>,
            position : Int,
            onDeviceClickListener: OnDeviceClickListener,
            alertDialog: androidx.appcompat.app.AlertDialog,
            onSharingDetailsResultListener : OnSharingDetailsResultListener ?
        ) {

            // Chooses the vehicle image from the saved image list, falling back to a drawable
            // based on vehicleListType.
            setProfilePic(context,deviceModel.id,deviceModel.isOnline,deviceModel.vehicleListType)

            (itemView.findViewById(R.id.tv_device_name) as TextView).text = deviceModel.name

            // Becomes true only when the device is RUNNING and its rounded speed is above zero. It
            // later decides whether the speed text is green or red.
            var isPlusSpeed : Boolean = false

            // Speed and address are filled here only when a status exists. The run branch below
            // fills them with N/A otherwise.
            deviceModel.statusModel?.let { statusModel ->
                val speedValue = Utils.knotsToKilometrePerHour((statusModel.speed).toDouble()).roundToInt()
                // A device of any type other than RUNNING shows "0.0 km/hr" even when its reported
                // speed is positive.
                if (speedValue > 0 && deviceModel.vehicleListType == Constant.RUNNING){
                    (itemView.findViewById(R.id.tv_speed) as TextView).text = "$speedValue km/hr"
                    isPlusSpeed = true
                }else{
                    (itemView.findViewById(R.id.tv_speed) as TextView).text = "0.0 km/hr"
                }

                // Each status type passes its own card colour resource and boundary colour. If
                // vehicleListType matches none of the five constants, setAdapterColor is not
                // called and the row keeps the colours of its previous bind.
                if(deviceModel.vehicleListType == Constant.RUNNING){
                    setAdapterColor(context,statusModel.isIgnition, isPlusSpeed,"#DBEFD3","#4CAF50",R.color.status_card_running,"#7FD69A",deviceModel.vehicleListType)
                }else if(deviceModel.vehicleListType == Constant.IDLE){
                    setAdapterColor(context,statusModel.isIgnition,isPlusSpeed,"#FFD8D8","#F30909",R.color.status_card_idle,"#F7AA5E", deviceModel.vehicleListType)
                }else if(deviceModel.vehicleListType == Constant.STOP){
                    setAdapterColor(context,statusModel.isIgnition,isPlusSpeed,"#FFD8D8","#F30909",R.color.status_card_stop,"#EA717A",deviceModel.vehicleListType)
                }else if(deviceModel.vehicleListType == Constant.OFFLINE){
                    setAdapterColor(context,statusModel.isIgnition,isPlusSpeed,"#FFD8D8","#F30909",R.color.status_card_offline,"#6AB6ED",deviceModel.vehicleListType)
                }else if(deviceModel.vehicleListType == Constant.INACTIVE){
                    setAdapterColor(context,statusModel.isIgnition,isPlusSpeed,"#FFD8D8","#F30909",R.color.status_card_inactive,"#444444",deviceModel.vehicleListType)
                }

                // The parsed timestamp is appended only when StringUtils.checkEmptyOrNull does not
                // return an empty string. Html.fromHtml renders the bold label.
                if (!StringUtils.checkEmptyOrNull(deviceModel.lastUpdate).equals("")){
                    // Geocodes the latitude and longitude through Utils.getAddressFromLatLng on
                    // every bind, on the thread that binds the row.
                    val lastVisitWithDateTime = "<b>Last Location : </b>"+ Utils.getAddressFromLatLng(context, statusModel.latitude, statusModel.longitude).toString() + " , " + (DateUtils.getISO8601Parsed_new(StringUtils.checkEmptyOrNull(deviceModel.lastUpdate)))
                    (itemView.findViewById(R.id.tv_address) as TextView).text = Html.fromHtml(lastVisitWithDateTime)

                }else{
                    // Same address text with the timestamp part left off.
                    val lastVisitWithDateTime = "<b>Last Location : </b>"+ Utils.getAddressFromLatLng(context, statusModel.latitude, statusModel.longitude).toString()
                    (itemView.findViewById(R.id.tv_address) as TextView).text = Html.fromHtml(lastVisitWithDateTime)
                }

            } ?: run {

                // Without a status there are no coordinates, so the address is N/A. The timestamp
                // follows the same rule as above.
                if (!StringUtils.checkEmptyOrNull(deviceModel.lastUpdate).equals("")){
                    // This branch passes deviceModel.lastUpdate straight to the date parser,
                    // without running it through checkEmptyOrNull first.
                    val lastVisitWithDateTime = "<b>Last Location : </b>"+ "N/A" + " , " + (DateUtils.getISO8601Parsed_new(deviceModel.lastUpdate))
                    (itemView.findViewById(R.id.tv_address) as TextView).text = Html.fromHtml(lastVisitWithDateTime)
                }else{
                    // Label followed by N/A only.
                    val lastVisitWithDateTime = "<b>Last Location : </b>"+ "N/A "
                    (itemView.findViewById(R.id.tv_address) as TextView).text = Html.fromHtml(lastVisitWithDateTime)
                }
                (itemView.findViewById(R.id.tv_speed) as TextView).text = "N/A"

                // With no status, ignition and speed flags are forced to false, so every such row
                // shows ignition Off and a red speed text. Boundary colours here differ from the
                // ones in the status branch.
                when(deviceModel.vehicleListType){
                    Constant.RUNNING -> {

                        setAdapterColor(context,false,false,"#DBEFD3","#4CAF50",R.color.status_card_running,"#1C9A0C",deviceModel.vehicleListType)

                    }
                    Constant.IDLE -> {

                        setAdapterColor(context,false,false,"#FFD8D8","#F30909",R.color.status_card_idle,"#FEBD36",deviceModel.vehicleListType)

                    }
                    Constant.STOP -> {

                        setAdapterColor(context,false,false,"#FFD8D8","#F30909",R.color.status_card_stop,"#EA9C3B",deviceModel.vehicleListType)

                    }
                    Constant.OFFLINE -> {

                        setAdapterColor(context,false,false,"#FFD8D8","#F30909",R.color.status_card_offline,"#BC2026",deviceModel.vehicleListType)
                    }
                    Constant.INACTIVE -> {

                        setAdapterColor(context,false,false,"#FFD8D8","#F30909",R.color.status_card_inactive,"#484544",deviceModel.vehicleListType)
                    }

                }
            }

            // Resets all five switches, then sets them from the entries in the list that match
            // this device.
            setNotificationStatus(deviceModel.id,pushNotificationStatusList,position)

            // Tapping anywhere on the row reports the llNotification view rather than the row.
            itemView.setOnClickListener {
                onDeviceClickListener.onViewClick(itemView.findViewById(R.id.llNotification))
            }

            itemView.findViewById<ImageView>(R.id.iv_route_redirect).setOnClickListener {
                onDeviceClickListener.onMapIconClick(deviceModel)
            }

            itemView.findViewById<ImageView>(R.id.iv_share_location).setOnClickListener {
                onDeviceClickListener.onBtnShareClick(deviceModel,onSharingDetailsResultListener)
            }

            itemView.findViewById<TextView>(R.id.btn_history).setOnClickListener {
                onDeviceClickListener.onTrackHistoryClick(deviceModel)
            }

            itemView.findViewById<TextView>(R.id.tv_device_nearby).setOnClickListener {
                onDeviceClickListener.onNearbyVehicleClick(deviceModel)
            }

            // Reads the parking switch only when tapped, so the callback gets whatever state the
            // switch shows right then.
            itemView.findViewById<TextView>(R.id.btn_live_track).setOnClickListener {
                isParking = itemView.findViewById<SwitchCompat>(R.id.tb_parking).isChecked

                onDeviceClickListener.onLiveTrackClick(deviceModel,isParking)
            }
            // Uses a click listener rather than a checked-change listener. The setChecked calls in
            // setNotificationStatus therefore never trigger manageNotification. When the click
            // fires, isChecked already holds the new state the user toggled to.
            itemView.findViewById<SwitchCompat>(R.id.tb_parking).setOnClickListener {
                if (itemView.findViewById<SwitchCompat>(R.id.tb_parking).isChecked){

                    // The shared dialog is shown before the request and is passed into
                    // manageNotification along with the alert type and the new on/off flag.
                    alertDialog.show()

                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId, "OUT_ALERT",
                        true,alertDialog
                    )

                }else{

                    // Same call with false when the user turns the switch off.
                    alertDialog.show()
                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId,"OUT_ALERT",
                        false,alertDialog)

                }
                // Of the five switches, only this parking one also notifies the host.
                onDeviceClickListener.onNotificationSwitchCompat(itemView.findViewById<SwitchCompat>(R.id.tb_parking).isChecked)

            }

            // Same pattern as the parking switch, for the IGNITION_ON alert type, but without a
            // host callback.
            itemView.findViewById<SwitchCompat>(R.id.tb_notification_igni).setOnClickListener {
                if (itemView.findViewById<SwitchCompat>(R.id.tb_notification_igni).isChecked){

                    alertDialog.show()

                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId, "IGNITION_ON",
                        true,alertDialog)
                }else{

                    alertDialog.show()
                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId,"IGNITION_ON",
                        false,alertDialog)
                }
            }
            // Same pattern for OVER_SPEED_ALERT.
            itemView.findViewById<SwitchCompat>(R.id.tb_notification_overspeed).setOnClickListener {
                if (itemView.findViewById<SwitchCompat>(R.id.tb_notification_overspeed).isChecked){

                    alertDialog.show()

                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId, "OVER_SPEED_ALERT",
                        true,alertDialog)
                }else{

                    alertDialog.show()
                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId,"OVER_SPEED_ALERT",
                        false,alertDialog)
                }
            }

            // Same pattern for TAMPERING_ALERT.
            itemView.findViewById<SwitchCompat>(R.id.switch_tamperingAlert).setOnClickListener {
                if (itemView.findViewById<SwitchCompat>(R.id.switch_tamperingAlert).isChecked){

                    alertDialog.show()

                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId, "TAMPERING_ALERT",
                        true,alertDialog)

                }else{

                    alertDialog.show()
                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId,"TAMPERING_ALERT",
                        false,alertDialog
                    )

                }
            }


            // Same pattern for SOS.
            itemView.findViewById<SwitchCompat>(R.id.swichSosAlert).setOnClickListener {
                if (itemView.findViewById<SwitchCompat>(R.id.swichSosAlert).isChecked){

                    alertDialog.show()

                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId, "SOS",
                        true,alertDialog)
                }else{

                    alertDialog.show()
                    ServiceUtils.manageNotification(context,deviceModel.id,
                        deviceModel.groupId,"SOS",
                        false,alertDialog)
                }
            }

            // Lets the host open profile editing for this row's device.
            itemView.findViewById<ImageView>(R.id.ivProfileChange).setOnClickListener(View.OnClickListener {
                onDeviceClickListener.onEditProfileClick(deviceModel)
            })
        }
        /**
         * Reads the saved image list from SharedPreference under the ".savedImageList" key, once
         * for each check. Each entry's deviceId is converted to Int and compared with this device.
         */
        private fun setProfilePic(context: Context,deviceId: Int,isOnline : Boolean,vehicleListType : Int,){
            // A null list takes the else branch, which sets the same truck drawable for all five
            // types.
            if (SharedPreference.getSavedImageList(context, ".savedImageList") != null) {
                // A non-null but empty list skips the loop, so no image is set on this bind.
                if (SharedPreference.getSavedImageList(context, ".savedImageList")?.size!! > 0) {
                    val deviceImageList = SharedPreference.getSavedImageList(context, ".savedImageList")
                    for (index in 0 until (deviceImageList?.size!!)) {
                        // On a match, the saved drawable is applied and the loop stops. Every
                        // earlier non-matching entry has already set the default image, and this
                        // replaces it.
                        if (deviceId == deviceImageList[index]!!.deviceId!!.toInt()) {
                            (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(deviceImageList[index]!!.drawable!!)
                            // A saved image was found; later entries must not replace it with the default
                            break
                        } else {
                            // Each non-matching entry reapplies the status-based default. With no
                            // match at all, the row ends with that default. For example, with
                            // entries for devices 5 and 9 and deviceId 9, the default is set once
                            // and then replaced by entry 9's drawable.
                            when (vehicleListType) {
                                Constant.RUNNING -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.running_car)
                                Constant.IDLE -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.idle_car)
                                Constant.STOP -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.stop_car)
                                Constant.OFFLINE -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.offline_car)
                                Constant.INACTIVE -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.inactive_car)
                            }
                        }
                    }
                }
            } else {
                // Every type maps to the same drawable in this branch.
                when (vehicleListType) {
                    Constant.RUNNING -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.trukk)
                    Constant.IDLE -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.trukk)
                    Constant.STOP -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.trukk)
                    Constant.OFFLINE -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.trukk)
                    Constant.INACTIVE -> (itemView.findViewById(R.id.iv_cars) as ImageView).setImageResource(R.drawable.trukk)
                }
            }
        }

        /**
         * The ignition icon is the same either way; only the On/Off text and its green or red
         * colour change. Speed text is green only when isSpeed is true. The three divider views
         * take notificationViewColor. Four layouts are restyled through
         * linearLayoutBackgroundChanger, each with its own caller mode.
         */
        private fun setAdapterColor(context: Context, isIgnition: Boolean,  isSpeed: Boolean, notificationViewColor : String, headingViewColor : String, headerFooterColor : Int, boundaryColor : String, deviceListType: Int) {
            if (isIgnition) {
                (itemView.findViewById(R.id.iv_ignition) as ImageView)
                    .setImageResource(R.drawable.ignition)

                (itemView.findViewById(R.id.txt_ignition) as TextView).text = "On"
                (itemView.findViewById(R.id.txt_ignition) as TextView).setTextColor(Color.parseColor("#4CAF50"))

            } else {
                (itemView.findViewById(R.id.iv_ignition) as ImageView)
                    .setImageResource(R.drawable.ignition)

                (itemView.findViewById(R.id.txt_ignition) as TextView).text = "Off"
                (itemView.findViewById(R.id.txt_ignition) as TextView).setTextColor(Color.parseColor("#FF0000"))

            }


            if (isSpeed) {

                (itemView.findViewById(R.id.tv_speed) as TextView).setTextColor(Color.parseColor("#4CAF50"))

            } else {

                (itemView.findViewById(R.id.tv_speed) as TextView).setTextColor(Color.parseColor("#F30909"))

            }

            //Change background color of device status
            itemView.findViewById<View>(R.id.v2).setBackgroundColor(Color.parseColor(notificationViewColor))
            // Both remaining divider views get the same colour as v2.
            itemView.findViewById<View>(R.id.v3).setBackgroundColor(Color.parseColor(notificationViewColor))
            itemView.findViewById<View>(R.id.v4).setBackgroundColor(Color.parseColor(notificationViewColor))
            // Mode 2 gives the detail block a 3-pixel border in boundaryColor, filled with the
            // status colour resource.
            linearLayoutBackgroundChanger(context,headerFooterColor,itemView.findViewById(R.id.ly_device_detail),boundaryColor,2,deviceListType)

            // Mode 3 gives the button bar a 1-pixel border and a light fill chosen from
            // deviceListType. headerFooterColor is ignored in this mode.
            linearLayoutBackgroundChanger(context,headerFooterColor,itemView.findViewById(R.id.ly_button),boundaryColor,3,deviceListType)
            // The outer button container uses mode 2, the same as the detail block.
            linearLayoutBackgroundChanger(context,headerFooterColor,itemView.findViewById(R.id.ly_button_main),boundaryColor,2,deviceListType)
            // Mode 1 fills the notification area with white and squares its corners, keeping the
            // boundary-coloured border.
            linearLayoutBackgroundChanger(context,R.color.white,itemView.findViewById(R.id.llNotification),boundaryColor,1,deviceListType)

        }

        /**
         * mutate() gives this view its own drawable state, so recolouring one row does not change
         * other views whose backgrounds came from the same resource. The cast requires the layout
         * background to be a GradientDrawable; any other type throws ClassCastException. A caller
         * value other than 1, 2 or 3 changes nothing.
         */
        private fun linearLayoutBackgroundChanger(context: Context, statusColor: Int, linearLayout: LinearLayout, borderColor: String, caller: Int, deviceListType: Int) {
            val drawable = linearLayout.background.mutate() as GradientDrawable
            // Mode 1 sets a zero corner radius, a 3-pixel stroke and the given colour resource.
            if (caller == 1){
                drawable.cornerRadius = 0.0f
                drawable.setStroke(3, ColorStateList.valueOf(Color.parseColor(borderColor)))
                drawable.setColor(context.resources.getColor(statusColor))
                linearLayout.background = drawable
            }
            // Each type check is independent. At most one matches, since deviceListType holds a
            // single value. For an unknown type, the new stroke is applied but the fill stays as
            // it was.
            if (caller == 3){
                drawable.setStroke(1, ColorStateList.valueOf(Color.parseColor(borderColor))); // border width and color
                if (deviceListType == Constant.RUNNING){
                    drawable.setColor(context.resources.getColor(R.color.status_card_running_light))
                    linearLayout.background = drawable
                }
                if (deviceListType == Constant.IDLE){
                    drawable.setColor(context.resources.getColor(R.color.status_card_idle_light))
                    linearLayout.background = drawable
                }
                if (deviceListType == Constant.OFFLINE){
                    drawable.setColor(context.resources.getColor(R.color.status_card_offline_light))
                    linearLayout.background = drawable
                }
                if (deviceListType == Constant.INACTIVE){
                    drawable.setColor(context.resources.getColor(R.color.status_card_inactive_light))
                    linearLayout.background = drawable
                }
                if (deviceListType == Constant.STOP){
                    drawable.setColor(context.resources.getColor(R.color.status_card_stop_light))
                    linearLayout.background = drawable
                }

            }
            // Mode 2 keeps the drawable's corner radius and applies a 3-pixel stroke and the given
            // colour resource.
            if (caller == 2){
                drawable.setStroke(3, ColorStateList.valueOf(Color.parseColor(borderColor)));
                drawable.setColor(context.resources.getColor(statusColor))
                linearLayout.background = drawable
            }

        }

        private fun relativeLayoutBackgroundChanger(context: Context, statusColor: Int, relativeLayout: RelativeLayout, borderColor: String) {
            val drawable = relativeLayout.background.mutate() as GradientDrawable
            drawable.setStroke(3, ColorStateList.valueOf(Color.parseColor(borderColor)))
            drawable.setColor(context.resources.getColor(statusColor))
            relativeLayout.background = drawable
        }

        /**
         * Checks every entry. An entry applies only when its deviceId equals this device and its
         * notificationType matches one of five names, ignoring case. If a device has two entries
         * of the same type, the later one decides the switch.
         */
        private fun setNotificationStatus(deviceId: Int, pushNotificationStatusList: ArrayList<PushNotificationStatusModel>, position: Int){
            // Holders are reused, so every switch is cleared first. A device with no matching
            // entries then shows all alerts off instead of the previous device's settings.
            for (switchId in intArrayOf(R.id.tb_notification_overspeed, R.id.tb_parking, R.id.tb_notification_igni, R.id.switch_tamperingAlert, R.id.swichSosAlert)) {
                itemView.findViewById<SwitchCompat>(switchId).isChecked = false
            }
            // An empty list leaves all five switches unchecked.
            if(pushNotificationStatusList.size > 0){
                for (i in 0 until pushNotificationStatusList.size){
                    if (deviceId == pushNotificationStatusList[i].deviceId){
                        if (pushNotificationStatusList[i].notificationType.equals("OVER_SPEED_ALERT", true)) {

                            (itemView.findViewById<SwitchCompat>(R.id.tb_notification_overspeed)) .setChecked(pushNotificationStatusList[i].isPushNotify)
                        }
                        if (pushNotificationStatusList[i].notificationType.equals("OUT_ALERT", true)) {
                            (itemView.findViewById<SwitchCompat>(R.id.tb_parking)).setChecked(pushNotificationStatusList[i].isPushNotify)
                        }
                        if (pushNotificationStatusList[i].notificationType.equals("IGNITION_ON", true)) {
                            (itemView.findViewById<SwitchCompat>(R.id.tb_notification_igni)).setChecked(pushNotificationStatusList[i].isPushNotify)
                        }

                        if (pushNotificationStatusList[i].notificationType.equals("TAMPERING_ALERT", true)) {
                            (itemView.findViewById<SwitchCompat>(R.id.switch_tamperingAlert)).setChecked(pushNotificationStatusList[i].isPushNotify)
                        }

                        if (pushNotificationStatusList[i].notificationType.equals("SOS", true)) {
                            (itemView.findViewById<SwitchCompat>(R.id.swichSosAlert)).setChecked(pushNotificationStatusList[i].isPushNotify)
                        }


                    }
                }
            }
            }
    }
}
