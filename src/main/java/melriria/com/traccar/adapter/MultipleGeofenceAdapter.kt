/*
 * Lists the geofences attached to a device. Each row has a spinner for its alert type, a save icon
 * for the type and a delete icon to detach the geofence. Both icons pass three things to the
 * callbacks: the row's GeoFenceAndNotification, its adapter position and the spinner itself. The
 * handler therefore reads the chosen type from the spinner at tap time, not from the model.
 */
package melriria.com.traccar.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import melriria.com.traccar.R
import melriria.com.traccar.models.attachGeofencedwithdevicemodel.GeoFenceAndNotification

class MultipleGeofenceAdapter(
    var context: Context,
    var geofencesModel: ArrayList<GeoFenceAndNotification>,
    var onSaveTypeClick: OnSaveTypeClick,
    var onDeleteClick: OnDeleteClick
) : RecyclerView.Adapter<MultipleGeofenceAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun onBind(geofenceModel: GeoFenceAndNotification) {
            geofenceModel.geofence
            // The spinner entries are fixed in this order, and the setSelection indexes below
            // depend on it: 0 IN_ALERT, 1 OUT_ALERT, 2 BOTH.
            val alertList = ArrayList<String>()
            alertList.add("IN_ALERT")
            alertList.add("OUT_ALERT")
            alertList.add("BOTH")
            val alertSpinnerAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, alertList)
            itemView.findViewById<Spinner>(R.id.spinnerSelectAlertType).adapter = alertSpinnerAdapter
            // Maps the stored type to a spinner index; for example, USER_INOUT_ALERT selects 2,
            // BOTH. Any other value leaves the new adapter on its first entry, IN_ALERT.
            if(geofenceModel.notificationType.toString() == "USER_IN_ALERT"){
                itemView.findViewById<Spinner>(R.id.spinnerSelectAlertType).setSelection(0)
            }
            if(geofenceModel.notificationType.toString() == "USER_OUT_ALERT"){
                itemView.findViewById<Spinner>(R.id.spinnerSelectAlertType).setSelection(1)
            }
            if(geofenceModel.notificationType.toString() == "USER_INOUT_ALERT"){
                itemView.findViewById<Spinner>(R.id.spinnerSelectAlertType).setSelection(2)
            }

            itemView.findViewById<TextView>(R.id.tvGeofenceName).text = geofenceModel.geofence.geofenceName

            // adapterPosition is read when the icon is tapped, not at bind time, so the callback
            // gets the row's position at that moment.
            itemView.findViewById<ImageView>(R.id.ivSaveChanges).setOnClickListener {
                onSaveTypeClick.onSaveClick(geofenceModel,adapterPosition,itemView.findViewById<Spinner>(R.id.spinnerSelectAlertType))
            }

            itemView.findViewById<ImageView>(R.id.ivDeleteAttachGeofence).setOnClickListener {
                onDeleteClick.onDelete(geofenceModel,adapterPosition,itemView.findViewById<Spinner>(R.id.spinnerSelectAlertType))
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.multiple_geofence_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recycling is off, so each holder keeps the spinner adapter and selection built for its
        // own item.
        holder.setIsRecyclable(false)
        val currentItem = geofencesModel[holder.adapterPosition]
        holder.onBind(currentItem)
    }

    override fun getItemCount(): Int {
        Log.d("GeofenceModelSize", geofencesModel.size.toString())
        return geofencesModel.size
    }

    /**
     * Save and delete both receive the Spinner, so the handler can read selectedItem itself, as
     * the confirmation classes in this package do.
     */
    interface OnSaveTypeClick {
        fun onSaveClick(geofenceModel: GeoFenceAndNotification,position:Int,view:Spinner)
    }

    interface OnDeleteClick {
        fun onDelete(geofenceModel: GeoFenceAndNotification,position:Int,view:Spinner)
    }
}
