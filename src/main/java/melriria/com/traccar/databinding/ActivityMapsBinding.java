/*
 * Wraps the activity_maps layout, which exposes no child views, so the binding holds only the
 * root. inflate produces the root and optionally attaches it; bind accepts any non-null view.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityMapsBinding implements ViewBinding {

    private final View rootView;

    private ActivityMapsBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMapsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMapsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // As elsewhere, inflated unattached and then added, so the returned root is the layout's
        // own view; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_maps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMapsBinding bind(View rootView) {

        // The only check bind makes, since there are no child lookups that could fail; any view
        // type passes.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityMapsBinding(rootView);
    }
}
