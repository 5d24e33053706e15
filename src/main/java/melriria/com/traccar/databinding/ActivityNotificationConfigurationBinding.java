/*
 * Holds typed references to the views of the activity_notification_configuration layout, so
 * callers reach them as fields instead of repeated lookups. Either inflate overload builds the
 * view tree from that layout and hands its root to bind. bind can also be called directly on an
 * existing tree. It finds each required child by id in a fixed order and builds the object through
 * the private constructor. If any required id is absent, bind throws before an object exists, so
 * every public field of a returned instance is non-null. getRoot returns the same root view that
 * bind received.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so the
 * references never change after construction, even if the view tree is later altered.
 */
public final class ActivityNotificationConfigurationBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot. It is the view passed
     * to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etSearchDevice;

    @NonNull
    public final RecyclerView geofenceNotificationRecyler;

    @NonNull
    public final LinearLayout notificationLL;

    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final SwitchCompat swichSoSMaster;

    @NonNull
    public final SwipeRefreshLayout swipeRefrease;

    @NonNull
    public final SwitchCompat switchTamperingAlertMaster;

    @NonNull
    public final SwitchCompat tbNotificationIgniMaster;

    @NonNull
    public final SwitchCompat tbNotificationOverspeedMaster;

    @NonNull
    public final SwitchCompat tbParkingMaster;

    @NonNull
    public final Toolbar toolBarNotify;

    @NonNull
    public final View v3;

    @NonNull
    public final View v4;

    @NonNull
    public final View viewSoSMaster;

    @NonNull
    public final View viewTampering;

    private ActivityNotificationConfigurationBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etSearchDevice, @NonNull RecyclerView geofenceNotificationRecyler,
            @NonNull LinearLayout notificationLL, @NonNull ProgressBar pb,
            @NonNull SwitchCompat swichSoSMaster, @NonNull SwipeRefreshLayout swipeRefrease,
            @NonNull SwitchCompat switchTamperingAlertMaster,
            @NonNull SwitchCompat tbNotificationIgniMaster,
            @NonNull SwitchCompat tbNotificationOverspeedMaster,
            @NonNull SwitchCompat tbParkingMaster, @NonNull Toolbar toolBarNotify, @NonNull View v3,
            @NonNull View v4, @NonNull View viewSoSMaster, @NonNull View viewTampering) {
        this.rootView = rootView;
        this.etSearchDevice = etSearchDevice;
        this.geofenceNotificationRecyler = geofenceNotificationRecyler;
        this.notificationLL = notificationLL;
        this.pb = pb;
        this.swichSoSMaster = swichSoSMaster;
        this.swipeRefrease = swipeRefrease;
        this.switchTamperingAlertMaster = switchTamperingAlertMaster;
        this.tbNotificationIgniMaster = tbNotificationIgniMaster;
        this.tbNotificationOverspeedMaster = tbNotificationOverspeedMaster;
        this.tbParkingMaster = tbParkingMaster;
        this.toolBarNotify = toolBarNotify;
        this.v3 = v3;
        this.v4 = v4;
        this.viewSoSMaster = viewSoSMaster;
        this.viewTampering = viewTampering;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationConfigurationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root takes no layout parameters from a container and
        // is not attached anywhere. Attaching it, for example through setContentView(getRoot()),
        // is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationConfigurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout parameters.
        // With true, LayoutInflater would return the parent instead of the layout root, and bind
        // would then search and cast the wrong view. Attaching is done by hand below, so the
        // returned root stays the layout's own root.
        View root = inflater.inflate(R.layout.activity_notification_configuration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationConfigurationBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a break leaves the labeled block, it still
        // holds the id of the first view that was not found, which the error message below
        // reports.
        int id;
        missingId: {
            // findViewById searches the root and all its descendants. Lookups run in this order
            // and stop at the first miss, so later views are never searched once one is missing.
            // For example, if et_search_device is found but geofenceNotificationRecyler is not, id
            // holds R.id.geofenceNotificationRecyler when the block is left.
            id = R.id.et_search_device;
            EditText etSearchDevice = rootView.findViewById(id);
            if (etSearchDevice == null) {
                break missingId;
            }

            id = R.id.geofenceNotificationRecyler;
            RecyclerView geofenceNotificationRecyler = rootView.findViewById(id);
            if (geofenceNotificationRecyler == null) {
                break missingId;
            }

            id = R.id.notificationLL;
            LinearLayout notificationLL = rootView.findViewById(id);
            if (notificationLL == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar pb = rootView.findViewById(id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.swichSoSMaster;
            SwitchCompat swichSoSMaster = rootView.findViewById(id);
            if (swichSoSMaster == null) {
                break missingId;
            }

            id = R.id.swipeRefrease;
            SwipeRefreshLayout swipeRefrease = rootView.findViewById(id);
            if (swipeRefrease == null) {
                break missingId;
            }

            id = R.id.switch_tamperingAlertMaster;
            SwitchCompat switchTamperingAlertMaster = rootView.findViewById(id);
            if (switchTamperingAlertMaster == null) {
                break missingId;
            }

            id = R.id.tb_notification_igniMaster;
            SwitchCompat tbNotificationIgniMaster = rootView.findViewById(id);
            if (tbNotificationIgniMaster == null) {
                break missingId;
            }

            id = R.id.tb_notification_overspeedMaster;
            SwitchCompat tbNotificationOverspeedMaster = rootView.findViewById(id);
            if (tbNotificationOverspeedMaster == null) {
                break missingId;
            }

            id = R.id.tb_parkingMaster;
            SwitchCompat tbParkingMaster = rootView.findViewById(id);
            if (tbParkingMaster == null) {
                break missingId;
            }

            id = R.id.toolBarNotify;
            Toolbar toolBarNotify = rootView.findViewById(id);
            if (toolBarNotify == null) {
                break missingId;
            }

            id = R.id.v3;
            View v3 = rootView.findViewById(id);
            if (v3 == null) {
                break missingId;
            }

            id = R.id.v4;
            View v4 = rootView.findViewById(id);
            if (v4 == null) {
                break missingId;
            }

            id = R.id.viewSoSMaster;
            View viewSoSMaster = rootView.findViewById(id);
            if (viewSoSMaster == null) {
                break missingId;
            }

            id = R.id.viewTampering;
            View viewTampering = rootView.findViewById(id);
            if (viewTampering == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException
            // if the root is not a ConstraintLayout, even when every child was found.
            return new ActivityNotificationConfigurationBinding((ConstraintLayout) rootView,
                    etSearchDevice, geofenceNotificationRecyler, notificationLL, pb,
                    swichSoSMaster, swipeRefrease, switchTamperingAlertMaster,
                    tbNotificationIgniMaster, tbNotificationOverspeedMaster, tbParkingMaster,
                    toolBarNotify, v3, v4, viewSoSMaster, viewTampering);
        }
        // Runs only after a break, since the block returns otherwise. getResourceName turns the
        // numeric id into its package:type/entry form, so the message names the missing view, for
        // example ending in id/geofenceNotificationRecyler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
