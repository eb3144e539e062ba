/*
 * Binds a received call-status row with the sender avatar, a voice or video call icon, the status
 * content text and the message time, plus an avatar click that opens the sender's profile. Setters
 * mark message 0x1, position 0x2, adapter 0x4 and activity 0x8. Observed message changes mark 0x1
 * or 0x10, and invalidateAll marks 0x20. executeBindings takes and clears these bits under the
 * lock, computes values for the masks that match, and writes only those views, while the click
 * callback reads message and activity when the click happens.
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
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ItemReceiveChatStatusBindingImpl extends ItemReceiveChatStatusBinding implements BindingClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view is matched by id alone; mapBindings finds all five through their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // listeners
  @Nullable
  private final View.OnClickListener mCallback2;

  private long mDirtyFlags = -1L;

  public ItemReceiveChatStatusBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root layout plus four bound views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemReceiveChatStatusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot mapping: 2 avatar, 3 call-type icon, 4 content text, 1 status text, 0 root.
    super(bindingComponent, root, 1
        , (SimpleDraweeView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    this.avatar.setTag(null);
    this.callTypeIcon.setTag(null);
    this.contentText.setTag(null);
    this.statusText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is in every mask of executeBindings, so the first pass writes every view.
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
    // Ids 26, 25, 3 and 2 go to message, position, adapter and activity, matching each setter's
    // notifyPropertyChanged id; unknown ids return false.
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
    this.activity = Activity;
    synchronized(this) {
      // 0x8 appears in no mask of executeBindings, so changing only the activity updates no view.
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
    // Observes the message as local field 0, so its notifications reach onChangeMessage.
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
    // mask 0x31 contains, so only the avatar reloads.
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
      // Copy and reset happen in one lock, so bits set by another setter during this pass are kept
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.drawable.Drawable androidDrawableCallTypeIconContextGetContentDrawableIcVoiceChatBlackAndroidDrawableCallTypeIconContextGetContentDrawableIcVideoChatBlack = null;
    java.lang.String messageChatStatusMessageContent = null;
    com.evtebex.main.db.model.HiNowDbMessage message = this.message;
    boolean messageChatStatusMessageVoiceChat = false;
    com.evtebex.main.ui.adapter.TextMessageAdapter adapter = this.adapter;
    java.lang.Integer position = this.position;
    com.evtebex.main.bean.message.text.ChatStatus messageChatStatusMessage = null;
    java.lang.String messageSendUserAvatar = null;
    int position_ = 0;

    // 0x37 covers every bit except the activity bit 0x8.
    if ((dirtyFlags & 0x37L) != 0) {

        if ((dirtyFlags & 0x31L) != 0) {

                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

                if (message != null) {
                    // read message.chatStatusMessage
                    messageChatStatusMessage = message.getChatStatusMessage();
                }
                // With a null message or no chat status, isVoiceChat stays false and the content
                // null, so the video-chat icon is shown and the content text is set to null.
                if (messageChatStatusMessage != null) {
                    // read message.chatStatusMessage.isVoiceChat()
                    messageChatStatusMessageVoiceChat = messageChatStatusMessage.isVoiceChat();
                    // read message.chatStatusMessage.getContent(true)
                    messageChatStatusMessageContent = messageChatStatusMessage.getContent(true);
                }
            if ((dirtyFlags & 0x21L) != 0) {
                if(messageChatStatusMessageVoiceChat) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read message.chatStatusMessage.isVoiceChat() ? @drawable/ic_voice_chat_black : @drawable/ic_video_chat_black
                androidDrawableCallTypeIconContextGetContentDrawableIcVoiceChatBlackAndroidDrawableCallTypeIconContextGetContentDrawableIcVideoChatBlack = ((messageChatStatusMessageVoiceChat) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(callTypeIcon.getContext(), R.drawable.ic_voice_chat_black)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(callTypeIcon.getContext(), R.drawable.ic_video_chat_black)));
        }
    }
    if ((dirtyFlags & 0x27L) != 0) {
            // safeUnbox maps a null position to 0.
            position_ = safeUnbox(position);
    }
    // Only a full invalidation attaches the click listener; later variable changes leave it in
    // place.
    if ((dirtyFlags & 0x20L) != 0) {

            this.avatar.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x31L) != 0) {

            // The numeric arguments are passed unchanged to HiNowDbMessage.loadMessageAvatar.
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatar, messageSendUserAvatar, 0, 0, 39, 39);
    }
        // Example: a chat status whose isVoiceChat is true gets ic_voice_chat_black and the text
        // from getContent(true); an id-48 change alone skips this block because 0x10 is not in
        // 0x21.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.callTypeIcon, androidDrawableCallTypeIconContextGetContentDrawableIcVoiceChatBlackAndroidDrawableCallTypeIconContextGetContentDrawableIcVideoChatBlack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageChatStatusMessageContent);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // Receives the unboxed position, so a null position arrives as 0 while adapter and
            // message pass through unchanged.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.statusText, adapter, position_, message);
        }
  }

  // avatar click: open the sender
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    boolean messageJavaLangObjectNull = false;
    com.evtebex.main.db.model.HiNowDbMessage message = this.message;
    android.app.Activity activity = this.activity;


    messageJavaLangObjectNull = (message) != (null);
    // A null message makes the click do nothing; otherwise the stored activity, possibly null, and
    // the sender id go to AppNavigator.openUserProfile.
    if (messageJavaLangObjectNull) {
      AppNavigator.openUserProfile(activity, message.getSendUserId());
    }
  }
}
