/*
 * Offers a fixed grid of four vehicle images in a bottom sheet and records the tapped one as the
 * image for the device id the sheet was opened with. The chosen drawable is written to the saved
 * image list under ".savedImageList", replacing any earlier entry for that id. Only then is the
 * listener from setOnVehicleSelectedListener told, and the sheet dismissed. Title and id travel
 * through the fragment arguments so they survive recreation.
 */
package melriria.com.traccar.deviceAdapter.vehicleImageAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import melriria.com.traccar.R
import melriria.com.traccar.fragment.BaseBottomSheetFragment
import melriria.com.traccar.utils.SharedPreference

/**
 * Bottom sheet for choosing the image of a vehicle
 */
class VehicleImageListFragment(
    context: Context? = null,
    private var title:String = "",
    private var id:String = ""
) : BaseBottomSheetFragment() {
    /**
     * Copies the constructor values into arguments; when the fragment is recreated through its
     * no-argument constructor, the framework restores the saved arguments, and onCreate reads
     * title and id back from them.
     */
    init {
        arguments = Bundle().apply { putString("title", title); putString("id", id) }
    }
     private var vehicleImageArrayList: ArrayList<VehicleImageModel> = ArrayList();
     private var vehicleSetterAdapter: VehicleImageSetterAdapter? = null
    private var onVehicleSelectedListener: OnVehicleImageSelected? = null
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = requireArguments().getString("title", "")
        id = requireArguments().getString("id", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_vehicle_select_fragment, container, false)
    }

    override fun initUi(view: View?) {

        requireView().findViewById<TextView>(R.id.tvTitle).text=title

        // Four fixed options; in the three-column grid they fill one full row and one cell of a
        // second row.
        vehicleImageArrayList.add(createVehicleModel("Bike", R.drawable.bike))
        vehicleImageArrayList.add(createVehicleModel("Tractor", R.drawable.tractor_icon))
        vehicleImageArrayList.add(createVehicleModel("Truck", R.drawable.truck_icon))
        vehicleImageArrayList.add(createVehicleModel("Water Tanker", R.drawable.water_tanker_icon))

        requireView().findViewById<RecyclerView>(R.id.rvImageSelector).layoutManager =
            GridLayoutManager(context, 3)
        vehicleSetterAdapter =
            VehicleImageSetterAdapter(
                requireActivity(),
                object : VehicleImageSetterAdapter.OnVehicleImageSelected {
                    // Saves first so the stored mapping is updated before the listener reacts,
                    // then closes the sheet.
                    @SuppressLint("CommitPrefEdits")
                    override fun onDeviceSelected(vehicleImageModel: VehicleImageModel) {
                        saveImageListToPreferences(vehicleImageModel)
                        onVehicleSelectedListener?.onVehicleSelectedListener(vehicleImageModel)
                        dismissAllowingStateLoss()
                    }

                },
                vehicleImageArrayList
            )
        requireView().findViewById<RecyclerView>(R.id.rvImageSelector).adapter = vehicleSetterAdapter
        vehicleSetterAdapter!!.setVehicleImageList(vehicleImageArrayList)
    }

    /**
     * Only name and drawable are set; the model's id stays empty because this fragment holds the
     * device id itself.
     */
    private fun createVehicleModel(title: String, imgae: Int): VehicleImageModel {
        val vehicleImageModel = VehicleImageModel()
        vehicleImageModel.name = ""+title
        vehicleImageModel.drawable = imgae
        return vehicleImageModel
    }


    override fun setData(view: View?) {
    }

    override fun initialiseListener(view: View?) {
    }

    fun setOnVehicleSelectedListener(onVehicleSelectedListener: OnVehicleImageSelected) {
        this.onVehicleSelectedListener = onVehicleSelectedListener
    }

    /**
     * Keeps one entry per device: the first block drops the existing entry for id, and the second
     * appends the new one. Example: the saved list is [A→bike, B→truck], id is "a" and tractor is
     * chosen. The first block removes A, because ids compare ignoring case, and saves [B→truck].
     * The second block appends to give [B→truck, a→tractor].
     */
    private fun saveImageListToPreferences(vehicleImageModel: VehicleImageModel)
    {
        var selectedModelData=-1;

        if (SharedPreference.getSavedImageList(context, ".savedImageList")!=null && SharedPreference.getSavedImageList(context, ".savedImageList").size>0)
        {
            var previousData = SharedPreference.getSavedImageList(
                context,
                ".savedImageList"
            )
            // Keeps the index of the last case-insensitive match; -1 means the device has no saved
            // entry and nothing is removed.
            for (i in 0 until previousData.size)
            {
                if (previousData.get(i).deviceId.equals(id,true))
                {
                    selectedModelData=i;
                }

            }
            if (selectedModelData!=(-1))
            {

                previousData.removeAt(selectedModelData)
            }
            // The stored list is cleared before the shortened list is written back under the same
            // key.
            SharedPreference.removeSavedImageList(context);
            SharedPreference.saveImageWithVehicles(context,".savedImageList",previousData)
        }


        // Re-reads the list written above; if it is null or empty, for instance after removing the
        // device's only entry, a new one-element list is saved instead of an appended one.
        if (SharedPreference.getSavedImageList(context,".savedImageList")!=null) {
            if (SharedPreference.getSavedImageList(context,".savedImageList").size > 0) {
                var previousData = SharedPreference.getSavedImageList(
                    context,
                    ".savedImageList"
                )
                var savedImageData = SavedImageModel()
                savedImageData.deviceId = id
                savedImageData.drawable = vehicleImageModel.drawable
                previousData.add(savedImageData)

                SharedPreference.saveImageWithVehicles(context, ".savedImageList", previousData)
            } else {
                val previousData:ArrayList<SavedImageModel> = ArrayList()
                var savedImageData = SavedImageModel()
                savedImageData.deviceId = id
                savedImageData.drawable = vehicleImageModel.drawable
                previousData.add(savedImageData)

                SharedPreference.saveImageWithVehicles(context, ".savedImageList", previousData)
            }
        } else {
            var previousData:ArrayList<SavedImageModel> = ArrayList()
            var savedImageData = SavedImageModel()
            savedImageData.deviceId = id
            savedImageData.drawable = vehicleImageModel.drawable
            previousData.add(savedImageData)

            SharedPreference.saveImageWithVehicles(context, ".savedImageList", previousData)
        }

    }


    interface OnVehicleImageSelected {
        fun onVehicleSelectedListener(vehicleImageModel: VehicleImageModel?)
    }

    companion object {
        val TAG = VehicleImageListFragment::class.java.canonicalName
    }
}
