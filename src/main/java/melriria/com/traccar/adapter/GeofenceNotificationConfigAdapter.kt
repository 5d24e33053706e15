/*
 * Shows one row per vehicle, each holding a nested list of the geofences attached to that vehicle.
 * onBind gathers the geofences of every attachDeviceWihGeofenceData entry whose deviceId matches
 * the row's vehicle. It gives them to a MultipleGeofenceAdapter, whose save and delete callbacks
 * carry this adapter, the holder and the vehicle. The attach icon reports the vehicle and the
 * row's position through onAddGeofenceClick.
 */
package melriria.com.traccar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melriria.com.traccar.activity.NotificationConfigurationActivity
import melriria.com.traccar.databinding.GeofenceNotifiConfigLayoutBinding
import melriria.com.traccar.models.DeviceModel
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.GeoFenceAndNotification
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.attachDeviceWihGeofenceData

class GeofenceNotificationConfigAdapter(
    var context: Context,
    var activity: NotificationConfigurationActivity,
    var deviceModels: ArrayList<DeviceModel>,
    var attachDeviceWihGeofenceData: ArrayList<attachDeviceWihGeofenceData>,
    var onAddGeofenceClick: OnAddGeofenceClick
) : RecyclerView.Adapter<GeofenceNotificationConfigAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: GeofenceNotifiConfigLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(deviceModel: DeviceModel) {
            binding.tvVehicleNumber.text = deviceModel.name
            // A vehicle may appear in several entries, and all their geofences are merged; with no
            // match the nested list is empty.
            val geofences = ArrayList<GeoFenceAndNotification>()
            for (data in attachDeviceWihGeofenceData) {
                if (data.deviceId == deviceModel.id) {
                    geofences.addAll(data.geoFenceAndNotification)
                }
            }
            // A fresh layout manager and adapter are set on each bind, since a recycled holder may
            // have shown another vehicle's geofences.
            binding.recyclerViewGeofenceCreated.layoutManager = LinearLayoutManager(context)
            binding.recyclerViewGeofenceCreated.adapter = MultipleGeofenceAdapter(
                context, geofences,
                GeofenceNotificationConfigAdapterViewHolderOnBindSaveClickClosure(this@GeofenceNotificationConfigAdapter, this, deviceModel),
                GeofenceNotificationConfigAdapterViewHolderOnBindDeleteClickClosure(this@GeofenceNotificationConfigAdapter, this, deviceModel)
            )
            binding.attachGeofenceIv.setOnClickListener {
                // adapterPosition is read when the icon is tapped, so it is the row's current
                // place in the list rather than the one at bind time.
                onAddGeofenceClick.onGeofenceClick(deviceModel, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(GeofenceNotifiConfigLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(deviceModels[position])
    }

    override fun getItemCount(): Int {
        return deviceModels.size
    }

    interface OnAddGeofenceClick {
        fun onGeofenceClick(deviceModel: DeviceModel, position: Int)
    }
}
