/*
 * Abstract base for the title row binding; it holds the bindable title that a subclass stores and
 * draws.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemFriendTitleBinding extends ViewDataBinding {
  // variables
  @androidx.databinding.Bindable
  protected java.lang.String mTitle;

  protected ItemFriendTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
