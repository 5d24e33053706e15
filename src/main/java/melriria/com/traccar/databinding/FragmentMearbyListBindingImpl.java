/*
 * Concrete binding for the fragment_mearby_list layout. mapBindings scans the root into a two-slot
 * array: slot 1 goes to the RecyclerView field through the superclass, and slot 0, the root
 * LinearLayout, is kept privately. With no variables bound, setVariable accepts anything and
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package melriria.com.traccar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import melriria.com.traccar.R;

public class FragmentMearbyListBindingImpl extends FragmentMearbyListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, so the one id-bearing view takes slot 1 and the array size
        // passed below is 2.
        sViewsWithIds.put(R.id.rv_nearby_vehicles, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentMearbyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMearbyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // The root is absent from the id table, so it is read straight from slot 0, and its tag is
        // cleared before setRootTag records this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll reduces the value to 0x1;
     * executeBindings then zeroes it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
