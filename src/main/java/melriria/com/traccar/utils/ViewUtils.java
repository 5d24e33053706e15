/*
 * Sets each given view to GONE, so it is hidden and also stops taking layout space.
 */
package melriria.com.traccar.utils;

import android.view.View;

public class ViewUtils {

    private ViewUtils() {

    }

    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }
}
