/*
 * Shows vehicle image choices in a RecyclerView, one row per model with its name and drawable, and
 * reports a tapped row to the caller through the OnVehicleImageSelected callback. Rows come from a
 * private list that setVehicleImageList replaces as a whole before redrawing every row, so the
 * adapter shows no rows until that method is called.
 */
package melriria.com.traccar.deviceAdapter.vehicleImageAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import melriria.com.traccar.R

class VehicleImageSetterAdapter(
    private val context: Context,
    private val onVehicleImageSelected: OnVehicleImageSelected,
    private val vehicleImages: ArrayList<VehicleImageModel>
) : RecyclerView.Adapter<VehicleImageSetterAdapter.VehicleSetterListHolder>() {

    /**
     * Backs every row; getItemCount and onBindViewHolder read it, and only setVehicleImageList
     * changes it.
     */
    private var vehicleImageList: ArrayList<VehicleImageModel> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleSetterListHolder {
        return VehicleSetterListHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_image_selector,
                                                                                   parent, false))
    }

    override fun onBindViewHolder(holder: VehicleSetterListHolder, position: Int) {
       // Set again on each bind, so a recycled row's listener is replaced and a tap reports the
       // model at the row's latest bound position.
       holder.itemView.setOnClickListener {
           onVehicleImageSelected.onDeviceSelected(vehicleImageList[position])
       }
        holder.bind(context,vehicleImageList[position],position)
    }

    /**
     * Empties the list first and then copies the argument in, so earlier entries never remain; a
     * null argument throws after the list has already been cleared.
     */
    fun setVehicleImageList(vehicleImageArrayList: ArrayList<VehicleImageModel>?) {
        vehicleImageList.clear()
        vehicleImageList.addAll(vehicleImageArrayList!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return vehicleImageList.size
    }

    class VehicleSetterListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(
            context: Context,
            vehicleImageModel: VehicleImageModel,
            position: Int
        ) {
            itemView.findViewById<TextView>(R.id.tvVehicleName).text =
                vehicleImageModel.name
            // The model's drawable is a resource ID applied as the ImageView background, not as
            // its image source.
            itemView.findViewById<ImageView>(R.id.ivVehicle).setBackgroundResource(vehicleImageModel.drawable)
        }
    }
    interface OnVehicleImageSelected {
        fun onDeviceSelected(vehicleImageModel: VehicleImageModel)
    }
}
