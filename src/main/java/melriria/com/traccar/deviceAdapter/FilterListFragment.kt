/*
 * Presents a searchable bottom-sheet list of FilterListModel items and hands back the one the user
 * taps. initUi builds a FilterListAdapter and loads the full arrayFilterListModel into it.
 * initialiseListener adds a debounced search box that rebuilds the adapter's rows from that same
 * full list. A tap goes to the listener set through setOnDeviceSelectionListener, and then the
 * sheet closes. The text watcher and onDestroyView share the timer field, and onDestroyView
 * cancels any search still pending.
 */
package melriria.com.traccar.deviceAdapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import melriria.com.traccar.R
import melriria.com.traccar.fragment.BaseBottomSheetFragment
import melriria.com.traccar.interfaces.OnTextChangedListener
import melriria.com.traccar.utils.ExecutorUtils

class FilterListFragment(context: Context? = null, val arrayFilterListModel: ArrayList<FilterListModel> = ArrayList(), private val title:String? = null) : BaseBottomSheetFragment() {
    var filterListAdapter: FilterListAdapter? = null
    private var onDeviceSelectionListener: OnDeviceSelectionListener? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_filter_list, container, false)
    }

    override fun initUi(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val tvHeading = view.findViewById<TextView>(R.id.txt_heading)
        tvHeading.text = title
        recyclerView.layoutManager = LinearLayoutManager(context)
        filterListAdapter =
            FilterListAdapter(requireActivity(), object : FilterListAdapter.OnDeviceSelectionListener {
                // Forwards the tap to the outer listener if one was set, then dismisses;
                // dismissAllowingStateLoss lets the sheet close even after the host's state has
                // been saved.
                override fun onDeviceSelected(filterListModel: FilterListModel) {
                    onDeviceSelectionListener?.onDeviceSelected(filterListModel)
                    dismissAllowingStateLoss()
                }
            }, arrayFilterListModel)
        recyclerView.adapter = filterListAdapter
        // Loads every item, so the sheet opens with the unfiltered list.
        filterListAdapter!!.setFilterListModels(arrayFilterListModel)
    }

    override fun setData(view: View) {}

    override fun initialiseListener(view: View) {
        view.findViewById<EditText>(R.id.et_search)
            .addTextChangedListener(object : OnTextChangedListener() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each keystroke cancels the previous timer and starts a new one, so the
                    // search runs only after typing has paused for 1000 ms; typing "tru" quickly
                    // schedules three tasks, but only the last one runs.
                    if (timer != null) {
                        timer!!.cancel()
                        timer = null
                    }
                    timer = Timer()
                    timer!!.schedule(object : TimerTask() {
                        override fun run() {
                            // TimerTask runs on the timer's background thread, so the adapter
                            // update is passed to ExecutorUtils.executeOnMain, because
                            // RecyclerView changes belong on the main thread.
                            ExecutorUtils.getInstance().executeOnMain {
                                val filterModel = java.util.ArrayList<FilterListModel>()
                                // Filters from the full arrayFilterListModel rather than the
                                // adapter's current rows, so deleting characters widens the
                                // results again. The match is a case-insensitive substring test on
                                // the trimmed query: " Tru " becomes "tru" and matches "Truck"; an
                                // empty query matches every item.
                                for (filterListModel in arrayFilterListModel) {
                                    if (filterListModel.name.lowercase(
                                            Locale.getDefault()
                                        ).contains(
                                            view.findViewById<EditText>(R.id.et_search).text.toString()
                                                .trim { it <= ' ' }
                                                .lowercase(
                                                    Locale.getDefault()
                                                )
                                        )
                                    ) {
                                        filterModel.add(filterListModel)
                                    }
                                }
                                // Relies on initUi having created the adapter before the timer
                                // fires.
                                filterListAdapter!!.setFilterListModels(filterModel)
                                println("filterModel: " + filterModel.size)
                            }
                        }
                    }, 1000)
                }
            })
    }


    private var timer: Timer? = null

    override fun onDestroyView() {
        // Stops a pending search so it does not run against a destroyed view.
        timer?.cancel()
        super.onDestroyView()
    }

    fun setOnDeviceSelectionListener( onDeviceSelectionListener: OnDeviceSelectionListener) {
        this.onDeviceSelectionListener = onDeviceSelectionListener
    }

    companion object {
        val TAG = FilterListFragment::class.java.canonicalName
    }

    interface OnDeviceSelectionListener{
        fun onDeviceSelected(filterListModel: FilterListModel)
    }
}
