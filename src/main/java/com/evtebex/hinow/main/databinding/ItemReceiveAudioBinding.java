/*
 * Holds the views of a received audio message item (avatar and play icons, duration and content
 * texts, and the root ConstraintLayout), together with the bindable activity and message that a
 * subclass reads. The constructor copies each view into its final field in the order given, so a
 * subclass must pass them as avatar, root, duration, play icon and content.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public abstract class ItemReceiveAudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected Activity activity;

  @NonNull
  public final TextView durationTv;

  @Bindable
  protected HiNowDbMessage message;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView contentTv;

  protected ItemReceiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, ConstraintLayout rootLayout, TextView durationTv, ImageView playIv,
      TextView contentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.rootLayout = rootLayout;
    this.durationTv = durationTv;
    this.playIv = playIv;
    this.contentTv = contentTv;
  }
}
