/*
 * Binds the live-tracking layout. A static table maps view IDs to slots of a 53-entry array,
 * mapBindings fills that array from the inflated tree, and the constructor passes the slots to
 * ActivityTrackingLiveBinding in that class's alphabetical parameter order. The class stores no
 * variables and watches no observable fields, so its binding pass only drives the included toolbar
 * binding. A single dirty-flag word, guarded by this object's monitor, links invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package melriria.com.traccar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melriria.com.traccar.R;

public class ActivityTrackingLiveBindingImpl extends ActivityTrackingLiveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 53 must equal the count given to mapBindings in the public constructor. The view in slot
        // 1, which the constructor casts to the app bar, holds one include of toolbar_main, and
        // the binding for that include is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(53);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_main"},
            new int[] {2},
            new int[] {R.layout.toolbar_main});
        // Slots from 3 upward are for views found by ID. Slots 0 to 2 stay reserved for the root,
        // the app bar and the toolbar binding.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: fab_share_location maps to slot 3, and bindings[3] is the third argument the
        // constructor passes, fabShareLocation.
        sViewsWithIds.put(R.id.fab_share_location, 3);
        sViewsWithIds.put(R.id.sliding_layout, 4);
        sViewsWithIds.put(R.id.iv_marker, 5);
        sViewsWithIds.put(R.id.pb_loading, 6);
        sViewsWithIds.put(R.id.dragView, 7);
        sViewsWithIds.put(R.id.tv_address, 8);
        sViewsWithIds.put(R.id.ivIgnition, 9);
        sViewsWithIds.put(R.id.iv_ac, 10);
        sViewsWithIds.put(R.id.iv_fuel, 11);
        sViewsWithIds.put(R.id.iv_power, 12);
        sViewsWithIds.put(R.id.iv_gps, 13);
        sViewsWithIds.put(R.id.iv_door, 14);
        sViewsWithIds.put(R.id.tv_odometer, 15);
        sViewsWithIds.put(R.id.tv_speed, 16);
        sViewsWithIds.put(R.id.tv_fuel, 17);
        sViewsWithIds.put(R.id.tv_from_last_stop_distance, 18);
        sViewsWithIds.put(R.id.tv_total_distance, 19);
        sViewsWithIds.put(R.id.tv_at_last_stop, 20);
        sViewsWithIds.put(R.id.tv_parking_total, 21);
        sViewsWithIds.put(R.id.tv_from_last_stop_duration, 22);
        sViewsWithIds.put(R.id.tv_from_total_duration, 23);
        sViewsWithIds.put(R.id.tvParkingMode, 24);
        sViewsWithIds.put(R.id.tvAddressConverted, 25);
        // Slot numbers need not follow parameter order. btn_show_stop takes slot 26, yet
        // bindings[26] is the first argument, btnShowStop.
        sViewsWithIds.put(R.id.btn_show_stop, 26);
        // This ID is different from tv_speed. The field tvSpeed receives slot 16 (tv_speed), while
        // tvSpeed1 receives slot 27 (this ID), so field names do not mirror the ID spelling.
        sViewsWithIds.put(R.id.tvSpeed, 27);
        sViewsWithIds.put(R.id.tvIgnitionNew, 28);
        sViewsWithIds.put(R.id.tvLastDataCheckedAt, 29);
        sViewsWithIds.put(R.id.llInfoWindow, 30);
        sViewsWithIds.put(R.id.rlVehicleNumber, 31);
        sViewsWithIds.put(R.id.tvVehicleNumber, 32);
        sViewsWithIds.put(R.id.ivCrossIcon, 33);
        sViewsWithIds.put(R.id.tvVehicleDate, 34);
        sViewsWithIds.put(R.id.ivSpeedIcon, 35);
        sViewsWithIds.put(R.id.tvSpeedType, 36);
        sViewsWithIds.put(R.id.tvSpeedValueType, 37);
        sViewsWithIds.put(R.id.ivParkingIcon, 38);
        sViewsWithIds.put(R.id.tvParking, 39);
        sViewsWithIds.put(R.id.tvParkingValue, 40);
        sViewsWithIds.put(R.id.ivIgnition, 41);
        sViewsWithIds.put(R.id.tvIgnition, 42);
        sViewsWithIds.put(R.id.tvIgnitionValue, 43);
        sViewsWithIds.put(R.id.ivPowerIcon, 44);
        sViewsWithIds.put(R.id.tvPower, 45);
        sViewsWithIds.put(R.id.tvPowerValue, 46);
        sViewsWithIds.put(R.id.ivAddressIcon, 47);
        sViewsWithIds.put(R.id.ivAddress, 48);
        sViewsWithIds.put(R.id.tvAddressType, 49);
        sViewsWithIds.put(R.id.ivOdodmeterIcon, 50);
        sViewsWithIds.put(R.id.ivOdodmeter, 51);
        sViewsWithIds.put(R.id.tvOdodmeterType, 52);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    private final melriria.com.traccar.databinding.ToolbarMainBinding mboundView1;

    public ActivityTrackingLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills every slot it can before any field is
        // assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ActivityTrackingLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast throws ClassCastException if the view in a slot has a different type. The 0 means
        // no observable fields are watched, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[48]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[31]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tag that mapBindings read, freeing the view's plain tag.
        this.rootLayout.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        this.mboundView1 = (melriria.com.traccar.databinding.ToolbarMainBinding) bindings[2];
        // Rebind requests raised by the toolbar binding now go through this object.
        setContainedBinding(this.mboundView1);
        // Stores this binding on the root, so a later lookup from the root view finds it.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is ever set here; a nonzero value means a pass is due.
                mDirtyFlags = 0x1L;
        }
        // The toolbar keeps its own dirty state, so it has to be invalidated separately.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending whenever this binding or the toolbar binding still has changes to apply.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and returns true for every variable id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the toolbar binding on the same lifecycle as this binding.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is watched, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the work runs, so an invalidate arriving mid-pass leaves the flag set
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Applying the toolbar's pending changes is the only step in this pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
