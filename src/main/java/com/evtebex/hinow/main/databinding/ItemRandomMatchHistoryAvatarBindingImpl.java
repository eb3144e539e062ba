/*
 * Shows a match-history entry as an avatar image. The avatar string is loaded through
 * RandomMatchHistory.loadMatchHistoryAvatar with the fragment, and a highlight drawable becomes
 * the background while the entry is selected. The history is observed in slot 0, so its notices
 * set dirty bits just as the setters do. executeBindings takes and clears the flags, then uses
 * mask 0xb to decide whether to reload the avatar and mask 0xd to decide whether to reset the
 * background, so each part is redone only when something it reads has changed.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.random.RandomMatchHistory;

import tv.hinow.mobile.R;

public class ItemRandomMatchHistoryAvatarBindingImpl extends ItemRandomMatchHistoryAvatarBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemRandomMatchHistoryAvatarBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are two views, the root at slot 0 and the avatar at slot 1, and both are found by
    // binding tag because there is no id table.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private ItemRandomMatchHistoryAvatarBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        );
    this.avatarIv.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x8 is the full-invalidation bit; it lies in both the 0xb and the 0xd masks, so both
            // the avatar and the background are redone.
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
    if (1 == variableId) {
      setFragment((Fragment) variable);
    }
    else if (2 == variableId) {
      setHistory((RandomMatchHistory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable Fragment Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setHistory(@Nullable RandomMatchHistory History) {
    // Slot 0 now follows the new history, so its notices arrive at onChangeHistory.
    updateRegistration(0, History);
    this.history = History;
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
            return onChangeHistory((RandomMatchHistory) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHistory(RandomMatchHistory History, int fieldId) {
    // fieldId 0 sets 0x1, which is in both masks. Property id 20 sets 0x4, which only 0xd
    // contains, so that change resets the background without reloading the avatar.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    else if (fieldId == 20) {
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
    // localize variables for thread safety
    com.evtebex.hinow.main.bean.random.RandomMatchHistory history = this.history;
    androidx.fragment.app.Fragment fragment = this.fragment;
    java.lang.String historyAvatar = null;
    boolean historyIsSelected = false;
    android.graphics.drawable.Drawable AvatarIvAndroidDrawableBgRandomMatchHistoryAvatar = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xb covers the fragment, the history and full invalidation. After only setFragment the
        // flags are 0x2, so the avatar reloads while the background, which is under 0xd, is left
        // as it is.
        if ((dirtyFlags & 0xbL) != 0) {
                if (history != null) {
                    // read history.avatar
                    historyAvatar = history.getAvatar();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                    if (history != null) {
                        // read history.isSelected()
                        historyIsSelected = history.isSelected();
                    }
            if((dirtyFlags & 0xdL) != 0) {
                if(historyIsSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // An unselected or null history leaves the drawable null, so the setBackground
                // call below clears the background.
                if(historyIsSelected) {
                    AvatarIvAndroidDrawableBgRandomMatchHistoryAvatar = androidx.databinding.ViewDataBinding.getDrawableFromResource(avatarIv, R.drawable.bg_random_match_history_avatar);
                }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.avatarIv, AvatarIvAndroidDrawableBgRandomMatchHistoryAvatar);
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // The fragment is passed along with the avatar string; with a null history the string is
        // null.
        RandomMatchHistory.loadMatchHistoryAvatar(this.avatarIv, historyAvatar, fragment);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
