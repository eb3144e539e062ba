/*
 * Shows the minute count of a ChatTimeSkuList.Price as duration text. setPrice stores the price
 * and sets a dirty bit. executeBindings takes the bits under the lock, reads the price's minute
 * string, appends " Minutes" and sets the text. The buy button is located by id but nothing is
 * bound to it here. The price itself is not observed, so changes inside it show only after another
 * setPrice or invalidateAll.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.bean.chat.ChatTimeSkuList;

import tv.hinow.mobile.R;

public class ItemChatTimeBindingImpl extends ItemChatTimeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the buy button is located by id. The duration text reaches slot 1 through its binding
    // tag.
    sViewsWithIds.put(R.id.buy_button, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemChatTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemChatTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since the price is stored but not observed.
    super(bindingComponent, root, 0
        , (CommonButton) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.durationText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh bit and falls within the 0x3 mask used in executeBindings.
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
    // 2 is the binding id of the price variable
    if (2 == variableId) {
      setPrice((ChatTimeSkuList.Price) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPrice(@Nullable ChatTimeSkuList.Price Price) {
    // Sets bit 0x1, which is enough for executeBindings to rebuild the duration text.
    this.mPrice = Price;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String minuteMinutes = null;
    String priceMinuteGetMinute = null;
    ChatTimeSkuList.Price price = mPrice;

    // 0x3 is price or full refresh. Example: a minute string of "30" gives "30 Minutes".
    if ((dirtyFlags & 0x3L) != 0) {
        if (price != null) {
          // read price.minute
          priceMinuteGetMinute = price.getMinute();
        }

        // read price.minute + " Minutes"
        minuteMinutes = priceMinuteGetMinute + " Minutes";
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.durationText, minuteMinutes);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): price
      flag 1 (0x2L): null
  flag mapping end*/
}
