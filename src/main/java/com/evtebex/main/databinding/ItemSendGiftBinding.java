/*
 * Declares the view fields and bindable variables for a sent-gift chat row: an avatar, a gift card
 * with a picture, name and amount text, and a message text view. A generated subclass supplies the
 * concrete views from the inflated layout. It fills them from the message, adapter, position and
 * activity variables.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemSendGiftBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ConstraintLayout giftCardLayout;

  @NonNull
  public final TextView giftAmountText;

  @NonNull
  public final SimpleDraweeView giftPictureView;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final TextView messageText;

  /**
   * These are set through the subclass's setters and read when it rebinds, except the activity,
   * which is read only when the avatar is clicked.
   */
  @Bindable
  protected Activity mActivity;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  @Bindable
  protected Integer mPosition;

  /**
   * Stores views the subclass has already located; _localFieldCount is the number of observable
   * slots the subclass watches, and the gift row passes four.
   */
  protected ItemSendGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, ConstraintLayout giftCardLayout, TextView giftAmountText,
      SimpleDraweeView giftPictureView, TextView giftNameText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.giftCardLayout = giftCardLayout;
    this.giftAmountText = giftAmountText;
    this.giftPictureView = giftPictureView;
    this.giftNameText = giftNameText;
    this.messageText = messageText;
  }
}
