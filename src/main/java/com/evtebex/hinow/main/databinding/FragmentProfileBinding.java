/*
 * Declares the profile layout's avatar image and five settings rows (account, privacy,
 * notification, about and logout). It also declares two bindable variables, a fragment and a
 * HiNowDbUser. Subclasses must implement setFragment and setUser. The fields those setters would
 * fill are protected and have no getter here.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentProfileBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarView;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView accountItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView privacyItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView notificationItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView aboutItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView logoutItem;

  @Bindable
  protected androidx.fragment.app.Fragment fragment;

  @Bindable
  protected com.evtebex.hinow.main.db.model.HiNowDbUser user;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView avatarView,
      com.evtebex.hinow.main.view.settings.SettingsItemView accountItem,
      com.evtebex.hinow.main.view.settings.SettingsItemView privacyItem,
      com.evtebex.hinow.main.view.settings.SettingsItemView notificationItem,
      com.evtebex.hinow.main.view.settings.SettingsItemView aboutItem,
      com.evtebex.hinow.main.view.settings.SettingsItemView logoutItem) {
    // Each view argument is stored as passed to one final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.accountItem = accountItem;
    this.privacyItem = privacyItem;
    this.notificationItem = notificationItem;
    this.aboutItem = aboutItem;
    this.logoutItem = logoutItem;
  }

  public abstract void setFragment(@Nullable androidx.fragment.app.Fragment fragment);

  public abstract void setUser(@Nullable com.evtebex.hinow.main.db.model.HiNowDbUser user);
}
