/*
 * Binds a HiNowDbMessage and an Activity to a message row, but writes only the avatar image.
 * setActivity, setMessage and the message's change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings copies and clears those bits, then reloads the avatar from the message's
 * sender avatar string. The content and header time views are found by ID and are never written by
 * this binding.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

import tv.hinow.mobile.R;

public class ItemUnsupportMessageBindingImpl extends ItemUnsupportMessageBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // content_tv and header_time_tv map to indexes 2 and 3, so these two views are located by ID
    // and receive no bound values.
    sViewsWithIds.put(R.id.content_tv, 2);
    sViewsWithIds.put(R.id.header_time_tv, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public ItemUnsupportMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has four slots: root, avatar, content and header time.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemUnsupportMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is declared, and it holds the message.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.avatarView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-rebind bit; the only mask in executeBindings, 0xf, includes it.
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
      // Id 3 sets the activity and id 2 the message; any other id returns false.
      if (3 == variableId) {
          setActivity((Activity) variable);
      }
      else if (2 == variableId) {
          setMessage((HiNowDbMessage) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setActivity(@Nullable Activity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setMessage(@Nullable HiNowDbMessage Message) {
    // Moves the slot-0 listener to the new message, so its later changes reach onFieldChange.
    updateRegistration(0, Message);
    this.mMessage = Message;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMessage((HiNowDbMessage) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMessage(HiNowDbMessage Message, int fieldId) {
    // A whole-object change (id 0) and field 33 set different bits. Because executeBindings tests
    // 0xf, any set bit reloads the avatar in the same way.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 33) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
    java.lang.String messageSendUserAvatar = null;
    android.app.Activity activity = mActivity;

    // A null message leaves the avatar string null, and that null is still passed to
    // loadMessageAvatar together with the activity.
    if ((dirtyFlags & 0xfL) != 0) {



                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
    }
        if ((dirtyFlags & 0xfL) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, activity);
        }
  }
}
