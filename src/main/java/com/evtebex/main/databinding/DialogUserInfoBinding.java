/*
 * Declares the binding for a user-info dialog: eighteen view references covering avatar, name, id,
 * gender, VIP and star badges, fan, follow and visitor counts, tags, and the add-friend, chat and
 * report actions. The constructor stores each view once in a public final field. Four @Bindable
 * properties (a user name, a Context, a UserDetail and a ContactsViewModel) can be supplied only
 * through the abstract setters, so a concrete subclass decides how a new value reaches the views.
 */
package com.evtebex.main.databinding;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.viewmodel.ContactsViewModel;

public abstract class DialogUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView idTv;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final TextView nickenameTv;

  @NonNull
  public final TextView fansTv;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView fansTitleTv;

  @NonNull
  public final TextView followsTv;

  @NonNull
  public final TextView followsTitleTv;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView visitorsTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ImageView starIv;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final HorizontalScrollView tagsScroll;

  @NonNull
  public final TextView addFriendTv;

  @NonNull
  public final ImageView reportIv;

  @NonNull
  public final TextView chatTv;

  @NonNull
  public final TextView visitorsTitleTv;

  @Bindable
  protected String userName;

  @Bindable
  protected Context context;

  @Bindable
  protected UserDetail userDetail;

  @Bindable
  protected ContactsViewModel contactsViewModel;

  /**
   * The eighteen views must be passed in exactly this order, because each parameter is assigned to
   * the field with the same name and the order does not match the field declarations.
   */
  protected DialogUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idTv, SimpleDraweeView avatarIv, TextView nickenameTv, TextView fansTv, TextView desTv,
      TextView fansTitleTv, TextView followsTv, TextView followsTitleTv, ImageView genderIv, TextView visitorsTv,
      ImageView vipIv, ImageView starIv, LinearLayout tagsLayout, HorizontalScrollView tagsScroll,
      TextView addFriendTv, ImageView reportIv, TextView chatTv, TextView visitorsTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idTv = idTv;
    this.avatarIv = avatarIv;
    this.nickenameTv = nickenameTv;
    this.fansTv = fansTv;
    this.desTv = desTv;
    this.fansTitleTv = fansTitleTv;
    this.followsTv = followsTv;
    this.followsTitleTv = followsTitleTv;
    this.genderIv = genderIv;
    this.visitorsTv = visitorsTv;
    this.vipIv = vipIv;
    this.starIv = starIv;
    this.tagsLayout = tagsLayout;
    this.tagsScroll = tagsScroll;
    this.addFriendTv = addFriendTv;
    this.reportIv = reportIv;
    this.chatTv = chatTv;
    this.visitorsTitleTv = visitorsTitleTv;
  }

  /**
   * The four setters accept null, so an implementation has to cope with a missing name, context,
   * user detail or view model.
   */
  public abstract void setUserName(@Nullable String userName);

  public abstract void setContext(@Nullable Context context);

  public abstract void setUserDetail(@Nullable UserDetail userDetail);

  public abstract void setContactsViewModel(@Nullable ContactsViewModel contactsViewModel);
}
