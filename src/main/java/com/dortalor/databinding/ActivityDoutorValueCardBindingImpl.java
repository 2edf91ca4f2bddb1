/*
 * Implements the value-card binding by filling 56 binding slots from two static tables. Slot 0 is
 * the root and slots 1–2 hold the included layouts, which land in slots 3–5; slots 6–55 are looked
 * up by view id. The constructor maps the view tree once, passes the slots to the superclass, and
 * registers the three nested bindings as contained. It then marks everything dirty. Changes to a
 * nested binding set one bit in mDirtyFlags, and executeBindings clears the bits and runs the
 * nested bindings' pending work, because this layout has no expressions of its own.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds slot mapping, dirty-flag tracking and the forwarding of every lifecycle and rebind call to
 * the three nested bindings.
 */
public class ActivityDoutorValueCardBindingImpl extends ActivityDoutorValueCardBinding {

    /**
     * Tells mapBindings which container slots host included layouts and which slot each included
     * binding goes into.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the slot that stores that view. Slots 0–5 are not listed here, because the
     * root, the containers and the included bindings are found through sIncludes and by other
     * means.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 56 is the number of slots, indexes 0 through 55, and must agree with the count the
        // constructor passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(56);
        // Slot 1 hosts two includes: content_doutor_default goes into slot 4 and
        // content_doutor_benefit into slot 5. The three arrays are paired by position, so
        // reordering one of them alone mismatches names, slots and layouts.
        sIncludes.setIncludes(1, 
            new String[] {"content_doutor_default", "content_doutor_benefit"},
            new int[] {4, 5},
            new int[] {com.dortalor.R.layout.content_doutor_default,
                com.dortalor.R.layout.content_doutor_benefit});
        // Slot 2 hosts a single include, content_doutor_card, and its binding goes into slot 3.
        sIncludes.setIncludes(2, 
            new String[] {"content_doutor_card"},
            new int[] {3},
            new int[] {com.dortalor.R.layout.content_doutor_card});
        // Each entry maps an id to its slot, for example tool_bar to 8, which the constructor
        // casts into toolBar. Slot numbers must be unique and below 56.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortalor.R.id.coordinator_layout, 6);
        sViewsWithIds.put(com.dortalor.R.id.appbar, 7);
        sViewsWithIds.put(com.dortalor.R.id.tool_bar, 8);
        sViewsWithIds.put(com.dortalor.R.id.menu_other, 9);
        sViewsWithIds.put(com.dortalor.R.id.main_content_layout, 10);
        sViewsWithIds.put(com.dortalor.R.id.nested_scroll, 11);
        sViewsWithIds.put(com.dortalor.R.id.banner_carousel_view, 12);
        sViewsWithIds.put(com.dortalor.R.id.banner_progress, 13);
        sViewsWithIds.put(com.dortalor.R.id.default_card_image, 14);
        sViewsWithIds.put(com.dortalor.R.id.card_elevation, 15);
        sViewsWithIds.put(com.dortalor.R.id.collection_card_layout, 16);
        sViewsWithIds.put(com.dortalor.R.id.collection_card_image, 17);
        sViewsWithIds.put(com.dortalor.R.id.collection_mask_image, 18);
        sViewsWithIds.put(com.dortalor.R.id.brightness_description, 19);
        sViewsWithIds.put(com.dortalor.R.id.bean_rotate_gif, 20);
        sViewsWithIds.put(com.dortalor.R.id.charge_button, 21);
        sViewsWithIds.put(com.dortalor.R.id.login_label, 22);
        sViewsWithIds.put(com.dortalor.R.id.login_label_left_divider, 23);
        sViewsWithIds.put(com.dortalor.R.id.login_label_text, 24);
        sViewsWithIds.put(com.dortalor.R.id.login_label_right_divider, 25);
        sViewsWithIds.put(com.dortalor.R.id.login_button, 26);
        sViewsWithIds.put(com.dortalor.R.id.login_divider, 27);
        sViewsWithIds.put(com.dortalor.R.id.point_card, 28);
        sViewsWithIds.put(com.dortalor.R.id.point_layout, 29);
        sViewsWithIds.put(com.dortalor.R.id.point_balance_label, 30);
        sViewsWithIds.put(com.dortalor.R.id.point_balance_layout, 31);
        sViewsWithIds.put(com.dortalor.R.id.point_expiration_date_label, 32);
        sViewsWithIds.put(com.dortalor.R.id.point_expiration_date, 33);
        sViewsWithIds.put(com.dortalor.R.id.point_balance, 34);
        sViewsWithIds.put(com.dortalor.R.id.point_unit, 35);
        sViewsWithIds.put(com.dortalor.R.id.point_loading_text, 36);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_container, 37);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step1_layout, 38);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step1, 39);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step1_title, 40);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_image_step1_clear, 41);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step2_layout, 42);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step2, 43);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step2_title, 44);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_image_step2_clear, 45);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step3_layout, 46);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step3, 47);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step3_title, 48);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_image_step3_clear, 49);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step4_layout, 50);
        sViewsWithIds.put(com.dortalor.R.id.opening_instructions_step4_title, 51);
        sViewsWithIds.put(com.dortalor.R.id.bottom_banner_list_view, 52);
        sViewsWithIds.put(com.dortalor.R.id.app_banner_progress, 53);
        sViewsWithIds.put(com.dortalor.R.id.paypay_fab, 54);
        sViewsWithIds.put(com.dortalor.R.id.ah_bottom_navigation, 55);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slots 0–2, the root FrameLayout and the two containers of the included layouts, have no id
     * entry and are kept privately only so the constructor can reset their tags.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    /**
     * mapBindings walks the view tree from root and returns a 56-element array filled using
     * sIncludes and sViewsWithIds. The private constructor then reads the views out of that array
     * by slot.
     */
    public ActivityDoutorValueCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    private ActivityDoutorValueCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields and matches the three cases in
        // onFieldChange. Each cast takes the slot for the superclass parameter in that position,
        // for example bindings[55] for ahBottomNavigation and bindings[8] for toolBar.
        super(bindingComponent, root, 3
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[55]
            , (android.widget.ImageView) bindings[53]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.seldedex.bannerimageview.ui.view.BannerCarouselView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (com.dortalor.databinding.ContentDoutorBenefitBinding) bindings[5]
            , (com.seldedex.bannerimageview.ui.view.BannerListView) bindings[52]
            , (android.widget.TextView) bindings[19]
            , (com.dortalor.databinding.ContentDoutorCardBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (jp.co.alledex.dvc.collection.view.RoundClipFrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (com.dortalor.databinding.ContentDoutorDefaultBinding) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[26]
            , (android.view.View) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[37]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // Registers each nested binding as contained by this one, so that binding's rebind
        // requests go through this binding instead of scheduling their own pass.
        setContainedBinding(this.benefitInfo);
        setContainedBinding(this.cardContent);
        setContainedBinding(this.contentDefault);
        // These views' tags only served to find them during mapping, so each tag is set back to
        // null here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same root can find
        // it.
        setRootTag(root);
        // Sets flag 3 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read or written under this lock, because onFieldChange may set bits
        // while another thread clears them.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        cardContent.invalidateAll();
        contentDefault.invalidateAll();
        benefitInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardContent.hasPendingBindings()) {
            return true;
        }
        if (contentDefault.hasPendingBindings()) {
            return true;
        }
        if (benefitInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cardContent.setLifecycleOwner(lifecycleOwner);
        contentDefault.setLifecycleOwner(lifecycleOwner);
        benefitInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentDefault((com.dortalor.databinding.ContentDoutorDefaultBinding) object, fieldId);
            case 1 :
                return onChangeCardContent((com.dortalor.databinding.ContentDoutorCardBinding) object, fieldId);
            case 2 :
                return onChangeBenefitInfo((com.dortalor.databinding.ContentDoutorBenefitBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id for a change to the whole object, sets flag 0 (0x1) and returns true.
     * Any other field id is ignored and returns false.
     */
    private boolean onChangeContentDefault(com.dortalor.databinding.ContentDoutorDefaultBinding ContentDefault, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Works like onChangeContentDefault but sets flag 1 (0x2) for a whole-object change of
     * cardContent.
     */
    private boolean onChangeCardContent(com.dortalor.databinding.ContentDoutorCardBinding CardContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets flag 2 (0x4) for a whole-object change of benefitInfo and ignores any other field id.
     */
    private boolean onChangeBenefitInfo(com.dortalor.databinding.ContentDoutorBenefitBinding BenefitInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
        executeBindingsOn(cardContent);
        executeBindingsOn(contentDefault);
        executeBindingsOn(benefitInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentDefault
        flag 1 (0x2L): cardContent
        flag 2 (0x4L): benefitInfo
        flag 3 (0x8L): null
    flag mapping end*/
}
