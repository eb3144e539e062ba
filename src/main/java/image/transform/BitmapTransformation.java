package image.transform;

import android.graphics.Bitmap;

/**
 * A bitmap transformation identified by a key.
 */
public interface BitmapTransformation {

  /**
   * Returns bitmap transformation key
   *
   * @return bitmap transformation key
   */
  String key();

  /**
   * Returns transformed bitmap.
   *
   * @param original - original bitmap.
   * @return transformed bitmap
   */
  Bitmap transform(Bitmap original);
}
