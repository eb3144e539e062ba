/*
 * Abstract binding for a match-record screen that keeps an avatar strip, a page-state view and a
 * ViewPager2 from one inflated layout. A generated subclass provides the views, callers use the
 * public fields, and no bindable variables are declared.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.SlideMatchRecordAvatarView;

public abstract class FragmentMatchRecordBinding extends ViewDataBinding {
  @NonNull
  public final SlideMatchRecordAvatarView avatarView;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentMatchRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlideMatchRecordAvatarView avatarView, PageStateView pageStateView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.pageStateView = pageStateView;
    this.viewPager = viewPager;
  }
}
