/*
 * Declares the views and bindable variables of a received audio message row; the generated
 * subclass maps the layout's views into these final fields and implements the binding.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveAudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final ConstraintLayout audioLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView messageText;

  /**
   * Assigned by setAdapter and used with position and message to fill messageText with the message
   * time.
   */
  @Bindable
  protected TextMessageAdapter adapter;

  /**
   * Read only when the avatar is clicked, as the activity given to AppNavigator.openUserProfile.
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

  protected ItemReceiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioIcon, ConstraintLayout audioLayout, TextView durationText,
      SimpleDraweeView avatar, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioIcon = audioIcon;
    this.audioLayout = audioLayout;
    this.durationText = durationText;
    this.avatar = avatar;
    this.messageText = messageText;
  }
}
