/*
 * Tells ViewDataBinding.mapBindings which view ids to collect for the stamp-card layout, then
 * hands the collected views to the base constructor. The layout has no variables or observed
 * fields, so the binding cycle reduces to one dirty flag. Construction and invalidateAll set it
 * and request a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set. All access to the flag is synchronized on the instance.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class ContentStampCardBindingImpl extends ContentStampCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the NestedScrollView root and
     * the ids fill slots 1 to 26; for example, congratulation_image lands in slot 11 and becomes
     * congratulationImage.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stamp_card_exists_layout, 1);
        sViewsWithIds.put(R.id.stamp_card_overview_header, 2);
        sViewsWithIds.put(R.id.stamp_progress_bar_layout, 3);
        sViewsWithIds.put(R.id.current_number_of_stamp_card_value, 4);
        sViewsWithIds.put(R.id.max_number_of_stamp_card_value, 5);
        sViewsWithIds.put(R.id.stamp_card_progress_bar, 6);
        sViewsWithIds.put(R.id.stamp_card_progresss_bar_min_label, 7);
        sViewsWithIds.put(R.id.stamp_card_progresss_bar_max_label, 8);
        sViewsWithIds.put(R.id.congratulation_image2, 9);
        sViewsWithIds.put(R.id.stamp_images_table_layout, 10);
        sViewsWithIds.put(R.id.congratulation_image, 11);
        sViewsWithIds.put(R.id.stamp_card_completed_count, 12);
        sViewsWithIds.put(R.id.stamp_card_collectable_term, 13);
        sViewsWithIds.put(R.id.stamp_card_notice, 14);
        sViewsWithIds.put(R.id.square_check_in_button, 15);
        sViewsWithIds.put(R.id.stamp_explain_button, 16);
        sViewsWithIds.put(R.id.prizes_layout, 17);
        sViewsWithIds.put(R.id.prizes_index_text, 18);
        sViewsWithIds.put(R.id.stamp_card_expire_date, 19);
        sViewsWithIds.put(R.id.prizes_base_layout, 20);
        sViewsWithIds.put(R.id.loading_progress_layout, 21);
        sViewsWithIds.put(R.id.no_stamp_cards_layout, 22);
        sViewsWithIds.put(R.id.no_stamp_cards_image_frame, 23);
        sViewsWithIds.put(R.id.no_stamp_cards_image, 24);
        sViewsWithIds.put(R.id.no_stamp_cards_tips, 25);
        sViewsWithIds.put(R.id.no_stamp_cards_description, 26);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ContentStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 27 slots: one for the root plus the 26 ids in sViewsWithIds. A smaller count
        // would leave no room for the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ContentStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed local fields. The casts follow the base
        // constructor's parameter order, not slot order, and fail with ClassCastException if a
        // view has a different type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[16]
            , (android.widget.TableLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Slot 0 is the root itself, which is not listed in sViewsWithIds.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears whatever tag the root carried now that mapping is done.
        this.mboundView0.setTag(null);
        // Registers this binding on root so the view can be traced back to it.
        setRootTag(root);
        // Runs after the field initializers, so the all-ones start value of mDirtyFlags is
        // replaced by 0x1 before the constructor returns.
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
            // Nonzero means a rebind was requested and executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply; clearing the flag is the whole rebind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Java field initializers run after the super constructor returns, so this value holds only
     * until invalidateAll in the constructor sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
