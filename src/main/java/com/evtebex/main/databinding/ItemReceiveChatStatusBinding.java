/*
 * Declares the views and bindable variables of a received call-status message row; the generated
 * subclass assigns the layout's views to these fields and implements the bindings.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveChatStatusBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView callTypeIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView statusText;

  /**
   * Used with position and message to fill statusText with the message time.
   */
  @Bindable
  protected TextMessageAdapter adapter;

  /**
   * Read only in the avatar click, where it is passed to AppNavigator.openUserProfile.
   */
  @Bindable
  protected Activity activity;

  @Bindable
  protected Integer position;

  /**
   * The only variable the subclass observes for change notifications.
   */
  @Bindable
  protected HiNowDbMessage message;

  protected ItemReceiveChatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, ImageView callTypeIcon, TextView contentText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.callTypeIcon = callTypeIcon;
    this.contentText = contentText;
    this.statusText = statusText;
  }
}
