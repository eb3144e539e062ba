package app.util3;

import android.graphics.BitmapFactory;

/**
 * Reads image facts from files without decoding the pixels.
 */
public class ImageUtil {

    /** Width divided by height of the image file; 0 when it can't be read. */
    public static double getImageRatio(String path) {
        if (path == null) return 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return 0;
        return (double) options.outWidth / options.outHeight;
    }
}
