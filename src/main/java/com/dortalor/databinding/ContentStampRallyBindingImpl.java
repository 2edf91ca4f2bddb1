/*
 * Wires the stamp-rally screen's views into its binding. One mapBindings pass over the
 * NestedScrollView root fills a twenty-slot array. Slot 0 is the root, which is kept privately,
 * and slots 1 to 19 go to the superclass fields. This class only looks the views up and binds no
 * data, so its dirty-flag cycle just sets and clears one bit.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding with no variables for content_stamp_rally. It only looks up the views.
 */
public class ContentStampRallyBindingImpl extends ContentStampRallyBinding {

    /**
     * Null because there are no included layouts, so mapBindings only looks for the ids listed
     * below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nineteen ids take slots 1 to 19, which is why 20 is passed to mapBindings. A new id
        // needs the next slot and a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stamp_rally_exists_layout, 1);
        sViewsWithIds.put(R.id.stamp_rally_overview_header, 2);
        sViewsWithIds.put(R.id.stamp_rally_remain_checkpoints, 3);
        sViewsWithIds.put(R.id.stamp_images_table_layout, 4);
        sViewsWithIds.put(R.id.stamp_rally_completed_count, 5);
        sViewsWithIds.put(R.id.stamp_rally_collectable_term, 6);
        sViewsWithIds.put(R.id.stamp_rally_notice, 7);
        sViewsWithIds.put(R.id.square_check_in_button, 8);
        sViewsWithIds.put(R.id.stamp_explain_button, 9);
        sViewsWithIds.put(R.id.prizes_layout, 10);
        sViewsWithIds.put(R.id.prizes_index_text, 11);
        sViewsWithIds.put(R.id.prizes_base_layout, 12);
        sViewsWithIds.put(R.id.stamp_rally_expire_date, 13);
        sViewsWithIds.put(R.id.loading_progress_layout, 14);
        sViewsWithIds.put(R.id.no_stamp_rally_layout, 15);
        sViewsWithIds.put(R.id.no_stamp_rally_image_frame, 16);
        sViewsWithIds.put(R.id.no_stamp_rally_image, 17);
        sViewsWithIds.put(R.id.no_stamp_rally_tips, 18);
        sViewsWithIds.put(R.id.no_stamp_rally_description, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ContentStampRallyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContentStampRallyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, so slots appear out of sequence:
        // loading_progress_layout, slot 14, is the first view. Slot 16 is cast to
        // FixedAspectRateFrameLayout because no_stamp_rally_image_frame has that type in the
        // layout. A cast that does not match the inflated view throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a pass, which will find nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. The field starts at all ones, so a binding is pending even
                // before this call.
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
        // No variables exist, so any id reports success and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
