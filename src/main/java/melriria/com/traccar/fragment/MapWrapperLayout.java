/*
 * A FrameLayout that passes every touch event reaching it to an optional drag listener before
 * normal dispatch goes on. The listener only watches the events and cannot consume them.
 */
package melriria.com.traccar.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout {

    public MapWrapperLayout(Context context) {
        super(context);
    }

    private OnDragListener mOnDragListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDragListener != null) {
            mOnDragListener.onDrag(ev);
        }
        // Returns the normal dispatch result whether or not a listener is set, so child views
        // still receive every event.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }
}
