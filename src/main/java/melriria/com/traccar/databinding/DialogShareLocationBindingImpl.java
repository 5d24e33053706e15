/*
 * Concrete binding for the share-location dialog, with no variables or expressions. A static table
 * maps twelve view ids to slots in a 13-slot array, and mapBindings fills that array from the view
 * tree. The constructor passes the slots to the parent in its parameter order, clears the root's
 * tag, and schedules one rebind. The dirty-flag methods share mDirtyFlags under a lock on this.
 */
package melriria.com.traccar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import melriria.com.traccar.R;

public class DialogShareLocationBindingImpl extends DialogShareLocationBinding {

    /**
     * Null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root LinearLayout, which mapBindings
        // stores without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_itinerary, 1);
        sViewsWithIds.put(R.id.cb_driver, 2);
        sViewsWithIds.put(R.id.rg_datetime_range, 3);
        sViewsWithIds.put(R.id.rbtn_2hrs, 4);
        sViewsWithIds.put(R.id.rbtn_24hrs, 5);
        sViewsWithIds.put(R.id.rbtn_7days, 6);
        sViewsWithIds.put(R.id.rbtn_custom, 7);
        sViewsWithIds.put(R.id.ll_custom_range, 8);
        sViewsWithIds.put(R.id.tv_from_time, 9);
        sViewsWithIds.put(R.id.tv_to_time, 10);
        sViewsWithIds.put(R.id.btn_cancel, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogShareLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 equals the twelve mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogShareLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the parent constructor's order, not the table order. For example,
        // btnCancel comes from slot 11 and cbDriver from slot 2. The local field count of 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view so it holds no layout marker once binding has started.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can later be found from that view.
        setRootTag(root);
        // Runs last, after every view field is set, because it schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones, then is set to 1 here. Any non-zero value makes
                // hasPendingBindings report true until executeBindings runs.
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
        // Ignores the value and returns true for every id, so nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty flags. No view values are pushed, since the layout has no
            // expressions.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no field change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
