/*
 * Shows one VipMonthlyBonus in a row by setting its icon drawable and description text. setBonus
 * sets bit 0x1 and requests a rebind. executeBindings copies and clears the flags, and when 0x1 or
 * the full-rebind bit 0x2 is set it writes both views from the bonus. The bonus is not observed,
 * so edits inside an existing bonus reach the views only when setBonus is called again.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evtebex.hinow.main.bean.vip.VipMonthlyBonus;

public class ItemVipBonusBindingImpl extends ItemVipBonusBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // All three views are located through binding tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public ItemVipBonusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemVipBonusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots are declared, because nothing is registered for change events.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.iconView.setTag(null);
    this.descView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Id 2 is the only variable; any other id returns false.
      if (2 == variableId) {
          setBonus((VipMonthlyBonus) variable);
          variableSet= true;
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setBonus(@Nullable VipMonthlyBonus Bonus) {
    this.mBonus = Bonus;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change applies and this always declines.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evtebex.hinow.main.bean.vip.VipMonthlyBonus bonus = mBonus;
    java.lang.String bonusDesc = null;
    android.graphics.drawable.Drawable bonusDrawable = null;

    if ((dirtyFlags & 0x3L) != 0) {


                // A null bonus leaves both values null, and both nulls are still passed to the
                // adapters, so the icon drawable is cleared as well.
                if (bonus != null) {
                    // read bonus.desc
                    bonusDesc = bonus.getDesc();
                    // read bonus.drawable
                    bonusDrawable = bonus.getDrawable();
                }
    }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, bonusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, bonusDesc);
        }
  }
}
