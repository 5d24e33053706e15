/*
 * Supplies the popup shown over a vehicle marker on a Google Map, filled from a
 * PopupOnVehicleClickModel or, without one, from a speed value alone. One view is inflated in init
 * and refilled by rendowWindowText on each call. Any value not rewritten on a call keeps what an
 * earlier call set. Only the marker with one fixed id gets this view; other markers receive null
 * and fall back to the map's default window.
 */
package melriria.com.traccar.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import kotlin.math.roundToInt

import melriria.com.traccar.R
import melriria.com.traccar.models.PopupOnVehicleClickModel

class CustomInfoWindowForGoogleMap(
    context: Context,
    private val mPopupOnVehicleClickModel: PopupOnVehicleClickModel?,
    private val mSpeed: String,
    isCenter: Boolean
) : GoogleMap.InfoWindowAdapter {
    private var mWindow: View
    var mContext = context

    init {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        mWindow = (context as Activity).layoutInflater.inflate(R.layout.layout_popup_on_vehicle_click, null)
    }

    private fun rendowWindowText(marker: Marker, view: View) {
        if (mPopupOnVehicleClickModel!=null) {
            val tvVehicleNumber = view.findViewById<TextView>(R.id.tvVehicleNumber)
            val tvAddressType = view.findViewById<TextView>(R.id.tvAddressType)
            val tvParkingValue = view.findViewById<TextView>(R.id.tvParkingValue)
            val tvSpeedValueType = view.findViewById<TextView>(R.id.tvSpeedValueType)
            val tvIgnitionValue = view.findViewById<TextView>(R.id.tvIgnitionValue)
            val tvPowerValue = view.findViewById<TextView>(R.id.tvPowerValue)
            val tvOdodmeterType = view.findViewById<TextView>(R.id.tvOdodmeterType)
            tvVehicleNumber.text = mPopupOnVehicleClickModel.vehicleName
            if (mPopupOnVehicleClickModel.isParking) {
                tvParkingValue.text = StringUtils.getString(mContext, R.string.on)
            } else {
                tvParkingValue.text = StringUtils.getString(mContext, R.string.off)
            }
            // Speed is converted by Utils.knotsToKilometrePerHour and shown with two decimals plus
            // " km/hr"; an empty speed shows 0.0 km/hr.
            if ((StringUtils.checkEmptyOrNull(mPopupOnVehicleClickModel.speed) != "")) {
                tvSpeedValueType.text = String.format(
                    "%.2f",
                    Utils.knotsToKilometrePerHour(mPopupOnVehicleClickModel.speed.toDouble())
                ) + " km/hr"
            } else {
                tvSpeedValueType.text = "0.0 km/hr"
            }
            // The raw value, before conversion, feeds the ignition check below.
            val speed =
                if ((StringUtils.checkEmptyOrNull(mPopupOnVehicleClickModel.speed) != "")) mPopupOnVehicleClickModel.speed.toDouble()
                else 0.0

            // Ignition shows on when the flag is set or the speed is above zero, even if the flag
            // is false.
            if (mPopupOnVehicleClickModel.ignition || speed > 0.0) {
                tvIgnitionValue.text = StringUtils.getString(mContext, R.string.on)
            } else {
                tvIgnitionValue.text = StringUtils.getString(mContext, R.string.off)
            }
            // Power shows on only for a parsed value above 0; empty, zero or negative values show
            // off.
            if (StringUtils.checkEmptyOrNull(mPopupOnVehicleClickModel.power) != "") {
                if (mPopupOnVehicleClickModel.power.toDouble() > 0.0) {
                    tvPowerValue.text = StringUtils.getString(mContext, R.string.on)
                } else {
                    tvPowerValue.text = StringUtils.getString(mContext, R.string.off)
                }
            } else {
                tvPowerValue.text = StringUtils.getString(mContext, R.string.off)
            }
            // The address is looked up only when both coordinates are present; otherwise the text
            // view keeps whatever it held before.
            if (StringUtils.checkEmptyOrNull(mPopupOnVehicleClickModel.latitude) != "" && StringUtils.checkEmptyOrNull(
                    mPopupOnVehicleClickModel.longitude
                ) != ""
            ) {
                tvAddressType.text = Utils.getAddressFromLatLng(
                    mContext,
                    mPopupOnVehicleClickModel.latitude.toDouble(),
                    mPopupOnVehicleClickModel.longitude.toDouble()
                )
            }
            if (StringUtils.checkEmptyOrNull(mPopupOnVehicleClickModel.odometer) != "") {
                // The odometer is rounded to a whole number, so 1234.6 becomes "1235 km".
                tvOdodmeterType.text = mPopupOnVehicleClickModel.odometer.toDouble().roundToInt()
                    .toString() + " km"
            }
        } else if ((StringUtils.checkEmptyOrNull(mSpeed) != "")) {
            val tvSpeedValueType = view.findViewById<TextView>(R.id.tvSpeedValueType)
            tvSpeedValueType.text =
                String.format("%.2f", Utils.knotsToKilometrePerHour(mSpeed.toDouble())) + " km/hr"
        } else {
            val tvSpeedValueType = view.findViewById<TextView>(R.id.tvSpeedValueType)
            tvSpeedValueType.text = "0.0 km/hr"
        }
    }

    override fun getInfoContents(marker: Marker): View? {
        if (marker.id == "m0") {
            rendowWindowText(marker, mWindow)
            return mWindow
        }
        return null
    }

    /**
     * The map calls getInfoWindow first, and a non-null view here becomes the whole window, so
     * getInfoContents is then not used for this marker.
     */
    override fun getInfoWindow(marker: Marker): View? {
        if (marker.id == "m0") {
            rendowWindowText(marker, mWindow)
            return mWindow
        }
        return null
    }

}
