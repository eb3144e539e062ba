/*
 * Binds a received text-message row with an avatar, content, time and an optional translation, and
 * opens the sender's profile when the avatar is tapped. The setters mark 0x1 message, 0x2
 * position, 0x4 adapter or 0x8 activity. Four message field ids map to 0x10 through 0x80, so one
 * message property change refreshes only its own views, and 0x100 is full invalidation.
 * executeBindings reads the message getters whose masks match and then pushes the values to the
 * views. The activity plays no part in binding and is read only when the click callback runs.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ItemReceiveTextBindingImpl extends ItemReceiveTextBinding implements BindingClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // This icon has an id but no binding expression, so mapBindings places it in slot 6 by id,
    // which makes 7 slots in all.
    sViewsWithIds.put(R.id.translate_complete_iv, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final android.view.View.OnClickListener mboundView1androidViewViewOnClickListener;

  // state
  private long mDirtyFlags = -1;
  public ItemReceiveTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemReceiveTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot-to-view mapping: 2 avatar, 3 content, 1 time, 6 the id-only icon, 4 translation layout,
    // 5 translation text.
    super(bindingComponent, root, 1
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (TextView) bindings[5]
        );
    this.avatarImage.setTag(null);
    this.contentText.setTag(null);
    this.timeText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.translationLayout.setTag(null);
    this.translationText.setTag(null);
    setRootTag(root);
    // listeners
    mboundView1androidViewViewOnClickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 passes every mask tested in executeBindings, so the first pass writes every view
        // and attaches the click listener.
        mDirtyFlags = 0x100L;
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
    // Unknown ids return false, and a known id given the wrong type throws ClassCastException.
    boolean variableSet = true;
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

  public void setMessage(@Nullable HiNowDbMessage Message) {
    updateRegistration(0, Message);
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  public void setAdapter(@Nullable TextMessageAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setActivity(@Nullable Activity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // No mask in executeBindings contains 0x8, so changing the activity schedules a pass that
      // updates no view; the click handler reads mActivity directly.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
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
  /**
   * Each field id gets its own bit: 0 gives 0x1, 48 gives 0x10, 11 gives 0x20, 50 gives 0x40 and
   * 56 gives 0x80. Unlisted ids return false and trigger nothing.
   */
  private boolean onMessageChanged(HiNowDbMessage Message, int fieldId) {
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
    else if (fieldId == 11) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 50) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 56) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are snapshotted and cleared under the lock, so bits raised during this pass wait
    // for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
    java.lang.Integer position = mPosition;
    com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
    boolean messageShowTranslation = false;
    java.lang.String messageSendUserAvatar = null;
    java.lang.String messageTranslation = null;
    int messageShowTranslationViewVISIBLEViewGONE = 0;
    int positionIntValue = 0;
    java.lang.String messageContent = null;

    // 0x1f7 covers every bit except the activity bit 0x8.
    if ((dirtyFlags & 0x1f7L) != 0) {


        // Example: field id 50 sets 0x40. Since 0x40 & 0x141 is non-zero, showTranslation and the
        // translation layout's visibility are refreshed, while the avatar, content and time masks
        // stay clear.
        if ((dirtyFlags & 0x141L) != 0) {
            if (message != null) {
                // read message.showTranslation
                messageShowTranslation = message.isShowTranslation();
            }
            if((dirtyFlags & 0x141L) != 0) {
                if(messageShowTranslation) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // A hidden translation uses GONE, so the layout takes no space; a null message leaves
            // showTranslation false and also gives GONE.
            if((dirtyFlags & 0x141L) != 0) {
                    // read message.showTranslation ? View.VISIBLE : View.GONE
                    messageShowTranslationViewVISIBLEViewGONE = ((messageShowTranslation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Example: field id 48 sets 0x10, which only this mask (0x111) includes among the value
        // reads, so just the avatar is reloaded.
        if ((dirtyFlags & 0x111L) != 0) {

                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
        }

        if ((dirtyFlags & 0x181L) != 0) {

                if (message != null) {
                    // read message.translation
                    messageTranslation = message.getTranslation();
                }
        }

        if ((dirtyFlags & 0x121L) != 0) {

                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                }
        }
    }

        // The time depends on message, position, adapter or invalidation (0x107), so a message
        // property bit such as 0x20 alone skips it; a null position unboxes to 0.
        if ((dirtyFlags & 0x107L) != 0) {

            positionIntValue = safeUnbox(position);
        }
    // The width limits and the avatar click listener depend on no variable, so they are set only
    // on the 0x100 invalidation bit.
    if ((dirtyFlags & 0x100L) != 0) {

      this.avatarImage.setOnClickListener(mboundView1androidViewViewOnClickListener);
      com.evtebex.main.db.model.HiNowDbMessage.setReceiveMessageMaxWidth(this.contentText, true);
      com.evtebex.main.db.model.HiNowDbMessage.setReceiveMessageMaxWidth(this.translationLayout, true);
      com.evtebex.main.db.model.HiNowDbMessage.setTranslationMaxWidth(this.translationText, true);
    }
    if ((dirtyFlags & 0x111L) != 0) {
      // The avatar reloads on a new message, the 0x10 property bit or invalidation; a null message
      // passes a null avatar string.
      com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarImage, messageSendUserAvatar, 0, 0, 39, 39);
    }
    if ((dirtyFlags & 0x121L) != 0) {
      TextViewBindingAdapter.setText(this.contentText, messageContent);
    }
    if ((dirtyFlags & 0x107L) != 0) {
      TextMessageAdapter.bindMessageTime(this.timeText, adapter, positionIntValue, message);
    }
    if ((dirtyFlags & 0x141L) != 0) {
      this.translationLayout.setVisibility(messageShowTranslationViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      TextViewBindingAdapter.setText(this.translationText, messageTranslation);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // activity
    android.app.Activity activity = mActivity;
    // message
    com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
    // message != null
    boolean messageJavaLangObjectNull = false;



    // A null message makes the tap do nothing. The activity is passed on as read, without a null
    // check.
    messageJavaLangObjectNull = (message) != (null);
    if (messageJavaLangObjectNull) {


      AppNavigator.openUserProfile(activity, message.getSendUserId());
    }
  }
}
