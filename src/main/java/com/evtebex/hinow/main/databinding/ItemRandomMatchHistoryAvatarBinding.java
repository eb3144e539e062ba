/*
 * Holds the avatar image view of a match-history avatar item, together with the bindable fragment
 * and history that a subclass uses to load that image and set its background.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.random.RandomMatchHistory;

public abstract class ItemRandomMatchHistoryAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @Bindable
  protected Fragment fragment;

  @Bindable
  protected RandomMatchHistory history;

  protected ItemRandomMatchHistoryAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
  }
}
