/*
 * Holds typed references to the views of a user profile screen, together with four bindable
 * variables that feed the layout's expressions. A subclass passes the root view and each located
 * view into the protected constructor. The constructor hands the root to ViewDataBinding and
 * stores each view in a final field, so callers reach views through these fields instead of
 * looking them up. Values reach the layout through four setters: three are abstract and left to
 * the subclass, while the setter for the cache flag is implemented here.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.base.ui.ratingbar.MaterialRatingBar;
import com.evtebex.base.ui.tablayout.CustomTabLayout;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.view.DisInterceptNestedScrollView;

public abstract class ActivityUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final ImageView backgroundIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView albumCountText;

  /**
   * One of two fields of this nested scroll view type, the other being contentScrollView. The
   * constructor must receive each in its own parameter position, because the compiler cannot tell
   * them apart.
   */
  @NonNull
  public final DisInterceptNestedScrollView scrollView;

  @NonNull
  public final ImageView medalIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LottieAnimationView levelAnimation;

  @NonNull
  public final TextView idText;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView followingCountText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView followerCountText;

  @NonNull
  public final DisInterceptNestedScrollView contentScrollView;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView titleCountText;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView footerText;

  /**
   * These variables are protected, so only this class, its subclasses and the package read them
   * directly. The two Boolean flags are boxed and start as null, so a layout expression can meet
   * null before any setter runs.
   */
  @Bindable
  protected UserProfileActivity mActivity;

  @Bindable
  protected Boolean mFollowed;

  @Bindable
  protected UserDetail mUserDetail;

  @Bindable
  protected Boolean mFromCache;

  /**
   * Parameters arrive in a different order from the field declarations. Each one is assigned by
   * name, so the order only matters to the caller. Many parameters share a type, such as the
   * TextViews, ImageViews and the two scroll views, so a swapped argument still compiles and
   * quietly binds the wrong view to a field.
   */
  protected ActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, SimpleDraweeView avatarView,
      DisInterceptNestedScrollView scrollView, TextView ageText, ImageView backButton,
      LinearLayout infoContainer, ImageView backgroundIcon, TextView albumCountText,
      CoordinatorLayout coordinatorLayout, View dividerView, TextView locationText,
      TextView idText, LottieAnimationView levelAnimation, ImageView badgeIcon,
      TextView emptyText, TextView scoreText, ImageView medalIcon, SimpleDraweeView coverImage,
      ConstraintLayout headerLayout, TextView followingCountText,
      DisInterceptNestedScrollView contentScrollView, ImageView editIcon, ImageView vipIcon,
      TextView titleText, ImageView moreButton, TextView followerCountText,
      PageStateView pageStateView, TextView titleCountText, MaterialRatingBar ratingBar,
      TextView tagText, ImageView followIcon, ImageView genderIcon, CustomTabLayout tabLayout,
      TextView signatureText, Toolbar toolbar, TextView rankText, ImageView messageIcon,
      ViewPager viewPager, ImageView shareButton, TextView nicknameText,
      TextView footerText) {
    // ViewDataBinding keeps the root view and uses _localFieldCount as the number of observable
    // values the subclass will track. The view fields below are set only after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.ageText = ageText;
    this.backgroundIcon = backgroundIcon;
    this.badgeIcon = badgeIcon;
    this.albumCountText = albumCountText;
    this.scrollView = scrollView;
    this.medalIcon = medalIcon;
    this.locationText = locationText;
    this.levelAnimation = levelAnimation;
    this.idText = idText;
    this.pageStateView = pageStateView;
    this.emptyText = emptyText;
    this.scoreText = scoreText;
    this.editIcon = editIcon;
    this.vipIcon = vipIcon;
    this.tabLayout = tabLayout;
    this.followingCountText = followingCountText;
    this.moreButton = moreButton;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.followerCountText = followerCountText;
    this.contentScrollView = contentScrollView;
    this.ratingBar = ratingBar;
    this.infoContainer = infoContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.titleCountText = titleCountText;
    this.followIcon = followIcon;
    this.tagText = tagText;
    this.genderIcon = genderIcon;
    this.headerLayout = headerLayout;
    this.toolbar = toolbar;
    this.signatureText = signatureText;
    this.viewPager = viewPager;
    this.messageIcon = messageIcon;
    this.dividerView = dividerView;
    this.rankText = rankText;
    this.nicknameText = nicknameText;
    this.shareButton = shareButton;
    this.footerText = footerText;
  }

  /**
   * The subclass implements this and decides how each value reaches the views. All three abstract
   * setters accept null.
   */
  public abstract void setActivity(@Nullable UserProfileActivity activity);

  public abstract void setFollowed(@Nullable Boolean followed);

  public abstract void setUserDetail(@Nullable UserDetail userDetail);

  /**
   * Unlike the other three setters, this one has a body in this class. It only stores the value,
   * and nothing in this method itself updates a view or notifies a listener.
   */
  public void setFromCache(@Nullable Boolean fromCache) {
    this.mFromCache = fromCache;
  }
}
