/*
 * Binds a received text notification row showing content, time and an optional translation, with
 * notification-specific width limits. The message, position and adapter setters mark 0x1, 0x2 and
 * 0x4, three message field ids map to 0x10, 0x20 and 0x40, and 0x80 is full invalidation.
 * executeBindings snapshots the bits, reads only the message getters whose masks match and writes
 * to the views. The activity is stored but never read during binding, and setting it neither marks
 * a bit nor requests a rebind.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import tv.hinow.mobile.R;

public class ItemReceiveTextNotificationBindingImpl extends ItemReceiveTextNotificationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // avatar_iv and translate_complete_iv have ids but no binding expressions, so mapBindings
    // places them in slots 5 and 6 of its 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_iv, 5);
    sViewsWithIds.put(R.id.translate_complete_iv, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // state
  private long mDirtyFlags = -1;
  public ItemReceiveTextNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemReceiveTextNotificationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (ImageView) bindings[6]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[4]
        );
    // Only the tagged views have their tags cleared; the avatar and the icon were found by id.
    this.contentText.setTag(null);
    this.timeText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.translationLayout.setTag(null);
    this.translationText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 alone passes every mask used in executeBindings (0xf7, 0xa1, 0xc1, 0x91, 0x87,
        // 0x80), so the first pass sets every view.
        mDirtyFlags = 0x80L;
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
   * Unknown ids return false, and a known id given the wrong type throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    // Moves the slot-0 observable listener onto the new message, so its property changes reach
    // onMessageChanged.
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
  /**
   * Only stored: nothing in executeBindings reads mActivity, so no dirty bit or rebind follows.
   */
  public void setActivity(@Nullable Activity Activity) {
    this.mActivity = Activity;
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
   * Field id 0 maps to 0x1, 11 to 0x10, 50 to 0x20 and 56 to 0x40; other ids return false.
   */
  private boolean onMessageChanged(HiNowDbMessage Message, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 11) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 50) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 56) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock, so bits raised during this pass wait for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
    java.lang.Integer position = mPosition;
    com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
    int messageShowTranslationViewVISIBLEViewGONE = 0;
    java.lang.String messageTranslation = null;
    java.lang.String messageContent = null;
    boolean messageShowTranslation = false;
    int positionIntValue = 0;

    // 0xf7 covers every bit except 0x8, which no setter here sets.
    if ((dirtyFlags & 0xf7L) != 0) {



        // Example: field id 50 sets 0x20. Since 0x20 & 0xa1 is non-zero, the visibility is
        // recomputed, while 0x20 & 0x91 and 0x20 & 0x87 are zero, so the content and time stay as
        // they are.
        if ((dirtyFlags & 0xa1L) != 0) {
            if (message != null) {
                // read message.showTranslation
                messageShowTranslation = message.isShowTranslation();
            }
            if((dirtyFlags & 0xa1L) != 0) {
                if(messageShowTranslation) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // A hidden translation uses GONE, so the layout takes no space; a null message also
            // gives GONE.
            if((dirtyFlags & 0xa1L) != 0) {
                    // read message.showTranslation ? View.VISIBLE : View.GONE
                    messageShowTranslationViewVISIBLEViewGONE = ((messageShowTranslation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Field id 56 (bit 0x40) reaches only this mask, so a translation text change leaves the
        // content, time and visibility untouched.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (message != null) {
                    // read message.translation
                    messageTranslation = message.getTranslation();
                }
        }

        if ((dirtyFlags & 0x91L) != 0) {

                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                }
        }
    }

        // A null position unboxes to 0; the time needs message, position, adapter or invalidation.
        if ((dirtyFlags & 0x87L) != 0) {

            positionIntValue = safeUnbox(position);
        }
    if ((dirtyFlags & 0x91L) != 0) {

      TextViewBindingAdapter.setText(this.contentText, messageContent);
    }
    // The width limits depend on no variable, so they are applied only on the invalidation bit
    // 0x80.
    if ((dirtyFlags & 0x80L) != 0) {

      com.evtebex.main.db.model.HiNowDbMessage.setNotificationMaxWidth(this.contentText, true);
      com.evtebex.main.db.model.HiNowDbMessage.setNotificationTransitionLayoutMaxWidth(this.translationLayout, true);
      com.evtebex.main.db.model.HiNowDbMessage.setNotificationTransitionMaxWidth(this.translationText, true);
    }
    if ((dirtyFlags & 0x87L) != 0) {

      TextMessageAdapter.bindMessageTime(this.timeText, adapter, positionIntValue, message);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      this.translationLayout.setVisibility(messageShowTranslationViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      TextViewBindingAdapter.setText(this.translationText, messageTranslation);
    }
  }
}
