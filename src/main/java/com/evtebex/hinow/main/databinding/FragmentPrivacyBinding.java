/*
 * Holds the privacy layout's two settings rows, block and hidden mode, as non-null public fields
 * set once by the constructor; no bindable variables are declared.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtebex.hinow.main.view.settings.SettingsItemView;

public abstract class FragmentPrivacyBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView blockItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView hiddenModeItem;

  protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.evtebex.hinow.main.view.settings.SettingsItemView blockItem,
      SettingsItemView hiddenModeItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockItem = blockItem;
    this.hiddenModeItem = hiddenModeItem;
  }
}
