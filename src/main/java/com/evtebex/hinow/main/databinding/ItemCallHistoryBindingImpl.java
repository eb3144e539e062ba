/*
 * Renders one CallHistory.History entry into a row of three texts and an icon. setHistory stores
 * the entry and marks it dirty. executeBindings then reads its state, direction, success and
 * creation time, and fetches a colour and a drawable from resources. It formats the time with
 * DateFormatter. It also reads the entry's target user and observes it as local field 0, so a
 * change to that user's name rebinds only the name text. All flag changes and reads happen under
 * the object lock before any view is touched.
 */
package com.evtebex.hinow.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.base.util.DateFormatter;
import com.evtebex.hinow.main.bean.user.CallHistory;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

import tv.hinow.mobile.R;

public class ItemCallHistoryBindingImpl extends ItemCallHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id map: all four child views are found through their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemCallHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root and the four bound child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemCallHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, used for the target user registered in executeBindings.
    super(bindingComponent, root, 1
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.callStateText.setTag(null);
    this.directionIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.timeText.setTag(null);
    this.userNameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // 2 is the binding id of the history variable
    if (2 == variableId) {
      setHistory((CallHistory.History) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHistory(@Nullable CallHistory.History History) {
    // Only the reference is stored; the entry itself is not observed. Later changes inside it show
    // only after another setHistory or invalidateAll.
    this.mHistory = History;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTargetUserFieldChange((HiNowBasicUser) object, fieldId);
    }
    return false;
  }
  private boolean onTargetUserFieldChange(HiNowBasicUser object, int fieldId) {
    // 0 means every property of the user changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 59) {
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
    String historyCallState = null;
    boolean historyOutgoing = false;
    HiNowBasicUser targetUser = null;
    String historyTargetUserUsername = null;
    long historyCreatedTime = 0;
    CallHistory.History history = mHistory;
    boolean historyIsSuccess = false;
    String historyCreatedTimeText = null;
    int historyCallStateColor = 0;
    Drawable historyDirectionDrawable = null;

    // 0xf is any of the four stored flags: targetUser, history, username or full refresh.
    if ((dirtyFlags & 0xfL) != 0) {

      // 0xa is history (0x2) or full refresh (0x8). For example, a username change sets only 0x4,
      // and 0x4 & 0xa = 0, so state, colour, icon and time are not recomputed.
      if ((dirtyFlags & 0xaL) != 0) {
        if (history != null) {
          // read history.outgoing
          historyOutgoing = history.isOutgoing();
          // read history.callState
          historyCallState = history.getCallState();
          // read history.isSuccess()
          historyIsSuccess = history.isSuccess();
          // read history.createdTime
          historyCreatedTime = history.getCreatedTime();
        }

        // These branches set bits only on the local copy to record which resource was picked.
        // mDirtyFlags is not changed.
        if((dirtyFlags & 0xaL) != 0) {
          if(historyOutgoing) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
        if((dirtyFlags & 0xaL) != 0) {
          if(historyIsSuccess) {
                dirtyFlags |= 0x80L;
          }
          else {
                dirtyFlags |= 0x40L;
          }
        }

        // read history.outgoing ? @drawable/ic_call_outgoing : null
        historyDirectionDrawable = historyOutgoing ? getDrawableFromResource(this.directionIcon, R.drawable.ic_call_outgoing) : null;
        // read history.isSuccess() ? @color/color_content : @color/color_red
        historyCallStateColor = getColorFromResource(this.callStateText,
            historyIsSuccess ? R.color.color_content : R.color.color_red);
        // With a null history, createdTime stays 0 and that 0 is what gets formatted.
        historyCreatedTimeText = DateFormatter.formatDisplayTime(historyCreatedTime);
      }

      // The user is re-read on every pass with any flag set, so the observer follows whichever
      // user the current entry holds.
      if (history != null) {
        // read history.targetUser
        targetUser = history.getTargetUser();
      }
      // Moves the slot-0 observer to this user, or clears it when null. Changes to the user then
      // reach onTargetUserFieldChange.
      updateRegistration(0, targetUser);
      if (targetUser != null) {
        // read history.targetUser.username
        historyTargetUserUsername = targetUser.getUsername();
      }
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.callStateText, historyCallState);
      // The colour was resolved from callStateText's resources: color_content on success,
      // color_red otherwise.
      this.callStateText.setTextColor(historyCallStateColor);
      ImageViewBindingAdapter.setImageDrawable(this.directionIcon, historyDirectionDrawable);
      TextViewBindingAdapter.setText(this.timeText, historyCreatedTimeText);
    }
    // The name is rewritten for every flag, including a username-only change (0x4 & 0xf != 0).
    if ((dirtyFlags & 0xfL) != 0) {
      TextViewBindingAdapter.setText(this.userNameText, historyTargetUserUsername);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): targetUser
      flag 1 (0x2L): history
      flag 2 (0x4L): targetUser.username
      flag 3 (0x8L): null
      flag 4 (0x10L): history.outgoing ? @drawable/ic_call_outgoing : null
      flag 5 (0x20L): history.outgoing ? @drawable/ic_call_outgoing : null
      flag 6 (0x40L): history.isSuccess() ? @color/color_content : @color/color_red
      flag 7 (0x80L): history.isSuccess() ? @color/color_content : @color/color_red
  flag mapping end*/
}
