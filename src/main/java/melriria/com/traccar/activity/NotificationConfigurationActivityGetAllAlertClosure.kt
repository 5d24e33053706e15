/*
 * Narrows the fixed array of alert type names to those containing the typed text, ignoring case,
 * and shows the matches in the given list view. The current adapter is kept in an AtomicReference
 * shared with the caller. Only onTextChanged does any work.
 */
package melriria.com.traccar.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.ListView
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class NotificationConfigurationActivityGetAllAlertClosure(
        private val alertType: Array<String>,
        private val adapter: AtomicReference<ArrayAdapter<String>?>,
        private val activity: NotificationConfigurationActivity,
        private val listView: ListView
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Case-insensitive filter; the list keeps its old adapter when nothing matches
        val arrayList = java.util.ArrayList<String>()
        for (name in alertType) {
            // Each keystroke filters the full array again, so deleting characters brings back
            // hidden names. Empty text matches every name.
            if (name.lowercase(Locale.ROOT).contains(s.toString().lowercase(Locale.ROOT))) {
                arrayList.add(name)
            }
        }
        if (arrayList.size > 0) {
            adapter.set(ArrayAdapter(
                    activity, android.R.layout.simple_list_item_1, arrayList
            ))
            // The view gets the instance just stored in the shared reference, so the caller and
            // the list stay in step.
            listView.adapter = adapter.get()
            adapter.get()!!.notifyDataSetChanged()
        }
    }
}
