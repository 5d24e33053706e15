/*
 * Shows a list of alert notifications in a RecyclerView, one styled card per alert, and opens an
 * address popup when a card's icon is tapped. onCreateViewHolder inflates each row and
 * onBindViewHolder passes the row's model to the holder's bind. bind fills the text fields and
 * then picks an icon, label and colors by notification type through cardSetter, which restyles
 * each bordered section through the two background-changer helpers. Tapping either icon
 * reverse-geocodes the alert's coordinates on a pool thread, then builds and shows a dialog on the
 * main thread. The adapter keeps the context and list it was given, and the dialog field is
 * reassigned on every popup.
 */
package melriria.com.traccar.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.location.Geocoder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import melriria.com.traccar.R
import melriria.com.traccar.models.AlertsNotificationModel
import melriria.com.traccar.utils.DatesUtils
import melriria.com.traccar.utils.ExecutorUtils
import melriria.com.traccar.utils.StringUtils

/**
 * Item count and positions are read straight from notificationList, so the list and the positions
 * RecyclerView knows about must stay in step through the usual notify calls.
 */
class AlertNotificationAdapter(var context: Context,
    val notificationList: ArrayList<AlertsNotificationModel>) :
    RecyclerView.Adapter<AlertNotificationAdapter.AlertNotificationHolder>() {

    /**
     * Looks up every child view by id on each call instead of caching references, so bind and
     * cardSetter always act on the row the holder currently wraps.
     */
    class AlertNotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(
            context: Context,
            alertNotificationModel: AlertsNotificationModel,
            position: Int,
        ) {
            // The event time is parsed with an ISO-style pattern that has milliseconds and a
            // numeric zone offset, and is shown as day/month/year with a 12-hour clock and AM/PM
            // marker.
            itemView.findViewById<TextView>(R.id.tvTimeValue).text =
                DatesUtils.uTCToLocal(
                    alertNotificationModel.eventTime,
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    "dd/MM/yyyy hh:mm aa",
                )
            itemView.findViewById<TextView>(R.id.tvVehicleNumberValue).text =
                alertNotificationModel.deviceName
            itemView.findViewById<TextView>(R.id.tvSpeedValue).text =
                StringUtils.checkEmptyOrNull(alertNotificationModel.eventValue)
            // Each coordinate is rounded to five decimals, so 12.3456789 shows as 12.34568, and
            // latitude sits above longitude on its own line.
            itemView.findViewById<TextView>(R.id.tvLocationValue).text =
                String.format("%.5f", alertNotificationModel.latitude) +
                        " \n " + String.format("%.5f", alertNotificationModel.longitude)

            // The geofence label is written only when the name differs from the empty string, and
            // it is then wrapped in parentheses.
            if (alertNotificationModel.geofenceName != "") {
                itemView.findViewById<TextView>(R.id.tvGeoname).text = "( " + alertNotificationModel.geofenceName + " )"
            }

            Log.d("Nottifyy", alertNotificationModel.notificationType)
            // Each known type maps to an icon, a border hex color, a fill color resource, the
            // topLeft flag and a display label. Only OVER_SPEED_ALERT passes false, so only speed
            // cards show the info icon and speed row. A type matching no branch gets no cardSetter
            // call, so its icon, label and colors are left untouched.
            when (alertNotificationModel.notificationType) {
                "OVER_SPEED_ALERT" -> {
                    cardSetter(
                        context, R.drawable.overspeed_new,
                        "#EDB108", R.color.overspeed_bg_color, false,
                        "OverSpeeding"
                    )
                }
                "OUT_ALERT" -> {
                    cardSetter(
                        context, R.drawable.parking,
                        "#C1272D", R.color.parking_bg_color, true,
                        "Parking Violation/Theft Alert"
                    )
                }

                "USER_IN_ALERT" -> {
                    cardSetter(
                        context, R.drawable.enter_geofence,
                        "#3AB35A", R.color.ignitionOn_bg_color, true,
                        "Geofence Enter"
                    )
                }

                "USER_OUT_ALERT" -> {
                    cardSetter(
                        context, R.drawable.exit_geofence,
                        "#EA4E2D", R.color.tampering_bg_color, true,
                        "Geofence Exit"
                    )
                }

                "IGNITION_ON" -> {
                    cardSetter(
                        context, R.drawable.ignition_on,
                        "#3AB35A", R.color.ignitionOn_bg_color, true,
                        "Ignition ON"
                    )
                }

                "IGNITION_OFF" -> {
                    cardSetter(
                        context, R.drawable.ignition_off,
                        "#1a78e3", R.color.ignitionOff_bg_color, true,
                        "Ignition Off"
                    )
                }

                "SOS" -> {
                    cardSetter(
                        context, R.drawable.tampering,
                        "#EA4E2D", R.color.tampering_bg_color, true,
                        "SOS"
                    )
                }

                "TAMPERING_ALERT" -> {
                    cardSetter(
                        context, R.drawable.tampering,
                        "#EA4E2D", R.color.tampering_bg_color, true,
                        "Tampering Alert"
                    )
                }

            }
        }

        // topLeft shows the alert popup icon and hides the info icon and speed row
        @SuppressLint("SetTextI18n")
        private fun cardSetter(
            context: Context, icon: Int, borderColor: String, color: Int,
            topLeft: Boolean, notificationType: String,
        ) {

            // The info icon and the alert-popup container are shown alternately, so each card
            // shows one of the two tappable icons. The speed row follows the info icon.
            if (topLeft) {
                itemView.findViewById<ImageView>(R.id.ivInfo).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_ivAlert).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_speed).visibility =
                    View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.ivInfo).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_ivAlert).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_speed).visibility =
                    View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.tvAlertType).text =
                notificationType

            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
            // borderColor must stay in a form such as #RRGGBB, as every branch of bind passes.
            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.ivAlertPopup), ColorStateList.valueOf(
                    Color.parseColor(borderColor)
                )
            )

            // The outer card keeps a white fill and only takes the type's border color as its
            // stroke. The inner sections below are filled with the type's color resource.
            linearLayoutBackgroundChanger(
                context = context,
                statusColor = R.color.white,
                linearLayout = itemView.findViewById<LinearLayout>(R.id.mainLinearLayout),
                colorCode = borderColor
            )

            // The dividers and field captions all reuse the border color, so a card reads in one
            // accent color.
            itemView.findViewById<View>(R.id.viewLocation).setBackgroundColor(
                Color.parseColor(
                    borderColor
                )
            )

            itemView.findViewById<View>(R.id.viewTime).setBackgroundColor(
                Color.parseColor(
                    borderColor
                )
            )

            itemView.findViewById<View>(R.id.viewVehicle).setBackgroundColor(
                Color.parseColor(
                    borderColor
                )
            )

            itemView.findViewById<View>(R.id.viewSpeed).setBackgroundColor(
                Color.parseColor(
                    borderColor
                )
            )

            itemView.findViewById<TextView>(R.id.tvVehicleNumberText)
                .setTextColor(Color.parseColor(borderColor))

            itemView.findViewById<TextView>(R.id.tvLocationText)
                .setTextColor(Color.parseColor(borderColor))

            itemView.findViewById<TextView>(R.id.tvTimeText)
                .setTextColor(Color.parseColor(borderColor))

            itemView.findViewById<TextView>(R.id.tvSpeedText)
                .setTextColor(Color.parseColor(borderColor))

            linearLayoutBackgroundChanger(
                context = context,
                statusColor = color,
                linearLayout = itemView.findViewById<LinearLayout>(R.id.ll_vehicle),
                colorCode = borderColor
            )

            relativeLayoutBackgroundChanger(
                context = context,
                statusColor = color,
                relativeLayout = itemView.findViewById<RelativeLayout>(R.id.rl_notification),
                colorCode = borderColor
            )

            linearLayoutBackgroundChanger(
                context = context,
                statusColor = color,
                linearLayout = itemView.findViewById<LinearLayout>(R.id.llTime),
                colorCode = borderColor
            )

            linearLayoutBackgroundChanger(
                context = context,
                statusColor = color,
                linearLayout = itemView.findViewById<LinearLayout>(R.id.ll_ivAlert),
                colorCode = borderColor
            )

            linearLayoutBackgroundChanger(
                context = context,
                statusColor = color,
                linearLayout = itemView.findViewById<LinearLayout>(R.id.ll_speed),
                colorCode = borderColor
            )

            linearLayoutBackgroundChanger(
                context = context,
                statusColor = color,
                linearLayout = itemView.findViewById<LinearLayout>(R.id.ll_location),
                colorCode = borderColor
            )

            // The type icon is set last, after all backgrounds have been restyled.
            itemView.findViewById<ImageView>(R.id.iv_alertIcon)
                .setImageResource(icon)
        }

        /**
         * mutate() gives this view's drawable its own state, so changing the stroke and fill does
         * not spread to other views built from the same background resource. The cast requires the
         * layout's background to be a GradientDrawable, such as a shape drawable, or it throws.
         * The stroke width of 3 is in pixels.
         */
        private fun linearLayoutBackgroundChanger(
            context: Context, statusColor: Int,
            linearLayout: LinearLayout, colorCode: String,
        ) {
            val drawable: GradientDrawable =
                linearLayout.background.mutate() as GradientDrawable

            drawable.setStroke(3, ColorStateList.valueOf(Color.parseColor(colorCode)))
            drawable.setColor(context.resources.getColor(statusColor))
            linearLayout.background = drawable
        }

        /**
         * Works the same way as the LinearLayout version and differs only in the view type it
         * accepts.
         */
        private fun relativeLayoutBackgroundChanger(
            context: Context, statusColor: Int,
            relativeLayout: RelativeLayout, colorCode: String,
        ) {
            val drawable: GradientDrawable =
                relativeLayout.background.mutate() as GradientDrawable

            drawable.setStroke(3, ColorStateList.valueOf(Color.parseColor(colorCode)))
            drawable.setColor(context.resources.getColor(statusColor))
            relativeLayout.background = drawable
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertNotificationHolder {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        return AlertNotificationHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.row_notification_alert_new, parent, false))
    }

    override fun onBindViewHolder(holder: AlertNotificationHolder, position: Int) {
        // Both click listeners capture this model, so a tap always geocodes the alert that was
        // bound at this position.
        var alertNotificationModel = notificationList[position]
        holder.bind(context = context, notificationList[position], position)
        holder.itemView.findViewById<ImageView>(R.id.ivAlertPopup).setOnClickListener {
            // Geocoder.getFromLocation blocks on lookup work, so it runs on the pool. The dialog
            // is then built on the main thread, because views and dialogs must be touched from the
            // UI thread.
            ExecutorUtils.getInstance().executeOnPool {
                val addressFromLatLng = getAddressFromLatLng(alertNotificationModel.latitude,alertNotificationModel.longitude)
                ExecutorUtils.getInstance().executeOnMain { showInfo(context, "Address : ", addressFromLatLng,alertNotificationModel) }
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivInfo).setOnClickListener {
            ExecutorUtils.getInstance().executeOnPool {
                val addressFromLatLng = getAddressFromLatLng(alertNotificationModel.latitude,alertNotificationModel.longitude)
                ExecutorUtils.getInstance().executeOnMain { showInfo(context, "Address : ", addressFromLatLng,alertNotificationModel) }
            }
        }
        // A holder marked not recyclable is not returned to RecyclerView's recycled pool, so the
        // per-type styling applied above is not carried over to another row through that pool.
        holder.setIsRecyclable(false)
    }

    /**
     * Returns the first address line of the first match. It returns "NA" when there is no match or
     * when the lookup throws IOException. Other exceptions are not caught and reach the pool task.
     */
    private fun getAddressFromLatLng(lat: Double, lng: Double): String {
        var address = "NA"
        val geoCoder = Geocoder(context, Locale.getDefault())
        try {
            // Asks for at most one result, since only the first one is used.
            val addresses = geoCoder.getFromLocation(lat, lng, 1)
            if (!addresses.isNullOrEmpty()) {
                address = addresses[0].getAddressLine(0)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return address
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    /**
     * Assigned in showInfo before the OK button can be tapped, and it always holds the most
     * recently created dialog. OK therefore cancels the last dialog built.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Builds the dialog text as keys, a space, then values. With keys "Address : " and no geocode
     * match, this gives "Address :  NA" with two spaces. The data argument is accepted alongside
     * these.
     */
    private fun showInfo(context: Context, keys: String, values: String, data: AlertsNotificationModel) {

        val li = LayoutInflater.from(context)
        val dialogView = li.inflate(R.layout.layout_popup_location, null)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
        val btnViewLocation = dialogView.findViewById<Button>(R.id.btnViewLocation)
        btnOk.setOnClickListener {
            alertDialog.cancel()
        }
        tvInfo.text = "$keys $values"
        val builder = AlertDialog.Builder(context)
        builder.setOnDismissListener {

        }
        builder.setView(dialogView)
        alertDialog = builder.create()
        // The title feature is requested on the created dialog before show() adds its content,
        // which is required for it to take effect.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.attributes.windowAnimations = R.drawable.dialog_bg_info
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

}
