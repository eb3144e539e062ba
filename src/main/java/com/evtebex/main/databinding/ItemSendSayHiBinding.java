/*
 * Holds the avatar, name and content views of a sent greeting row and its four bound values. It
 * declares the four setters a concrete binding must implement. Callers change position, activity,
 * adapter and message through these setters; the protected fields can only be written by
 * subclasses.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemSendSayHiBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Activity mActivity;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  /**
   * The three views are final and fixed at construction. The bound fields start null until the
   * setters run.
   */
  protected ItemSendSayHiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, TextView nameText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.contentText = contentText;
  }

  /**
   * Abstract here, unlike the other base bindings shown, so code holding this base type can call
   * the setters without knowing the implementing class.
   */
  public abstract void setPosition(@Nullable Integer position);

  public abstract void setActivity(@Nullable Activity activity);

  public abstract void setAdapter(@Nullable TextMessageAdapter adapter);

  public abstract void setMessage(@Nullable HiNowDbMessage message);
}
