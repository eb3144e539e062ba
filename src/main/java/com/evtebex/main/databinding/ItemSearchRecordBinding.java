/*
 * Declares the two text views of a search-record list item and the record field they show, leaving
 * the binding work to a subclass.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbSearch;

public abstract class ItemSearchRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView keywordText;

  @NonNull
  public final TextView timeText;

  /**
   * Kept protected so the subclass setter can store it; it is read again on every rebind.
   */
  @Bindable
  protected HiNowDbSearch mRecord;

  protected ItemSearchRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView keywordText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keywordText = keywordText;
    this.timeText = timeText;
  }
}
