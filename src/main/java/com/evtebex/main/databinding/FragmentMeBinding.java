/*
 * Abstract binding for a profile screen. It holds final references to header, profile, counter,
 * menu and footer views of one layout and declares three bindable variables: a Boolean flag, the
 * hosting Fragment and an account record. A subclass supplies the views through the constructor
 * and implements the three setters left abstract here. This class holds only state; putting
 * account data into the views is left to the subclass.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.view.ItemView;
import com.evtebex.main.ui.view.NetworkErrorTipView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ItemView settingsItem;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView followCountText;

  @NonNull
  public final TextView fansCountText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView visitorCountText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ItemView walletItem;

  @NonNull
  public final ItemView helpItem;

  @NonNull
  public final NetworkErrorTipView networkErrorTip;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ItemView aboutItem;

  @NonNull
  public final ItemView feedbackItem;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView logoutText;

  /**
   * badgeIcon alone is marked Nullable, so code using it should check for null first.
   */
  @Nullable
  public final ImageView badgeIcon;

  @NonNull
  public final ItemView privacyItem;

  /**
   * mFlag is a boxed Boolean, so besides true or false it can be null, and code reading it must
   * handle that.
   */
  @Bindable
  protected Boolean mFlag;

  /**
   * These three bindable fields stay null until the subclass's setters assign them.
   */
  @Bindable
  protected Fragment mFragment;

  @Bindable
  protected HiNowDbAccount mAccount;

  /**
   * Twenty-eight views are stored in declared order. A subclass must pass them in exactly this
   * order, because many share the types TextView or ItemView and a swapped argument would still
   * compile.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, ItemView settingsItem, ConstraintLayout profileLayout,
      TextView nicknameText, TextView idText, ImageView genderIcon, TextView followCountText,
      TextView fansCountText, TextView likeCountText, TextView visitorCountText,
      TextView signatureText, TextView levelText, ConstraintLayout vipLayout, ItemView walletItem,
      ItemView helpItem, NetworkErrorTipView networkErrorTip, View divider,
      ConstraintLayout headerLayout, TextView titleText, TextView subtitleText,
      TwinklingRefreshLayout refreshLayout, TextView badgeText, ItemView aboutItem,
      ItemView feedbackItem, TextView versionText, TextView logoutText, ImageView badgeIcon,
      ItemView privacyItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.settingsItem = settingsItem;
    this.profileLayout = profileLayout;
    this.nicknameText = nicknameText;
    this.idText = idText;
    this.genderIcon = genderIcon;
    this.followCountText = followCountText;
    this.fansCountText = fansCountText;
    this.likeCountText = likeCountText;
    this.visitorCountText = visitorCountText;
    this.signatureText = signatureText;
    this.levelText = levelText;
    this.vipLayout = vipLayout;
    this.walletItem = walletItem;
    this.helpItem = helpItem;
    this.networkErrorTip = networkErrorTip;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.refreshLayout = refreshLayout;
    this.badgeText = badgeText;
    this.aboutItem = aboutItem;
    this.feedbackItem = feedbackItem;
    this.versionText = versionText;
    this.logoutText = logoutText;
    this.badgeIcon = badgeIcon;
    this.privacyItem = privacyItem;
  }

  /**
   * setAccount, setFragment and setFlag are left abstract; a subclass supplies their storage and
   * rebind behaviour, and each accepts null.
   */
  public abstract void setAccount(@Nullable HiNowDbAccount account);

  public abstract void setFragment(@Nullable Fragment fragment);

  public abstract void setFlag(@Nullable Boolean flag);
}
