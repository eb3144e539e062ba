/*
 * Abstract binding for a general-settings screen with three ItemView rows, which a subclass
 * supplies from the inflated layout. Callers reach each row through its public final field, and no
 * bindable variables are declared.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.ui.view.ItemView;

public abstract class FragmentGeneralBinding extends ViewDataBinding {
  @NonNull
  public final ItemView clearChatListLayout;

  @NonNull
  public final ItemView clearPictureCacheLayout;

  @NonNull
  public final ItemView languageLayout;

  protected FragmentGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemView clearChatListLayout, ItemView clearPictureCacheLayout, ItemView languageLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearChatListLayout = clearChatListLayout;
    this.clearPictureCacheLayout = clearPictureCacheLayout;
    this.languageLayout = languageLayout;
  }
}
