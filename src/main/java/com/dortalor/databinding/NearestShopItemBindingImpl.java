/*
 * Implements the nearest-shop item binding by tracking pending work in a dirty-flag bit mask and
 * copying the shop name and distance into their TextViews when bindings run. setShopData and
 * whole-object change notifications set bit 0x1, and invalidateAll sets 0x2. executeBindings takes
 * and clears the mask under the object lock before reading mShopData. The constructor maps the
 * inflated views into an array, clears their tags and invalidates everything, so the first pass
 * fills the texts.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lv.imanara.core.base.logic.InductionAddFavoritesData;
import com.dortalor.R;

public class NearestShopItemBindingImpl extends NearestShopItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  /**
   * Only distance_icon is registered here, at index 3. The views at indices 0 to 2 come from the
   * constructor's other slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.distance_icon, 3);
  }

  public NearestShopItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a four-slot array, one entry per view in this layout, which the private
    // constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NearestShopItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields, slot 0 being shopData. The array maps index 2
    // to distance, 3 to distanceIcon, 0 to nearestShopLayout and 1 to nearestShopName.
    super(bindingComponent, root, 1
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // These views were located through their tags while mapping; clearing the tags afterwards
    // leaves setTag free for app code.
    this.distance.setTag(null);
    this.nearestShopLayout.setTag(null);
    this.nearestShopName.setTag(null);
    // Stores this binding on the root view so a later bind call on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so 0x2 replaces any pending bits. executeBindings treats 0x2 like
      // the shopData bit, since it tests the mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means setShopData, a shopData change or invalidateAll has happened since the last
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the shopData variable
    if (1 == variableId) {
      setShopData((InductionAddFavoritesData) variable);
    }
    else {
      // Any other id is reported as false, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShopData(@Nullable InductionAddFavoritesData ShopData) {
    // Registers the new object in slot 0, replacing the previous observation, so later change
    // notifications arrive through onFieldChange. A null argument leaves nothing observed.
    updateRegistration(0, ShopData);
    this.mShopData = ShopData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding's own property 1, the shopData id, before asking for a
    // rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered field, matching setShopData's registration; any other slot
    // reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeShopData((InductionAddFavoritesData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeShopData(InductionAddFavoritesData ShopData, int fieldId) {
    // 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // A change to a single named property returns false and sets no flag, so only whole-object
    // notifications schedule a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is read and reset in one locked step. A flag set while the views update below
    // therefore survives for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String shopDataShopName = null;
    String shopDataShopDistance = null;
    // Read once into a local so both getters use the same object even if setShopData runs
    // meanwhile.
    InductionAddFavoritesData shopData = mShopData;

    // 0x3 covers both bits. For example, after the constructor the mask is 0x2, and 0x2 & 0x3 is
    // 2, so the texts are filled even though shopData was never set.
    if ((dirtyFlags & 0x3L) != 0) {



                // With no shop data, both strings stay null and are passed on to the text views as
                // null.
                if (shopData != null) {
                    // read shopData.shopName
                    shopDataShopName = shopData.getShopName();
                    // read shopData.shopDistance
                    shopDataShopDistance = shopData.getShopDistance();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The adapter skips the update when the new text has the same contents as the current one.
        TextViewBindingAdapter.setText(this.distance, shopDataShopDistance);
        TextViewBindingAdapter.setText(this.nearestShopName, shopDataShopName);
    }
  }
}
