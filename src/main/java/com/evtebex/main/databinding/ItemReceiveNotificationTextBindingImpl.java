/*
 * Binds one received notification-text row. The message, adapter and position setters each record
 * a dirty bit and request a rebind, and executeBindings later consumes those bits to refresh only
 * the affected views. The message is also registered as an observable in slot 0, so its own change
 * events mark it dirty again through onFieldChange. The bits are 0x1 message, 0x2 adapter, 0x4
 * position and 0x8 full invalidation, and every access to mDirtyFlags is synchronized on the
 * binding.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public class ItemReceiveNotificationTextBindingImpl extends ItemReceiveNotificationTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Neither included layouts nor id-only views exist here, so mapBindings fills its 3 slots from
    // tagged views alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView2;

  // state
  private long mDirtyFlags = -1;
  /**
   * mapBindings walks the root and returns the tagged views in a 3-slot array, which the private
   * constructor unpacks by index.
   */
  public ItemReceiveNotificationTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemReceiveNotificationTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        );
    // The tags used to locate each view are cleared once the view is held in a field.
    this.notificationText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Leaves only the 0x8 bit set, which still passes every mask tested in executeBindings (0xf,
    // 0x9, 0x8), so the first pass writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because the 0x8 bit alone already drives every branch of
        // executeBindings.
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

  /**
   * Ids are compared with the fixed values this layout accepts, and an unknown id returns false so
   * the caller knows the variable was not taken. A known id given an object of the wrong type
   * throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    // Moves the observable listener in slot 0 from the old message to this one, so later change
    // events on the new message reach onFieldChange.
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
    // Only field id 0 marks the message dirty; any other id returns false and causes no rebind.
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
    // The flags are snapshotted and cleared under the lock, so setters called during this pass
    // raise fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String messageNotificationTextNotificationTextForReceiveUser = null;
    com.evtebex.main.bean.message.text.NotificationText messageNotificationText = null;
    com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
    com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
    java.lang.Integer position = mPosition;
    int positionIntValue = 0;

    if ((dirtyFlags & 0xfL) != 0) {

        // Example: a lone setAdapter leaves 0x2, which passes 0xf but not 0x9. The time is
        // rebound, while the notification text keeps its last value.
        if ((dirtyFlags & 0x9L) != 0) {

            if (message != null) {
              // read message.notificationText
              messageNotificationText = message.getNotificationText();
            }

            if (messageNotificationText != null) {
              // read message.notificationText.notificationTextForReceiveUser
              messageNotificationTextNotificationTextForReceiveUser = messageNotificationText.getNotificationTextForReceiveUser();
            }
        }

            // safeUnbox turns a null position into 0 instead of throwing.
            positionIntValue = safeUnbox(position);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      // This call takes the adapter, position and message together, so it reruns whenever any of
      // the four bits is set.
      TextMessageAdapter.bindMessageTime(this.notificationText, adapter, positionIntValue, message);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, messageNotificationTextNotificationTextForReceiveUser);
    }
    // Only invalidateAll sets 0x8, so the width limit is applied on the first bind and after
    // explicit invalidation, not on ordinary variable changes.
    if ((dirtyFlags & 0x8L) != 0) {

      com.evtebex.main.db.model.HiNowDbMessage.setNotificationTextMaxWidth(this.mboundView2, true);
    }
  }
}
