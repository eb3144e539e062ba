/*
 * Abstract base holding a bindable InputNumber. setInputNumber is abstract, so a concrete subclass
 * decides how the value is stored and redrawn.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.phone.InputNumber;

public abstract class ItemInputNumberBinding extends ViewDataBinding {
  // variables
  @androidx.databinding.Bindable
  protected InputNumber mInputNumber;

  protected ItemInputNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Subclasses must implement this setter; the parameter may be null.
   */
  public abstract void setInputNumber(@androidx.annotation.Nullable InputNumber inputNumber);
}
