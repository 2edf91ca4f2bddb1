/*
 * Concrete stamp-card binding that maps the inflated tree into an 11-slot array and nests the
 * included content_stamp_card binding. The constructor registers that child binding, keeps the
 * root FrameLayout and an optional overlay binding, and then calls invalidateAll. Dirty state
 * lives in mDirtyFlags under the instance lock. Invalidation, pending checks, the lifecycle owner
 * and rebinding are each forwarded to the child. A change the child reports as local field 0 sets
 * bit 0x1.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class ActivityStampCardBindingImpl extends ActivityStampCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 matches the slot count given to mapBindings. The include sits inside the view at slot
        // 1, the coordinator, and its binding fills slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"content_stamp_card"},
            new int[] {3},
            new int[] {com.dortalor.R.layout.content_stamp_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 10 come from view ids. Slots 0 to 3 are the root, the coordinator, the
        // overlay view and the include.
        sViewsWithIds.put(R.id.base_linear_stampcard, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
        sViewsWithIds.put(R.id.header_image, 7);
        sViewsWithIds.put(R.id.tool_bar, 8);
        sViewsWithIds.put(R.id.fab, 9);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final com.dortalor.databinding.MembersCardOverlayBinding mboundView01;

    public ActivityStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the watched content binding, which is local field 0.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.dortalor.databinding.ContentStampCardBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            );
        // Registers content so that its changes arrive at onFieldChange as local field 0 and mark
        // this binding dirty.
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 may be empty. In that case no overlay binding is made and the field stays null.
        this.mboundView01 = (bindings[2] != null) ? com.dortalor.databinding.MembersCardOverlayBinding.bind((android.view.View) bindings[2]) : null;
        this.stampCardCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a bit other than the content bit, then invalidates the child separately, so
                // both the parent and the child rebind.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still reports pending work while the child has some, even after this binding's own flags
        // are cleared.
        if (content.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the child observes with the same lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.dortalor.databinding.ContentStampCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.dortalor.databinding.ContentStampCardBinding Content, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the content bit; any other field id is ignored and reported as
            // no change.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the child's bindings run, so a change raised during that
        // run marks this binding dirty again.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag mapping end*/
}
