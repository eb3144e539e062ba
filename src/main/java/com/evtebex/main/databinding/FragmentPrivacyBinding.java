/*
 * Holds typed references to five ItemView rows of a privacy screen; it declares no variables.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.ui.view.ItemView;

public abstract class FragmentPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ItemView firstItemView;

  @NonNull
  public final ItemView secondItemView;

  @NonNull
  public final ItemView thirdItemView;

  @NonNull
  public final ItemView fourthItemView;

  @NonNull
  public final ItemView fifthItemView;

  /**
   * A subclass passes the five rows in this order, and they are stored unchanged in the public
   * fields.
   */
  protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemView firstItemView, ItemView secondItemView, ItemView thirdItemView,
      ItemView fourthItemView, ItemView fifthItemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItemView = firstItemView;
    this.secondItemView = secondItemView;
    this.thirdItemView = thirdItemView;
    this.fourthItemView = fourthItemView;
    this.fifthItemView = fifthItemView;
  }
}
