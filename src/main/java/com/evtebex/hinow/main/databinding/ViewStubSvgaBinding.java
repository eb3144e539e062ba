/*
 * Abstract data-binding base that exposes the layout's single SVGAImageView as a final field,
 * assigned once from the view the subclass passes in.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class ViewStubSvgaBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView svgaImageView;

  /**
   * The view arrives already looked up from the inflated layout, so no lookup happens here.
   */
  protected ViewStubSvgaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAImageView svgaImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaImageView = svgaImageView;
  }
}
