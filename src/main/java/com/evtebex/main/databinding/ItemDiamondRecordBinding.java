/*
 * Declares the three text views of a diamond record row plus the bindable Record that subclasses
 * read; the constructor stores the views after passing root and field count upward.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.record.Record;

public abstract class ItemDiamondRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView timeText;

  /**
   * Set through setRecord in the subclass, which also flags a rebind.
   */
  @Bindable
  protected Record mRecord;

  protected ItemDiamondRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView remarkText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.remarkText = remarkText;
    this.timeText = timeText;
  }
}
