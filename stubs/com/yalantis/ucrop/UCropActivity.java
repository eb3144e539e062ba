// Stand-in for uCrop's cropping screen: crops the picture's centre to the asked ratio, scales it
// down to the asked size and writes it to the destination, then returns at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream stream = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(stream);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            float ratioX = in.getFloatExtra(UCrop.Options.ASPECT_X, 0), ratioY = in.getFloatExtra(UCrop.Options.ASPECT_Y, 0);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
                // The crop is always the centred largest frame of the asked ratio, where uCrop
                // lets the user move, zoom and rotate the picture first.
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            }
            int maxWidth = in.getIntExtra(UCrop.Options.MAX_WIDTH, 0), maxHeight = in.getIntExtra(UCrop.Options.MAX_HEIGHT, 0);
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            }
            String format = in.getStringExtra(UCrop.Options.FORMAT);
            try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        in.getIntExtra(UCrop.Options.QUALITY, 90), out);
            }
            // Only the output Uri is returned; uCrop also puts the crop's aspect ratio, size and
            // offsets into the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
