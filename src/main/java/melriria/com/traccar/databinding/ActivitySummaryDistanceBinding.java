/*
 * Gives typed access to the views of the activity_summary_distance layout: a RecyclerView and a
 * SwipeRefreshLayout under a CoordinatorLayout root. inflate creates the tree from the layout and
 * hands the root to bind. bind checks rv_summary and then srl_summary, and throws naming the first
 * missing one. The root field and getRoot return the same object.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivitySummaryDistanceBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Set from the root view itself, not found by id, so it is always identical to what getRoot
     * returns.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final RecyclerView rvSummary;

    @NonNull
    public final SwipeRefreshLayout srlSummary;

    private ActivitySummaryDistanceBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout root, @NonNull RecyclerView rvSummary,
            @NonNull SwipeRefreshLayout srlSummary) {
        this.rootView = rootView;
        this.root = root;
        this.rvSummary = rvSummary;
        this.srlSummary = srlSummary;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySummaryDistanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySummaryDistanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, and addView below attaches
        // it only when asked.
        View root = inflater.inflate(R.layout.activity_summary_distance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySummaryDistanceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of the wrong type throws ClassCastException before
            // a missing child could be reported.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.rv_summary;
            RecyclerView rvSummary = rootView.findViewById(id);
            if (rvSummary == null) {
                break missingId;
            }

            id = R.id.srl_summary;
            SwipeRefreshLayout srlSummary = rootView.findViewById(id);
            if (srlSummary == null) {
                break missingId;
            }

            return new ActivitySummaryDistanceBinding((CoordinatorLayout) rootView, root, rvSummary,
                    srlSummary);
        }
        // Reached only through a break. id then holds rv_summary or srl_summary, and
        // getResourceName turns it into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
