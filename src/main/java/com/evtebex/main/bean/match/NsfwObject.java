/*
 * Pairs a local bitmap with the nsfw score computed for it, a plain holder with no checks or
 * behaviour.
 */
package com.evtebex.main.bean.match;

import android.graphics.Bitmap;

public class NsfwObject {

  /**
   * 本地图片对象.
   */
  private Bitmap bitmap;
  /**
   * nsfw分数.
   */
  private float nsfw;

  /**
   * Keeps the given bitmap reference as it is; the holder neither copies nor recycles it.
   */
  public NsfwObject(Bitmap bitmap, float nsfw) {
    this.bitmap = bitmap;
    this.nsfw = nsfw;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public float getNsfw() {
    return nsfw;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public void setNsfw(float nsfw) {
    this.nsfw = nsfw;
  }

  @Override
  public String toString() {
    return "NsfwObject{" +
        "bitmap=" + bitmap +
        ", nsfw=" + nsfw +
        '}';
  }
}
