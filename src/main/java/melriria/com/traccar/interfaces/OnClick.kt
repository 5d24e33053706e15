/*
 * Callback contract through which a click on a card view is reported.
 */
package melriria.com.traccar.interfaces

import android.view.View

interface OnClick {
    fun onCardClick(view: View)
}
