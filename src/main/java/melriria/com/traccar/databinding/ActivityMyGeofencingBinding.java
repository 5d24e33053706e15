/*
 * Binds the activity_my_geofencing layout: a ConstraintLayout root with an extended floating
 * action button, a RecyclerView, a LinearLayout, a SwipeRefreshLayout and an included toolbar.
 * inflate inflates the layout unattached, optionally adds it to a parent and calls bind. bind
 * checks each required view in order, wraps the toolbar in a ToolbarGeoBinding, and throws with
 * the resource name of the first view that is missing. The root must be a ConstraintLayout because
 * bind casts it when building the binding.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import melriria.com.traccar.R;

public final class ActivityMyGeofencingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ExtendedFloatingActionButton btnFltAddGeofence;

    public final RecyclerView mainRecycler;

    public final LinearLayout msgLL;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * A nested binding, not a view; its getRoot is the view found under R.id.toolbar.
     */
    public final ToolbarGeoBinding toolbar;

    /**
     * Private so that only bind, after every lookup succeeded, can create an instance.
     */
    private ActivityMyGeofencingBinding(ConstraintLayout rootView,
                                        ExtendedFloatingActionButton btnFltAddGeofence, RecyclerView mainRecycler,
                                        LinearLayout msgLL, SwipeRefreshLayout swipeRefresh, ToolbarGeoBinding toolbar) {
        this.rootView = rootView;
        this.btnFltAddGeofence = btnFltAddGeofence;
        this.mainRecycler = mainRecycler;
        this.msgLL = msgLL;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMyGeofencingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyGeofencingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated unattached, so the result is the layout's own root; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_geofencing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyGeofencingBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break leaves this block with id holding the missing view's id, which the code after
        // the block reports.
        missingId:
        {
            id = R.id.btnFltAddGeofence;
            ExtendedFloatingActionButton btnFltAddGeofence = rootView.findViewById(id);
            if (btnFltAddGeofence == null) {
                break missingId;
            }

            id = R.id.mainRecycler;
            RecyclerView mainRecycler = rootView.findViewById(id);
            if (mainRecycler == null) {
                break missingId;
            }

            id = R.id.msgLL;
            LinearLayout msgLL = rootView.findViewById(id);
            if (msgLL == null) {
                break missingId;
            }

            // Unlike the main layout, this layout's id is swipeRefresh without an underscore.
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Found as a plain View and only then handed to ToolbarGeoBinding.bind, which builds
            // the typed nested binding.
            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarGeoBinding binding_toolbar = ToolbarGeoBinding.bind(toolbar);

            // The root cast comes after all lookups, so a root of another type throws
            // ClassCastException rather than the missing-view message.
            return new ActivityMyGeofencingBinding((ConstraintLayout) rootView, btnFltAddGeofence,
                    mainRecycler, msgLL, swipeRefresh, binding_toolbar);
        }
        // Example: with R.id.msgLL absent, the button and RecyclerView are found, id holds
        // R.id.msgLL, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
