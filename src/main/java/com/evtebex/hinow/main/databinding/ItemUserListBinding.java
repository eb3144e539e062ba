/*
 * Declares the bindable Fragment and HiNowUser for a user list row and holds its avatar, status
 * background view and status text; the subclass binds these and keeps the username and country
 * views itself.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.user.HiNowUser;

public abstract class ItemUserListBinding extends ViewDataBinding {
  @Bindable
  protected Fragment mFragment;
  @Bindable
  protected HiNowUser mUser;
  @NonNull
  public final ImageView avatarView;
  @NonNull
  public final View statusView;
  @NonNull
  public final TextView statusTextView;

  /**
   * The subclass passes in views already cast from its bindings array, plus its observable slot
   * count.
   */
  protected ItemUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, View statusView, TextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.statusView = statusView;
    this.statusTextView = statusTextView;
  }
}
