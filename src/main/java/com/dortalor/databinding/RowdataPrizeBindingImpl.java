/*
 * Concrete binding for rowdata_prize that locates its views once and does no work on each rebind,
 * because it declares no variables or expressions. The constructor asks mapBindings to fill a
 * ten-slot array, with slot 0 holding the root LinearLayout and slots 1 to 9 holding the views
 * listed in sViewsWithIds. It then hands those views to the superclass in the superclass's
 * parameter order. mDirtyFlags, guarded by synchronized(this), records pending work: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class RowdataPrizeBindingImpl extends RowdataPrizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings; for example,
        // R.id.current_point lands in slot 7, which the constructor passes on as currentPoint.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_load_progress, 1);
        sViewsWithIds.put(R.id.prize_image, 2);
        sViewsWithIds.put(R.id.prize_title, 3);
        sViewsWithIds.put(R.id.prize_text, 4);
        sViewsWithIds.put(R.id.use_limit, 5);
        sViewsWithIds.put(R.id.prize_require_point, 6);
        sViewsWithIds.put(R.id.current_point, 7);
        sViewsWithIds.put(R.id.prize_close_date, 8);
        sViewsWithIds.put(R.id.prize_exchange_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowdataPrizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowdataPrizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain view tag before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
