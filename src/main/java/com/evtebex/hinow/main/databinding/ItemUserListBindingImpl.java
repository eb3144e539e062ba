/*
 * Binds a HiNowUser and a Fragment to a user list row: avatar, username, country, a status text
 * and a status background. Setters and the user's change callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings copies and clears those bits, reads only the user fields whose
 * bits are set, and writes the matching views. The status is chosen in two steps: first online or
 * offline, then, for online users, available or busy.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.user.HiNowUser;

import tv.hinow.mobile.R;

public class ItemUserListBindingImpl extends ItemUserListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No views are mapped by ID; all six are located through their binding tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * These bound views have no field in the base class, so they are held privately here.
   */
  @NonNull
  private final android.widget.TextView usernameView;
  @NonNull
  private final android.widget.TextView countryView;
  // dirty flags
  private long mDirtyFlags = -1L;

  public ItemUserListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has six slots: root, avatar, status text, status view, username and country.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is declared, and it holds the user.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.avatarView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.usernameView = (android.widget.TextView) bindings[4];
    this.usernameView.setTag(null);
    this.countryView = (android.widget.TextView) bindings[5];
    this.countryView.setTag(null);
    this.statusView.setTag(null);
    this.statusTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the full-rebind bit; every mask tested against the stored flags includes it.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Id 1 sets the fragment and id 2 the user; any other id returns false.
      if (1 == variableId) {
          setFragment((Fragment) variable);
      }
      else if (2 == variableId) {
          setUser((HiNowUser) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setFragment(@Nullable Fragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        // The fragment is not observed. Bit 0x2 only reloads the avatar, through mask 0x23.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setUser(@Nullable HiNowUser User) {
    updateRegistration(0, User);
    this.mUser = User;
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
        return onChangeUser((HiNowUser) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUser(HiNowUser User, int fieldId) {
    // Field id 0 is a whole-object change. Fields 7 and 54 set 0x4 and 0x8, and both redo the
    // status (mask 0x2d). Field 59 sets 0x10, which redoes the username (mask 0x31). Any other
    // field id returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 7) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 54) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 59) {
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
    // Copying and clearing under the lock keeps any bit set during binding for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.drawable.Drawable availableStatusDrawable = null;
    boolean userOnlineStatus = false;
    android.graphics.drawable.Drawable statusDrawable = null;
    java.lang.String userGetCountryName = null;
    java.lang.String availableStatusText = null;
    com.evtebex.hinow.main.bean.user.HiNowUser user = mUser;
    int userAvailableStatus = 0;
    androidx.fragment.app.Fragment fragment = mFragment;
    java.lang.String userGetAvatar = null;
    java.lang.String userUsername = null;
    boolean userAvailable = false;
    java.lang.String statusText = null;

    if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x23L) != 0) {
                    if (user != null) {
                        // read user.avatar
                        userGetAvatar = user.getAvatar();
                    }
                }
                // A null user reads as offline. Online sets local bits 0x80 and 0x2000, and
                // offline sets 0x40 and 0x1000. These bits exist only in this copy and steer the
                // available-status reads below.
                if((dirtyFlags & 0x2dL) != 0) {
                    if (user != null) {
                        // read user.onlineStatus
                        userOnlineStatus = user.isOnlineStatus();
                    }
                        if(userOnlineStatus) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x2000L;
                        }
                        else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x1000L;
                        }
                }


                if ((dirtyFlags & 0x31L) != 0) {
                    if (user != null) {
                        // read user.username
                        userUsername = user.getUsername();
                    }
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    if (user != null) {
                        // read user.countryName
                        userGetCountryName = user.getCountryName();
                    }
                }
    }

    // Runs only for online users. An availableStatus of 10 counts as available, and any other
    // value counts as busy.
    if ((dirtyFlags & 0x2080L) != 0) {


                    if (user != null) {
                        // read user.availableStatus
                        userAvailableStatus = user.getAvailableStatus();
                    }


                    // read user.availableStatus == 10
                    userAvailable = (userAvailableStatus) == (10);
                if((dirtyFlags & 0x80L) != 0) {
                    if(userAvailable) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x2000L) != 0) {
                    if(userAvailable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


        // For example, an online user with availableStatus 10 gets the home_status_online text and
        // the shape_user_online drawable; with availableStatus 3 they get home_status_busy and
        // shape_user_busy.
        if((dirtyFlags & 0x80L) != 0) {
                    // read statusTextView.resources.getString(online or busy)
                    availableStatusText = statusTextView.getResources().getString(userAvailable ? R.string.home_status_online : R.string.home_status_busy);
        }
        if((dirtyFlags & 0x2000L) != 0) {
                    // read the online or busy drawable for statusView
                    availableStatusDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(statusView, userAvailable ? R.drawable.shape_user_online : R.drawable.shape_user_busy);
        }
    }
    if ((dirtyFlags & 0x2dL) != 0) {

                // Offline takes precedence: the offline string and shape_user_offline drawable are
                // used whatever availableStatus holds.
                statusText = ((!userOnlineStatus) ? (statusTextView.getResources().getString(R.string.home_status_offline)) : (availableStatusText));
                statusDrawable = ((userOnlineStatus) ? (availableStatusDrawable) : (androidx.databinding.ViewDataBinding.getDrawableFromResource(statusView, R.drawable.shape_user_offline)));
    }

        if ((dirtyFlags & 0x23L) != 0) {

            // The fragment is passed with the avatar string; either may be null.
            com.evtebex.hinow.main.bean.user.HiNowUser.loadUserAvatar(this.avatarView, userGetAvatar, fragment);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryView, userGetCountryName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameView, userUsername);
        }
        // Text and background are written under the same mask, so both always reflect the same
        // status choice.
        if ((dirtyFlags & 0x2dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, statusText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusView, statusDrawable);
        }
  }
}
