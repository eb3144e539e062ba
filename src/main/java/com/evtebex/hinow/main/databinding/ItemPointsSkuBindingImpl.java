/*
 * Shows a points SKU's point value in the points text view. setSku stores the sku, sets bit 0x1
 * and requests a rebind. executeBindings later takes and clears the flags, and it writes
 * sku.getPoint() to the text view whenever the sku bit or the full-invalidation bit is set. The
 * sku is not observed, so changes inside it show only after setSku or invalidateAll.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.hinow.main.bean.money.PointsSkuList;

import tv.hinow.mobile.R;

public class ItemPointsSkuBindingImpl extends ItemPointsSkuBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemPointsSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is the root and slot 1 is a text view found by its binding tag; these ids fill slots
    // 2 to 4.
    sViewsWithIds.put(R.id.points_iv, 2);
    sViewsWithIds.put(R.id.points_tv, 3);
    sViewsWithIds.put(R.id.exchange_button, 4);
  }

  private ItemPointsSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 1, the tagged text view, becomes the base class's pointsTv; slots 2 and 3 go to
    // parameters that the base class does not keep.
    super(bindingComponent, root, 0
        , (com.evtebex.hinow.base.view.common.CommonButton) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pointsTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 lies inside the 0x3 mask of executeBindings, so a full invalidation rewrites the
            // text.
            mDirtyFlags = 0x2L;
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
    // Only variable id 2 is accepted; any other id returns false.
    if (2 == variableId) {
      setSku((PointsSkuList.Sku) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSku(@Nullable PointsSkuList.Sku Sku) {
    this.sku = Sku;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    com.evtebex.hinow.main.bean.money.PointsSkuList.Sku sku = this.sku;
    java.lang.String skuPoint = null;

    // With a null sku, skuPoint stays null and the text view is given null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (sku != null) {
            // read sku.point
            skuPoint = sku.getPoint();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsTv, skuPoint);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
