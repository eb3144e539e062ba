/*
 * Declares the view references and the bindable matchHistory of a random-match detail row; the
 * generated subclass pulls these views from the inflated layout into the fields and implements the
 * binding.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.match.MatchHistory;

public abstract class ItemRandomMatchDetailBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final ImageView vipImage;

  /**
   * Assigned by setMatchHistory in the subclass, which also registers it for change notifications.
   */
  @Bindable
  protected MatchHistory matchHistory;

  /**
   * Receives views that have already been located; the subclass passes 1 as the count of observed
   * local fields.
   */
  protected ItemRandomMatchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarImage, ImageView genderImage, TextView messageText,
      TextView usernameText, ImageView vipImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.genderImage = genderImage;
    this.messageText = messageText;
    this.usernameText = usernameText;
    this.vipImage = vipImage;
  }
}
