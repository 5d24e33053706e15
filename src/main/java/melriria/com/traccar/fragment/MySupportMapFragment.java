/*
 * A map fragment that lays a transparent, full-size TouchableWrapper over the map view so that
 * presses and releases can be reported to a listener. The wrapper calls the listener on
 * ACTION_DOWN and ACTION_UP and then dispatches the event as usual, so the map still gets every
 * gesture. setListener has to be called before the first touch, because the wrapper calls the
 * listener directly.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;

public class MySupportMapFragment extends SupportMapFragment {

    public View mOriginalContentView;
    public MapWrapperLayout mMapWrapperLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view from super is cast to ViewGroup so the overlay can be added as its last,
        // topmost child.
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        // A transparent background keeps the map visible under the overlay.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) view).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener mListener;

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // getAction() is not masked, so the extra pointer down and up events of multi-touch do
            // not match these cases and are not reported.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
