/*
 * Holds nine view references for a test screen: five ViewStubProxy wrappers, two FrameLayout and
 * two ImageView. Each is a public final field that the constructor fills after ViewDataBinding
 * receives the component, root and observed-field count.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy firstStub;

  @NonNull
  public final ViewStubProxy secondStub;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ViewStubProxy thirdStub;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final ViewStubProxy fourthStub;

  @NonNull
  public final ViewStubProxy fifthStub;

  /**
   * Arguments are matched only by position. The five ViewStubProxy arguments share a type, so
   * passing them out of order compiles but attaches each name to a different stub.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy firstStub, ViewStubProxy secondStub, ImageView firstImage,
      FrameLayout firstFrame, ImageView secondImage, ViewStubProxy thirdStub,
      FrameLayout secondFrame, ViewStubProxy fourthStub, ViewStubProxy fifthStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstStub = firstStub;
    this.secondStub = secondStub;
    this.firstImage = firstImage;
    this.firstFrame = firstFrame;
    this.secondImage = secondImage;
    this.thirdStub = thirdStub;
    this.secondFrame = secondFrame;
    this.fourthStub = fourthStub;
    this.fifthStub = fifthStub;
  }
}
