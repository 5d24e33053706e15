/*
 * Wires the vehicle-driver dialog layout's views into the binding's fields. The static id table
 * gives each view id a slot, mapBindings fills a ten-slot array from the root view, and the
 * private constructor hands those slots to the superclass. No variables or observable fields are
 * bound, so the dirty-flag cycle only sets and clears a single bit.
 */
package melriria.com.traccar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public class DialogVehicleDriverBindingImpl extends DialogVehicleDriverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array and slot 0 is the root, which is why mapBindings
        // is asked for 10 slots while ids take 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_vehicle, 1);
        sViewsWithIds.put(R.id.tv_driver_name, 2);
        sViewsWithIds.put(R.id.tv_driver_contact, 3);
        sViewsWithIds.put(R.id.btn_call, 4);
        sViewsWithIds.put(R.id.btn_edit, 5);
        sViewsWithIds.put(R.id.ll_edit_driver, 6);
        sViewsWithIds.put(R.id.et_driver_name, 7);
        sViewsWithIds.put(R.id.et_driver_contact, 8);
        sViewsWithIds.put(R.id.btn_update, 9);
    }

    public DialogVehicleDriverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogVehicleDriverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the slot holding the view type declared in the layout; root slot 0
        // is passed as a LinearLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[9]
            , (EditText) bindings[8]
            , (EditText) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The plain tag is cleared before setRootTag records this binding on the root view.
        this.root.setTag(null);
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
        // Returning true for any id accepts every variable without storing it.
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
     * Starts with all bits set, so the binding counts as pending until invalidateAll at the end of
     * the constructor narrows it to bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
