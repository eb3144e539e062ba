/*
 * Holds final references to a phone-number entry screen's views: a tip text, a next button, a
 * numeric soft keyboard and a fill-in box. The constructor sets them once, with no bindable
 * variables.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.view.NumberSoftKeyboard;
import com.evtebex.base.ui.view.PhoneNumberFillInBox;

public abstract class FragmentEnterPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView enterTipText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final NumberSoftKeyboard numberSoftKeyboard;

  @NonNull
  public final PhoneNumberFillInBox phoneNumberFillInBox;

  /**
   * The _localFieldCount value goes straight to ViewDataBinding; the shown subclass passes 0
   * because nothing is observed.
   */
  protected FragmentEnterPhoneNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView enterTipText, TextView nextButton,
      NumberSoftKeyboard numberSoftKeyboard, PhoneNumberFillInBox phoneNumberFillInBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterTipText = enterTipText;
    this.nextButton = nextButton;
    this.numberSoftKeyboard = numberSoftKeyboard;
    this.phoneNumberFillInBox = phoneNumberFillInBox;
  }
}
