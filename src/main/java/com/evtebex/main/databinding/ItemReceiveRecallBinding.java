/*
 * Abstract binding holder for a received recall row. It exposes recallText and recallHint and
 * holds the position, adapter and message variables that a concrete subclass binds.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveRecallBinding extends ViewDataBinding {
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  @NonNull
  public final TextView recallText;

  @NonNull
  public final TextView recallHint;

  /**
   * The views arrive already resolved and are stored once in final, non-null fields, so the
   * caller's argument order decides which view each field holds.
   */
  protected ItemReceiveRecallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView recallText, TextView recallHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recallText = recallText;
    this.recallHint = recallHint;
  }
}
