/*
 * Declares the single bound text view and the adapter, message and position variables of a sent
 * guardian-notification row; a generated subclass finds the views and fills them.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemSendGuardianNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView notificationText;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  @Bindable
  protected Integer mPosition;

  /**
   * _localFieldCount is the number of observable slots; the subclass passes 1, for the message.
   */
  protected ItemSendGuardianNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationText = notificationText;
  }
}
