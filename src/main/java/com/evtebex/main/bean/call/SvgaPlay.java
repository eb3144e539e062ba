/*
 * Pairs an SVGA animation drawable with the time it was created, a plain holder with no behaviour
 * beyond its accessors.
 */
package com.evtebex.main.bean.call;

import com.opensource.svgaplayer.SVGADrawable;

/**
 * SVGA动画.
 */
public class SvgaPlay {
  // 创建时间.
  private long createTime;
  // 显示的drawable.
  private SVGADrawable drawable;

  /**
   * Both values are stored as given; neither is checked for null or range.
   */
  public SvgaPlay(long createTime, SVGADrawable drawable) {
    this.createTime = createTime;
    this.drawable = drawable;
  }

  public long getCreateTime() {
    return createTime;
  }

  public SVGADrawable getDrawable() {
    return drawable;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setDrawable(SVGADrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public String toString() {
    return "SvgaPlay{" +
        "createTime=" + createTime +
        ", drawable=" + drawable +
        '}';
  }
}
