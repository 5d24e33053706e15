/*
 * Wraps the tracking-history screen's inflated layout. inflate builds the view tree, and bind
 * looks up eight required child views by ID and stores them in public final fields beside the root
 * CoordinatorLayout. bind either returns a complete binding or throws, so no instance ever holds a
 * reference to an absent view. Both inflate overloads end in bind, and the one-argument form
 * inflates with no parent.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import melriria.com.traccar.R;

public final class ActivityTrackingHistoryBinding implements ViewBinding {

    /**
     * The layout's own root view, which getRoot returns unchanged.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnShowReports;

    @NonNull
    public final Button btnShowStops;

    @NonNull
    public final FloatingActionButton fabPlayPause;

    @NonNull
    public final ImageView ivMarker;

    @NonNull
    public final ContentLoadingProgressBar pbLoading;

    @NonNull
    public final SeekBar seekBarSpeed;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMarker;

    private ActivityTrackingHistoryBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Button btnShowReports, @NonNull Button btnShowStops,
            @NonNull FloatingActionButton fabPlayPause, @NonNull ImageView ivMarker,
            @NonNull ContentLoadingProgressBar pbLoading, @NonNull SeekBar seekBarSpeed,
            @NonNull TextView tvDate, @NonNull TextView tvMarker) {
        this.rootView = rootView;
        this.btnShowReports = btnShowReports;
        this.btnShowStops = btnShowStops;
        this.fabPlayPause = fabPlayPause;
        this.ivMarker = ivMarker;
        this.pbLoading = pbLoading;
        this.seekBarSpeed = seekBarSpeed;
        this.tvDate = tvDate;
        this.tvMarker = tvMarker;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrackingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrackingHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false and added by hand afterwards, so
        // bind receives the layout's own root rather than the parent. When attachToParent is true
        // the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_tracking_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrackingHistoryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. id is assigned
        // before each lookup, so it always names the view currently being searched for.
        missingId: {
            id = R.id.btn_show_reports;
            Button btnShowReports = rootView.findViewById(id);
            // The first missing view ends the search, so later IDs are never checked.
            if (btnShowReports == null) {
                break missingId;
            }

            id = R.id.btn_show_stops;
            Button btnShowStops = rootView.findViewById(id);
            if (btnShowStops == null) {
                break missingId;
            }

            id = R.id.fab_play_pause;
            FloatingActionButton fabPlayPause = rootView.findViewById(id);
            if (fabPlayPause == null) {
                break missingId;
            }

            id = R.id.iv_marker;
            ImageView ivMarker = rootView.findViewById(id);
            if (ivMarker == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ContentLoadingProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.seek_bar_speed;
            SeekBar seekBarSpeed = rootView.findViewById(id);
            if (seekBarSpeed == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_marker;
            TextView tvMarker = rootView.findViewById(id);
            if (tvMarker == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
            return new ActivityTrackingHistoryBinding((CoordinatorLayout) rootView, btnShowReports,
                    btnShowStops, fabPlayPause, ivMarker, pbLoading, seekBarSpeed, tvDate,
                    tvMarker);
        }
        // Example: if btn_show_stops is absent, id still holds R.id.btn_show_stops, and the
        // exception message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
