/*
 * Wraps the root of the activity_shape_overlay_test layout, which has no child views bound here.
 * inflate creates the tree, and bind only checks and casts its root.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityShapeOverlayTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityShapeOverlayTestBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShapeOverlayTestBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; placing the returned root is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShapeOverlayTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, and addView attaches it only
        // when requested.
        View root = inflater.inflate(R.layout.activity_shape_overlay_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShapeOverlayTestBinding bind(@NonNull View rootView) {
        // This is the only check bind makes. A null root throws NullPointerException with the
        // message rootView, and there are no child ids to verify.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivityShapeOverlayTestBinding((ConstraintLayout) rootView);
    }
}
