/*
 * Turns an inflated card layout into a binding object. The public constructor has mapBindings walk
 * the view tree once and fill a seven-slot array, and the private constructor hands those views to
 * the superclass view fields. The layout has no variables, so the dirty-flag cycle is trivial:
 * construction sets one flag and requests a rebind, and executeBindings only clears it.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding with no variables for content_doutor_card_force_version_up. It only looks up the
 * views.
 */
public class ContentDoutorCardForceVersionUpBindingImpl extends ContentDoutorCardForceVersionUpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 is
        // the root, so the six ids take slots 1 to 6 and the array length passed below is 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.value_balance_label, 1);
        sViewsWithIds.put(R.id.value_balance, 2);
        sViewsWithIds.put(R.id.value_expiration_label, 3);
        sViewsWithIds.put(R.id.value_expiration_date, 4);
        sViewsWithIds.put(R.id.card_under_view, 5);
        sViewsWithIds.put(R.id.barcode_image, 6);
    }

    public ContentDoutorCardForceVersionUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentDoutorCardForceVersionUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot above. For example, barcode_image was put at 6, so
        // bindings[6] is the ImageView; a mismatch throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.cardLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the single flag 0x1 and schedules a pass.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, so hasPendingBindings returns false once the scheduled pass has
        // run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
