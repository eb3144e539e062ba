/*
 * Binds a received audio message row with the sender avatar, duration text, audio icon and message
 * time, plus an avatar click that opens the sender's profile. Each setter sets its own bit in
 * mDirtyFlags: message 0x1, position 0x2, adapter 0x4, activity 0x8. Observed message changes set
 * 0x1 or 0x10, and invalidateAll sets 0x20. executeBindings copies and clears the flags, then
 * updates only the views whose masks intersect them, and the click callback reads message and
 * activity at click time.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.message.text.AudioMessage;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ItemReceiveAudioBindingImpl extends ItemReceiveAudioBinding implements BindingClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // audio_layout has no binding tag, so it reaches slot 5 only through this id map and its tag
    // is never cleared.
    sViewsWithIds.put(R.id.audio_layout, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  public ItemReceiveAudioBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemReceiveAudioBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot mapping: 3 audio icon, 5 audio layout, 4 duration, 2 avatar, 1 message text, 0 root.
    super(bindingComponent, root, 1
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[4]
        , (SimpleDraweeView) bindings[2]
        , (TextView) bindings[1]
        );
    this.audioIcon.setTag(null);
    this.durationText.setTag(null);
    this.avatar.setTag(null);
    this.messageText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is part of every mask in executeBindings, so the first pass writes every view.
        mDirtyFlags = 0x20L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids 26, 25, 3 and 2 go to message, position, adapter and activity, matching the ids each
    // setter passes to notifyPropertyChanged; unknown ids return false.
    if (26 == variableId) {
      setMessage((HiNowDbMessage) variable);
    }
    else if (25 == variableId) {
      setPosition((Integer) variable);
    }
    else if (3 == variableId) {
      setAdapter((TextMessageAdapter) variable);
    }
    else if (2 == variableId) {
      setActivity((Activity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAdapter(@Nullable TextMessageAdapter Adapter) {
    this.adapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setActivity(@Nullable Activity Activity) {
    // Bit 0x8 is in no mask of executeBindings, so a new activity alone redraws nothing and
    // matters only to the click callback.
    this.activity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setPosition(@Nullable Integer Position) {
    this.position = Position;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  public void setMessage(@Nullable HiNowDbMessage Message) {
    // Only the message is observed, and slot 0 routes its notifications to onChangeMessage.
    updateRegistration(0, Message);
    this.message = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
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
    // Id 0 dirties everything derived from the message. Id 48 sets 0x10, which only the avatar
    // mask 0x31 contains, so such a change reloads the avatar without recomputing the duration or
    // the time.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 48) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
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
    int position = 0;
    com.evtebex.main.db.model.HiNowDbMessage message = this.message;
    java.lang.Integer position_ = this.position;
    java.lang.String messageSendUserAvatar = null;
    com.evtebex.main.ui.adapter.TextMessageAdapter adapter = this.adapter;
    java.lang.String messageAudioMessageParseSecond = null;

    // 0x37 covers every bit except the activity bit 0x8.
    if ((dirtyFlags & 0x37L) != 0) {

        if ((dirtyFlags & 0x31L) != 0) {

                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {
                AudioMessage messageAudioMessage = null;
                if (message != null) {
                    // read message.audioMessage
                    messageAudioMessage = message.getAudioMessage();
                }
                if (messageAudioMessage != null) {
                    // read message.audioMessage.parseSecond()
                    messageAudioMessageParseSecond = messageAudioMessage.parseSecond();
                }
        }
    }
    if ((dirtyFlags & 0x27L) != 0) {
        // safeUnbox turns a null position into 0 before it reaches bindMessageTime.
        position = safeUnbox(position_);
    }
    // Runs only on a full invalidation: the audio icon is reset with false and the click listener
    // is attached, not on each message change.
    if ((dirtyFlags & 0x20L) != 0) {

            com.evtebex.main.db.model.HiNowDbMessage.setAudioDrawable(this.audioIcon, false);
            this.avatar.setOnClickListener(mCallback1);
    }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, messageAudioMessageParseSecond);
        }
    if ((dirtyFlags & 0x31L) != 0) {

            // The numeric arguments are passed as given to HiNowDbMessage.loadMessageAvatar.
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatar, messageSendUserAvatar, 0, 0, 39, 39);
    }
        // Example: setPosition(7) sets 0x2, which only this mask and the outer 0x37 contain, so
        // only the time text is rebound, with position 7; a null message is passed through
        // unchanged.
        if ((dirtyFlags & 0x27L) != 0) {

            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.messageText, adapter, position, message);
        }
  }

  // avatar click: open the sender
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    boolean messageJavaLangObjectNull = false;
    com.evtebex.main.db.model.HiNowDbMessage message = this.message;
    android.app.Activity activity = this.activity;


    // With no message the click does nothing; otherwise the stored activity, null or not, is
    // passed with the sender id.
    messageJavaLangObjectNull = (message) != (null);
    if (messageJavaLangObjectNull) {
      AppNavigator.openUserProfile(activity, message.getSendUserId());
    }
  }
}
