/*
 * Implements the activity_nearby binding. A static table describes the layout's five mapped views:
 * the toolbar_main include placed at index 2 inside the view at index 1, and the tab and pager ids
 * at indices 3 and 4. mapBindings fills an Object array from that table, which the private
 * constructor unpacks into typed fields. A dirty-flag word tracks pending work: bit 0x2 marks a
 * full invalidation, bit 0x1 a change reported by the toolbar binding, and executeBindings clears
 * both and forwards execution to the toolbar.
 */
package melriria.com.traccar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import melriria.com.traccar.R;

public class ActivityNearbyBindingImpl extends ActivityNearbyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in all: 0 the CoordinatorLayout, 1 the app bar, 2 the included toolbar, 3 the
        // tabs, 4 the pager.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"toolbar_main"},
                new int[]{2},
                new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_nearby_devices, 3);
        sViewsWithIds.put(R.id.vp_nearby_devices, 4);
    }

    /**
     * Starts with every bit set, so a fresh binding counts as pending; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    private final AppBarLayout appBarLayout;

    public ActivityNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the toolbar binding, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
                , (ToolbarMainBinding) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (TabLayout) bindings[3]
                , (ViewPager) bindings[4]
        );
        this.appBarLayout = (AppBarLayout) bindings[1];
        // Clears the tags mapBindings read to locate views; setRootTag then associates this
        // binding with the root view.
        this.appBarLayout.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so views are bound without an
        // explicit call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this lock.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included layout keeps its own flags, so it must be invalidated separately.
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any dirty bit or the toolbar binding has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the toolbar, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutToolbar((ToolbarMainBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutToolbar(ToolbarMainBinding LayoutToolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change; any other field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before executing, so changes reported during execution set fresh bits
        // for the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No views of this layout take bound values, so execution only runs the toolbar binding's
        // pending work.
        executeBindingsOn(layoutToolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing; this class has no variable fields.
        return true;
    }
}
