/*
 * Gives callers direct, non-null access to each view of a fan row and gives subclasses a place to
 * keep the row's data; the constructor only passes root and local field count to ViewDataBinding,
 * then stores each view.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.contacts.Fans;
import com.evtebex.main.ui.fragment.contacts.FansFragment;

/**
 * Base class for a fan row holding eight views, including rootLayout as a public field. fans and
 * fansFragment are its two bindable variables.
 */
public abstract class ItemFansBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * The Fans entry for this row, protected so only subclasses set and read it.
   */
  @Bindable
  protected Fans fans;

  /**
   * The FansFragment given to this row, kept beside the Fans entry for subclasses.
   */
  @Bindable
  protected FansFragment fansFragment;

  /**
   * Views are stored exactly in parameter order; badgeIcon, followIcon and arrowIcon share the
   * ImageView type, so a swapped argument still compiles and binds the wrong view.
   */
  protected ItemFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarImage, TextView nameText, ImageView badgeIcon, ImageView followIcon,
      View divider, ConstraintLayout rootLayout, TextView infoText, ImageView arrowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.badgeIcon = badgeIcon;
    this.followIcon = followIcon;
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.infoText = infoText;
    this.arrowIcon = arrowIcon;
  }
}
