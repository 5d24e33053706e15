/*
 * Binds the tracking activity's layout. A static table maps view IDs to slots of a 24-entry array,
 * and the constructor fills that array by walking the inflated view tree, then hands the slots to
 * the superclass as typed views. The class stores no variables and watches no observable fields,
 * so its only binding work is driving the included toolbar binding. One dirty-flag word, guarded
 * by this object's monitor, ties the methods together: invalidateAll sets it and schedules a
 * rebind, hasPendingBindings reads it, and executeBindings clears it before running the toolbar's
 * pending bindings.
 */
package melriria.com.traccar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melriria.com.traccar.R;

public class ActivityTrackingBindingImpl extends ActivityTrackingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 24 must match the count passed to mapBindings. The view in slot 1, which the
        // constructor casts to the app bar, carries one include of toolbar_main, and that
        // include's binding object is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_main"},
            new int[] {2},
            new int[] {R.layout.toolbar_main});
        // IDs take slots 3 to 23, which leaves slots 0 to 2 for the root, the app bar and the
        // toolbar binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab_share_location, 3);
        sViewsWithIds.put(R.id.tv_marker, 4);
        sViewsWithIds.put(R.id.iv_marker, 5);
        sViewsWithIds.put(R.id.sliding_layout, 6);
        // Example: the view with R.id.dragView lands in slot 7, and bindings[7] is the first view
        // argument given to the superclass constructor.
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
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    private final melriria.com.traccar.databinding.ToolbarMainBinding mboundView1;

    public ActivityTrackingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the whole array before the private constructor runs, so the tree is
        // walked only once.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityTrackingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the order of the superclass constructor's parameters, not in slot
        // order. A cast throws ClassCastException if the view at that ID has a different type. The
        // 0 is the number of observable fields this binding watches.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tag that mapBindings read from this view, so the view's plain tag is
        // free for other use.
        this.rootLayout.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        this.mboundView1 = (melriria.com.traccar.databinding.ToolbarMainBinding) bindings[2];
        // Makes this object the toolbar binding's container, so rebind requests from the toolbar
        // are routed through this binding.
        setContainedBinding(this.mboundView1);
        // Records this binding on the root view, so a later lookup from that view returns this
        // object.
        setRootTag(root);
        // Marks everything dirty so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this class ever sets; any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated as well, because its dirty state is kept separately from this
        // one.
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
        // Pending if either this binding or the included toolbar has changes that have not been
        // applied.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the toolbar binding observes against the same lifecycle as this
        // binding.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero watched fields, no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the work runs, so an invalidate that
            // arrives during the pass sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        // The entire pass consists of applying the toolbar binding's pending changes.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
