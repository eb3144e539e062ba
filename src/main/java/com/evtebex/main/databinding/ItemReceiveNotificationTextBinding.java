/*
 * Abstract binding holder for a received notification-text list item. It exposes the
 * notificationText view and holds the position, adapter and message variables that a concrete
 * subclass reads when it binds.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveNotificationTextBinding extends ViewDataBinding {
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  @NonNull
  public final TextView notificationText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track; the subclass passes
   * 1, used for the message.
   */
  protected ItemReceiveNotificationTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationText = notificationText;
  }
}
