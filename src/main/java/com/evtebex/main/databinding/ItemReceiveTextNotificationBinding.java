/*
 * Abstract binding holder for a received text notification row. It exposes six views (avatar,
 * content, time, translation-complete icon, translation layout and translation text) plus
 * position, adapter, activity and message variables that the concrete subclass reads in its
 * binding pass. The subclass resolves the views, and each is stored once in a final field.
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

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveTextNotificationBinding extends ViewDataBinding {
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected Activity mActivity;

  @Bindable
  protected HiNowDbMessage mMessage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView translateCompleteIcon;

  @NonNull
  public final ConstraintLayout translationLayout;

  @NonNull
  public final TextView translationText;

  /**
   * The argument order must match the subclass's super call, which passes views from fixed slots
   * of its mapBindings array; swapping two views of the same type would still compile but would
   * bind the wrong view.
   */
  protected ItemReceiveTextNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImage, TextView contentText, TextView timeText,
      ImageView translateCompleteIcon, ConstraintLayout translationLayout,
      TextView translationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.contentText = contentText;
    this.timeText = timeText;
    this.translateCompleteIcon = translateCompleteIcon;
    this.translationLayout = translationLayout;
    this.translationText = translationText;
  }
}
