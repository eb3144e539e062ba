/*
 * Binds the customer-service layout to its online flag, unread count and user. Each of those
 * setters stores the value, sets its dirty bit, notifies listeners and requests a rebind; the user
 * is also observed, so its own change notifications set the same bit. executeBindings takes and
 * clears the bits under a lock and computes only the expressions whose inputs changed. It then
 * writes the status drawable, the badge text and visibility, and the username. The bits are 0x1
 * for user, 0x2 for online, 0x4 for unread count and 0x10 for everything.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.bean.user.BasicUser;
import com.evtebex.main.bean.user.TextChatUser;

import tv.hinow.mobile.R;

public class ActivityCustomerServiceBindingImpl extends ActivityCustomerServiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only views without binding expressions are listed. statusView, badgeTv and usernameTv take
    // slots 1 to 3 through their binding tags, which gives 9 slots with the root at 0.
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.navigation_iv, 5);
    sViewsWithIds.put(R.id.message_rv, 6);
    sViewsWithIds.put(R.id.message_edt, 7);
    sViewsWithIds.put(R.id.send_button, 8);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public ActivityCustomerServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityCustomerServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the slot that updateRegistration uses for the user.
    super(bindingComponent, root, 1, (EditText) bindings[7],
        (RecyclerView) bindings[6], (ImageView) bindings[5],
        (View) bindings[3], (TextView) bindings[1],
        (ImageView) bindings[8], (TextView) bindings[2],
        (ConstraintLayout) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.statusView.setTag(null);
    this.badgeTv.setTag(null);
    this.usernameTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the invalidate-all bit and is part of every mask in executeBindings, so the first
      // pass sets all three bound views.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id returns
    // false and changes nothing.
    if (2 == variableId) {
      setActivity((Activity) variable);
    } else if (59 == variableId) {
      setUnreadCount((Integer) variable);
    } else if (32 == variableId) {
      setOnline((Boolean) variable);
    } else if (60 == variableId) {
      setUser((TextChatUser) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable Activity Activity) {
    // There is no dirty bit, notification or rebind here, and executeBindings never reads
    // activity, so changing it updates no view.
    this.activity = Activity;
  }

  @Override
  public void setUnreadCount(@Nullable Integer UnreadCount) {
    this.unreadCount = UnreadCount;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  public void setOnline(@Nullable Boolean Online) {
    this.online = Online;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setUser(@Nullable TextChatUser User) {
    // Moves the change listener from the previous user to this one before storing it; a null user
    // just drops the old registration.
    updateRegistration(0, User);
    this.user = User;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    case 0:
      return onUserChanged((TextChatUser) object, fieldId);
    }
    return false;
  }

  private boolean onUserChanged(TextChatUser User, int fieldId) {
    switch (fieldId) {
    // Field id 0 is a whole-object change, and it marks the user bit so the username is read
    // again. Other field ids return false and mark nothing.
    case 0: {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared in one locked step, so a setter that runs during this pass
    // sets fresh bits and requests another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean online = this.online;
    Integer unreadCount = this.unreadCount;
    BasicUser user = this.user;
    String javaLangStringUserUsername = null;
    boolean safeUnboxOnline = false;
    boolean userUnreadCount99 = false;
    String stringValueOfUnreadCount = null;
    Drawable onlineBooleanStatusViewAndroidDrawableShapeOnlineStatusViewAndroidDrawableShapeOffline = null;
    boolean unreadCountEqualsZero = false;
    int unreadCountInt0Visibility = 0;
    int intUnreadCount = 0;

    // A null online unboxes to false, which picks shape_offline.
    if ((dirtyFlags & 0x12L) != 0) {
      // read online
      safeUnboxOnline = ViewDataBinding.safeUnbox(online);
      if ((dirtyFlags & 0x12L) != 0) {
        if (safeUnboxOnline) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }
      }

      // read online ? @drawable/shape_online : @drawable/shape_offline
      onlineBooleanStatusViewAndroidDrawableShapeOnlineStatusViewAndroidDrawableShapeOffline = safeUnboxOnline
          ? AppCompatResources.getDrawable(statusView.getContext(),
              R.drawable.shape_online)
          : AppCompatResources.getDrawable(statusView.getContext(),
              R.drawable.shape_offline);
    }
    // Example: a count of 150 is over 99, so bit 0x100 is set, String.valueOf is skipped and the
    // text becomes 99+. A count of 5 sets 0x80 and the text is 5. A null count unboxes to 0.
    if ((dirtyFlags & 0x14L) != 0) {
      // read unreadCount
      intUnreadCount = ViewDataBinding.safeUnbox(unreadCount);
      // read unreadCount > 99
      userUnreadCount99 
      = intUnreadCount > 99;
      // read unreadCount == 0
      unreadCountEqualsZero 
      = intUnreadCount == 0;
      if ((dirtyFlags & 0x14L) != 0) {
        if (userUnreadCount99) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      // Bits 0x40 and 0x20 record the zero test. A zero count gives visibility 8 (View.GONE),
      // which hides the badge, though its text is still set to 0.
      if ((dirtyFlags & 0x14L) != 0) {
        if (unreadCountEqualsZero) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }

      // read unreadCount == 0 ? 8 : 0
      unreadCountInt0Visibility = unreadCountEqualsZero  ? 8 : 0;
    }
    if ((dirtyFlags & 0x11L) != 0) {

      // A null user leaves the username null, so the text view is set to null.
      if (user != null) {
        // read user.username
        javaLangStringUserUsername = user.getUsername();
      }
    }
    // 0x80 is set above only when the count is 99 or less, so this formats the real number; larger
    // counts get 99+ in the next block.
    if ((dirtyFlags & 0x80L) != 0) {
      stringValueOfUnreadCount = String.valueOf(intUnreadCount);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      if (userUnreadCount99) {
        stringValueOfUnreadCount = "99+";
      }
    }
    if ((dirtyFlags & 0x12L) != 0) {

      ViewBindingAdapter.setBackground(this.statusView, onlineBooleanStatusViewAndroidDrawableShapeOnlineStatusViewAndroidDrawableShapeOffline);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      TextViewBindingAdapter.setText(this.badgeTv, stringValueOfUnreadCount);
      this.badgeTv.setVisibility(unreadCountInt0Visibility);
    }
    if ((dirtyFlags & 0x11L) != 0) {

      TextViewBindingAdapter.setText(this.usernameTv, javaLangStringUserUsername);
    }
  }
}
