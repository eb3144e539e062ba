/*
 * Binds a received recall row with a dirty-bit scheme: the setters mark 0x1 message, 0x2 adapter
 * or 0x4 position and request a rebind, and 0x8 marks full invalidation. executeBindings has two
 * outputs. recallText goes through TextMessageAdapter.bindMessageTime on any change, and
 * recallHint gets its width limit only on invalidation. The message sits in observable slot 0, so
 * its change events mark it dirty through onFieldChange.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public class ItemReceiveRecallBindingImpl extends ItemReceiveRecallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null, so all 3 slots from mapBindings are filled from tagged views.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // state
  private long mDirtyFlags = -1;
  public ItemReceiveRecallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemReceiveRecallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes recallText and slot 2 recallHint; swapping these indices would send the time
    // binding to the hint view.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.recallText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recallHint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The 0x8 bit alone passes both masks in executeBindings (0xf and 0x8), so every output is
        // refreshed.
        mDirtyFlags = 0x8L;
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
    // Unknown ids return false, and a known id given the wrong type throws ClassCastException.
    if (26 == variableId) {
      setMessage((HiNowDbMessage) variable);
    }
    else if (3 == variableId) {
      setAdapter((TextMessageAdapter) variable);
    }
    else if (25 == variableId) {
      setPosition((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(@Nullable HiNowDbMessage Message) {
    // Registers the new message in slot 0 in place of the previous one, so only the current
    // message can trigger onFieldChange.
    updateRegistration(0, Message);
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  public void setAdapter(@Nullable TextMessageAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onMessageChanged((HiNowDbMessage) object, fieldId);
    }
    return false;
  }
  private boolean onMessageChanged(HiNowDbMessage Message, int fieldId) {
    // Any field id other than 0 is ignored and returns false.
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
    long dirtyFlags = 0;
    // The flags are read and reset under the lock, so bits set by setters during this pass survive
    // for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
    com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
    java.lang.Integer position = mPosition;
    int positionIntValue = 0;

    if ((dirtyFlags & 0xfL) != 0) {



            // A null position is unboxed as 0 rather than throwing.
            positionIntValue = safeUnbox(position);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      TextMessageAdapter.bindMessageTime(this.recallText, adapter, positionIntValue, message);
    }
    // Example: setMessage leaves 0x1. recallText is rebound, but the hint width step, which needs
    // 0x8, is skipped.
    if ((dirtyFlags & 0x8L) != 0) {

      com.evtebex.main.db.model.HiNowDbMessage.setNotificationTextMaxWidth(this.recallHint, true);
    }
  }
}
