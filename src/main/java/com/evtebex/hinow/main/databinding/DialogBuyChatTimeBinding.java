/*
 * A typed holder for a dialog layout with a title and a RecyclerView. A subclass passes both views
 * in, and the RecyclerView is exposed as a public final field.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogBuyChatTimeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatTimeRv;

  protected DialogBuyChatTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatTimeRv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatTimeRv = chatTimeRv;
  }
}
