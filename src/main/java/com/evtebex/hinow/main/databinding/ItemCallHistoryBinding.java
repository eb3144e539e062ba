/*
 * Declares the views and the variable for a call-history item: call-state text, a direction icon,
 * time text and the other user's name, plus the CallHistory.History entry they show. The
 * constructor keeps each view in a public final field for direct access.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.user.CallHistory;

public abstract class ItemCallHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView callStateText;

  @NonNull
  public final ImageView directionIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView userNameText;

  @Bindable
  protected CallHistory.History mHistory;

  protected ItemCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callStateText, ImageView directionIcon, TextView timeText, TextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callStateText = callStateText;
    this.directionIcon = directionIcon;
    this.timeText = timeText;
    this.userNameText = userNameText;
  }
}
