package melriria.com.traccar.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.ListView
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class NotificationConfigurationActivityAllGeofencesNameClosure(
        private val listofGeofences: ArrayList<String>,
        private val adapter: AtomicReference<ArrayAdapter<String>?>,
        private val activity: NotificationConfigurationActivity,
        private val listView: ListView
) : TextWatcher {

    override fun afterTextChanged(p0: Editable?) {}

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Case-insensitive filter; the list keeps its old adapter when nothing matches
        val arrayList = java.util.ArrayList<String>()
        for (e in listofGeofences) {
            if (e.lowercase(Locale.ROOT).contains(p0.toString().lowercase(Locale.ROOT))) {
                arrayList.add(e)
            }
        }
        if (arrayList.size > 0) {
            adapter.set(ArrayAdapter(
                    activity, android.R.layout.simple_list_item_1, arrayList
            ))
            listView.adapter = adapter.get()
            adapter.get()!!.notifyDataSetChanged()
        }
    }
}
