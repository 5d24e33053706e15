/*
 * Gives typed access to the views of the activity_report layout. inflate builds the tree from that
 * layout and passes its root to bind. bind looks up seven child ids in order and uses the root
 * itself for the root field. It either returns a populated instance or throws naming the first
 * missing id. rootView and root end up as the same CoordinatorLayout object, so getRoot() and root
 * are interchangeable.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityReportBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnDevices;

    @NonNull
    public final Button btnGo;

    @NonNull
    public final Button btnShare;

    @NonNull
    public final LinearLayout llDevice;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Not looked up by id: bind sets it to the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvNoContent;

    private ActivityReportBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnDevices,
            @NonNull Button btnGo, @NonNull Button btnShare, @NonNull LinearLayout llDevice,
            @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout root,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNoContent) {
        this.rootView = rootView;
        this.btnDevices = btnDevices;
        this.btnGo = btnGo;
        this.btnShare = btnShare;
        this.llDevice = llDevice;
        this.recyclerView = recyclerView;
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvNoContent = tvNoContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching; the caller places the returned root wherever
        // it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the layout root rather than the
        // parent. The manual addView below gives the same attached state when it is requested.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View rootView) {
        // After a break, this still holds the id that was not found, and the message after the
        // block is built from it.
        int id;
        missingId: {
            id = R.id.btn_devices;
            Button btnDevices = rootView.findViewById(id);
            if (btnDevices == null) {
                break missingId;
            }

            id = R.id.btn_go;
            Button btnGo = rootView.findViewById(id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.btn_share;
            Button btnShare = rootView.findViewById(id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.ll_device;
            LinearLayout llDevice = rootView.findViewById(id);
            if (llDevice == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // This cast comes after the first five lookups, so a root of the wrong type fails with
            // ClassCastException only once those views were found. A missing view earlier in the
            // order is reported first.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_no_content;
            TextView tvNoContent = rootView.findViewById(id);
            if (tvNoContent == null) {
                break missingId;
            }

            return new ActivityReportBinding((CoordinatorLayout) rootView, btnDevices, btnGo,
                    btnShare, llDevice, recyclerView, root, swipeRefreshLayout, tvNoContent);
        }
        // Only reached through a break. getResourceName converts the numeric id to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
