/*
 * Concrete forced version-up binding. The constructor collects the layout's views and one included
 * layout binding into a 19-slot array, hands them to the parent, links the included binding as a
 * child, and schedules a pass. Dirty state is tied to the child: invalidation, pending checks,
 * lifecycle owner and execution are all forwarded to cardContent. A whole-object change reported
 * for local field 0 sets this binding's flag 0. No variables are held, so executeBindings only
 * clears flags and runs the child's pending bindings.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class ActivityDoutorForceVersionUpBindingImpl extends ActivityDoutorForceVersionUpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 is the slot count. setIncludes(1, ...) says the view in slot 1 holds the include
        // content_doutor_card_force_version_up, whose binding is stored in slot 2, which is why
        // bindings[2] is cast to a binding type below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"content_doutor_card_force_version_up"},
            new int[] {2},
            new int[] {R.layout.content_doutor_card_force_version_up});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 3 to 18, e.g. point_balance goes to slot 14 and reaches the
        // parent as pointBalance.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.nested_scroll, 5);
        sViewsWithIds.put(R.id.registered_layout, 6);
        sViewsWithIds.put(R.id.brightness_description, 7);
        sViewsWithIds.put(R.id.bean_rotate_gif, 8);
        sViewsWithIds.put(R.id.point_card, 9);
        sViewsWithIds.put(R.id.point_layout, 10);
        sViewsWithIds.put(R.id.point_balance_label, 11);
        sViewsWithIds.put(R.id.point_expiration_date_label, 12);
        sViewsWithIds.put(R.id.point_expiration_date, 13);
        sViewsWithIds.put(R.id.point_balance, 14);
        sViewsWithIds.put(R.id.point_unit, 15);
        sViewsWithIds.put(R.id.store_guide_layout, 16);
        sViewsWithIds.put(R.id.store_guide_text, 17);
        sViewsWithIds.put(R.id.store_button, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityDoutorForceVersionUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityDoutorForceVersionUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, the id that onFieldChange routes to
        // onChangeCardContent.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (ContentDoutorCardForceVersionUpBinding) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Links cardContent to this binding as its container, so a rebind requested by the child
        // is handled through this binding.
        setContainedBinding(this.cardContent);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which stands for no variable; invalidating the child too means
                // both refresh on the next pass.
                mDirtyFlags = 0x2L;
        }
        cardContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after the lock is released, so this binding's monitor is not held
        // while the child takes its own.
        if (cardContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included layout observes with the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        cardContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is cardContent; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCardContent((ContentDoutorCardForceVersionUpBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks flag 0x1 and returns true, which asks the runtime to rebind; specific
     * property ids return false.
     */
    private boolean onChangeCardContent(ContentDoutorCardForceVersionUpBinding CardContent, int fieldId) {
        // field id 0 means every field changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the child runs, so a change raised during the child's pass sets
        // them again rather than being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs cardContent's pending bindings in the same pass, after this binding's own.
        executeBindingsOn(cardContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardContent
        flag 1 (0x2L): null
    flag mapping end*/
}
