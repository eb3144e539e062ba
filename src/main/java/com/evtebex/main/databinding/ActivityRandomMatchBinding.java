/*
 * Exposes the views of the random match screen as public final fields. These are two frames, two
 * images, a MatchPreviewLayout and eight ViewStubProxy wrappers for stubs that are inflated later.
 * The subclass builds the proxies and passes everything to the constructor, which stores each one
 * after ViewDataBinding is set up.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.evtebex.main.ui.view.chat.match.MatchPreviewLayout;

public abstract class ActivityRandomMatchBinding extends ViewDataBinding {
  /**
   * Each ViewStubProxy field wraps a ViewStub. Code reaches the stub and the view it inflates
   * through the proxy, because an inflated ViewStub is replaced in the view hierarchy.
   */
  @NonNull
  public final ViewStubProxy blurTipStub;

  @NonNull
  public final ViewStubProxy chatTextRvStub;

  @NonNull
  public final FrameLayout chattingLayout;

  @NonNull
  public final FrameLayout clearScreenLayout;

  @NonNull
  public final ViewStubProxy giftStub;

  @NonNull
  public final ViewStubProxy localVideoStub;

  @NonNull
  public final ViewStubProxy matchBottomMenuStub;

  @NonNull
  public final MatchPreviewLayout matchPreviewLayout;

  @NonNull
  public final ImageView nextMatchIv;

  @NonNull
  public final ViewStubProxy remoteVideoStub;

  @NonNull
  public final ImageView restoreScreenIv;

  @NonNull
  public final ViewStubProxy svgaStub;

  @NonNull
  public final ViewStubProxy videoUserInfoStub;

  /**
   * Arguments are matched only by position, and several share a type: eight ViewStubProxy, two
   * FrameLayout and two ImageView. A swap in the subclass compiles but wires the wrong view to a
   * name.
   */
  protected ActivityRandomMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy blurTipStub, ViewStubProxy chatTextRvStub, FrameLayout chattingLayout,
      FrameLayout clearScreenLayout, ViewStubProxy giftStub, ViewStubProxy localVideoStub,
      ViewStubProxy matchBottomMenuStub, MatchPreviewLayout matchPreviewLayout,
      ImageView nextMatchIv, ViewStubProxy remoteVideoStub, ImageView restoreScreenIv,
      ViewStubProxy svgaStub, ViewStubProxy videoUserInfoStub) {
    // The superclass receives the component, root and observed-field count before any field below
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurTipStub = blurTipStub;
    this.chatTextRvStub = chatTextRvStub;
    this.chattingLayout = chattingLayout;
    this.clearScreenLayout = clearScreenLayout;
    this.giftStub = giftStub;
    this.localVideoStub = localVideoStub;
    this.matchBottomMenuStub = matchBottomMenuStub;
    this.matchPreviewLayout = matchPreviewLayout;
    this.nextMatchIv = nextMatchIv;
    this.remoteVideoStub = remoteVideoStub;
    this.restoreScreenIv = restoreScreenIv;
    this.svgaStub = svgaStub;
    this.videoUserInfoStub = videoUserInfoStub;
  }
}
