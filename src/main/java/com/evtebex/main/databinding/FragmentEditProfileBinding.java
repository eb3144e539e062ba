/*
 * Declares the views of a profile-editing screen, seven item rows plus an avatar image, along with
 * a bindable account object that the binding reads from. The constructor stores the view
 * references once. setAccount is left abstract so the subclass can register the account for change
 * tracking and schedule a rebind.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.view.ItemView;

public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  /**
   * The account is protected so the subclass's setAccount can assign it and its executeBindings
   * can read it.
   */
  @Bindable
  protected HiNowDbAccount account;

  @NonNull
  public final ItemView albumLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ItemView bioLayout;

  @NonNull
  public final ItemView birthdayLayout;

  @NonNull
  public final ItemView genderLayout;

  @NonNull
  public final ItemView homePageLayout;

  @NonNull
  public final ItemView nicknameLayout;

  @NonNull
  public final ItemView videoLayout;

  /**
   * The parameter order must match the subclass's casts of the mapped views, because nothing else
   * links each view to its field.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemView albumLayout, SimpleDraweeView avatarImage, ItemView bioLayout,
      ItemView birthdayLayout, ItemView genderLayout, ItemView homePageLayout,
      ItemView nicknameLayout, ItemView videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumLayout = albumLayout;
    this.avatarImage = avatarImage;
    this.bioLayout = bioLayout;
    this.birthdayLayout = birthdayLayout;
    this.genderLayout = genderLayout;
    this.homePageLayout = homePageLayout;
    this.nicknameLayout = nicknameLayout;
    this.videoLayout = videoLayout;
  }

  /**
   * Implementations must accept null; the shown subclass then loads a null avatar.
   */
  public abstract void setAccount(@Nullable HiNowDbAccount account);
}
