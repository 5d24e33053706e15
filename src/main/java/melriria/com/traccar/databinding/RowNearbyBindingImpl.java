/*
 * Concrete data binding for row_nearby that resolves its three TextViews once, at construction,
 * and afterwards writes nothing to them. The constructor collects the views by index through
 * mapBindings, hands them to the base class, and schedules a rebind. After that, mDirtyFlags only
 * records whether the rebind is pending, and executeBindings just clears it. There are no
 * variables or observable fields, so setVariable and onFieldChange do no work.
 */
package melriria.com.traccar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public class RowNearbyBindingImpl extends RowNearbyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: slot 0 is the root, slot 1
        // tv_device, slot 2 tv_dstance and slot 3 tv_driver.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_device, 1);
        sViewsWithIds.put(R.id.tv_dstance, 2);
        sViewsWithIds.put(R.id.tv_driver, 3);
    }
    @NonNull
    private final CardView mboundView0;

    public RowNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the base parameter order tvDevice, tvDriver, tvDstance,
        // so slot 3 goes second and slot 2 goes third.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the data binding runtime can find it from
        // that view later.
        setRootTag(root);
        // By now field initializers have set mDirtyFlags to all ones, after super returned; this
        // call replaces that value with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work, and 0x1 is the only bit this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock that executeBindings uses means a flag cleared on another
        // thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with a local field count of 0 there are no observed fields, so
        // every change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag and updates no view, so a pending rebind finishes at once.
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value marks every bit dirty; the constructor's invalidateAll overwrites
     * it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
