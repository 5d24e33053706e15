/*
 * Shows a list of FilterListModel names in a RecyclerView, one row_devices row per item, and
 * reports the tapped item through OnDeviceSelectionListener. Rows come only from the list last
 * passed to setFilterListModels, so nothing appears until that method has been called.
 */
package melriria.com.traccar.deviceAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import melriria.com.traccar.R

class FilterListAdapter(var context: Context,private val onDeviceSelectionListener: OnDeviceSelectionListener,private val filterList: ArrayList<FilterListModel>) :
    RecyclerView.Adapter<FilterListAdapter.FilterListHolder>() {
   /**
    * Starts empty, so getItemCount is zero until setFilterListModels fills it; keeping a separate
    * list means clearing it never empties the caller's list.
    */
   private var arrayFilterListModel:ArrayList<FilterListModel> = ArrayList();


    class FilterListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("UseCompatLoadingForDrawables")
        fun bind(context: Context, filterListModel: FilterListModel, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_device).text =  filterListModel.name
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterListHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem =
            layoutInflater.inflate(R.layout.row_devices, parent, false)
        return FilterListHolder(listItem)
    }

    override fun onBindViewHolder(holder: FilterListHolder, position: Int) {
        val  filterListModel= arrayFilterListModel[position]
        // The click target is the name TextView, and the lambda captures this row's model, so a
        // tap reports the item that was bound to the row.
        holder.itemView.findViewById<TextView>(R.id.tv_device).setOnClickListener {
            onDeviceSelectionListener.onDeviceSelected(filterListModel)
        }
        holder.bind(context, filterListModel, position)
    }

    /**
     * Number of filter items currently shown
     */
    override fun getItemCount(): Int {
        return arrayFilterListModel.size
    }

    /**
     * Copies the given list rather than keeping it, then redraws every row; the argument must be
     * non-null, because the !! assertion throws otherwise.
     */
    fun setFilterListModels(arrayFilterListModelNew: ArrayList<FilterListModel>?) {
        this.arrayFilterListModel.clear()
        arrayFilterListModel.addAll(arrayFilterListModelNew!!)
        notifyDataSetChanged()
    }

    interface OnDeviceSelectionListener{
        fun onDeviceSelected(filterListModel: FilterListModel)
    }
}
