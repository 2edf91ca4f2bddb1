/*
 * Fills the card binding's view fields from an already inflated card layout. The public
 * constructor lets mapBindings walk the view tree into a 17-slot array, and the private one casts
 * each slot to its view type before passing it up. With no binding variables, the dirty flag is
 * the only state: construction calls invalidateAll, which schedules a rebind, and executeBindings
 * then only resets the flag.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class ContentDoutorCardBindingImpl extends ContentDoutorCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is left for the root view, so the sixteen IDs fill slots 1 to 16; the root
        // itself becomes cardLayout through bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sparkle, 1);
        sViewsWithIds.put(R.id.card_logo_layout, 2);
        sViewsWithIds.put(R.id.card_logo_image, 3);
        sViewsWithIds.put(R.id.value_card_logo_image, 4);
        sViewsWithIds.put(R.id.logo_rank_image, 5);
        sViewsWithIds.put(R.id.logo_space, 6);
        sViewsWithIds.put(R.id.value_loading_text, 7);
        sViewsWithIds.put(R.id.value_balance_layout, 8);
        sViewsWithIds.put(R.id.value_balance_label, 9);
        sViewsWithIds.put(R.id.value_balance, 10);
        sViewsWithIds.put(R.id.value_expiration_label, 11);
        sViewsWithIds.put(R.id.value_expiration_date, 12);
        sViewsWithIds.put(R.id.reload_button, 13);
        sViewsWithIds.put(R.id.collection_button, 14);
        sViewsWithIds.put(R.id.card_under_view, 15);
        sViewsWithIds.put(R.id.barcode_image, 16);
    }

    public ContentDoutorCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ContentDoutorCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: barcode_image is slot
        // 16 yet goes first, and cardLayout comes from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        // The root here is cardLayout itself, so its tag is cleared before setRootTag links this
        // binding to the root.
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used, so the all-bits value from the field initializer is
                // replaced by this single flag.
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
        // No variables are declared, so every id is answered with true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observable fields to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
