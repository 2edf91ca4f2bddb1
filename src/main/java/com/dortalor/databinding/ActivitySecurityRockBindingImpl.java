/*
 * Concrete binding for activity_security_rock that resolves the layout's views into an array and
 * passes them to the parent constructor. The static table assigns each view id a slot. mapBindings
 * fills a 20-slot array with the root LinearLayout in slot 0, and the constructor reorders the
 * slots into the parent's alphabetical parameter list. There are no variables or observed fields,
 * so the dirty flag only records whether a bind pass is pending, and executeBindings just clears
 * it.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class ActivitySecurityRockBindingImpl extends ActivitySecurityRockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow this table's order, not digit order. num_key_1 to num_key_9 take slots 8 to
        // 16, num_key_cancel takes 17, num_key_0 takes 18 and num_key_back takes 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pass_code_title, 1);
        sViewsWithIds.put(R.id.pass_code_description, 2);
        sViewsWithIds.put(R.id.pass_code_reminder, 3);
        sViewsWithIds.put(R.id.pass_code_input_1, 4);
        sViewsWithIds.put(R.id.pass_code_input_2, 5);
        sViewsWithIds.put(R.id.pass_code_input_3, 6);
        sViewsWithIds.put(R.id.pass_code_input_4, 7);
        sViewsWithIds.put(R.id.num_key_1, 8);
        sViewsWithIds.put(R.id.num_key_2, 9);
        sViewsWithIds.put(R.id.num_key_3, 10);
        sViewsWithIds.put(R.id.num_key_4, 11);
        sViewsWithIds.put(R.id.num_key_5, 12);
        sViewsWithIds.put(R.id.num_key_6, 13);
        sViewsWithIds.put(R.id.num_key_7, 14);
        sViewsWithIds.put(R.id.num_key_8, 15);
        sViewsWithIds.put(R.id.num_key_9, 16);
        sViewsWithIds.put(R.id.num_key_cancel, 17);
        sViewsWithIds.put(R.id.num_key_0, 18);
        sViewsWithIds.put(R.id.num_key_back, 19);
    }
    /**
     * The root LinearLayout, held here because the parent type has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySecurityRockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root in slot 0 plus the 19 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivitySecurityRockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is bindings[18], num_key_0, because numKey0 heads the parent's
        // parameter list. A wrong index here would bind a different key to that field without any
        // error as long as the types match.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass, leaving hasPendingBindings true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout, since nothing is bound individually.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the lock that guards every write to mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so only the pending state is reset.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    /**
     * The all-bits-set start value is overwritten by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
