/*
 * Base binding for the settings screen. The subclass passes nine views, with parameters in
 * alphabetical order. The constructor stores the logout button and seven of the rows as public
 * final fields, and anchorSettingsItem gets no field.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.view.settings.SettingsItemView;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsItemView aboutItem;
  @NonNull
  public final SettingsItemView accountItem;
  @NonNull
  public final SettingsItemView checkForUpdateItem;
  @NonNull
  public final SettingsItemView feedbackItem;
  @NonNull
  public final SettingsItemView generalItem;
  @NonNull
  public final CommonButton logoutButton;
  @NonNull
  public final SettingsItemView notificationItem;
  @NonNull
  public final SettingsItemView privacyItem;

  /**
   * The alphabetical parameter order differs from the layout's slot order, so the subclass must
   * put each slot in the right position.
   */
  protected FragmentSettingsBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      SettingsItemView aboutItem,
      SettingsItemView accountItem,
      SettingsItemView anchorSettingsItem,
      SettingsItemView checkForUpdateItem,
      SettingsItemView feedbackItem,
      SettingsItemView generalItem,
      CommonButton logoutButton,
      SettingsItemView notificationItem,
      SettingsItemView privacyItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutItem = aboutItem;
    this.accountItem = accountItem;
    this.checkForUpdateItem = checkForUpdateItem;
    this.feedbackItem = feedbackItem;
    this.generalItem = generalItem;
    this.logoutButton = logoutButton;
    this.notificationItem = notificationItem;
    this.privacyItem = privacyItem;
  }

}
