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
  public final TextView nicknameTv;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final TextView fansTv;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ImageView badgeIv;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final HorizontalScrollView tagsScroll;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView copyTv;

  @Bindable
  protected String mUserName;

  @Bindable
  protected Context mContext;

  @Bindable
  protected UserDetail mUserDetail;

  @Bindable
  protected ContactsViewModel mContactsViewModel;

  /**
   * There are eighteen view parameters, mostly TextView and ImageView. The super call must pass
   * them in exactly this order, since swapping same-typed views still compiles.
   */
  protected DialogUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idTv, SimpleDraweeView avatarIv, TextView nicknameTv, TextView ageTv, TextView cityTv,
      TextView signTv, TextView followTv, TextView fansTv, ImageView genderIv, TextView levelTv,
      ImageView vipIv, ImageView badgeIv, LinearLayout tagsLayout, HorizontalScrollView tagsScroll,
      TextView locationTv, ImageView moreIv, TextView moreTv, TextView copyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idTv = idTv;
    this.avatarIv = avatarIv;
    this.nicknameTv = nicknameTv;
    this.ageTv = ageTv;
    this.cityTv = cityTv;
    this.signTv = signTv;
    this.followTv = followTv;
    this.fansTv = fansTv;
    this.genderIv = genderIv;
    this.levelTv = levelTv;
    this.vipIv = vipIv;
    this.badgeIv = badgeIv;
    this.tagsLayout = tagsLayout;
    this.tagsScroll = tagsScroll;
    this.locationTv = locationTv;
    this.moreIv = moreIv;
    this.moreTv = moreTv;
    this.copyTv = copyTv;
  }

  /**
   * Every setter accepts null, so a binding with a missing user name, context, detail or view
   * model is a valid state.
   */
  public abstract void setUserName(@Nullable String userName);

  public abstract void setContext(@Nullable Context context);

  public abstract void setUserDetail(@Nullable UserDetail userDetail);

  public abstract void setContactsViewModel(@Nullable ContactsViewModel contactsViewModel);
}
