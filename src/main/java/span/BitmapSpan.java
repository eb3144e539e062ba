package span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An inline image of a fixed size for SpanBuilder. verticalAlignment takes the
 * DynamicDrawableSpan values: 0 bottom, 1 baseline, 2 centred on the line.
 */
public class BitmapSpan extends ImageSpan {

    private static final int ALIGN_CENTER = 2;

    private final int alignment;

    public BitmapSpan(Context context, Bitmap bitmap, int width, int height, int verticalAlignment) {
        super(createDrawable(context, bitmap, width, height), verticalAlignment);
        this.alignment = verticalAlignment;
    }

    private static Drawable createDrawable(Context context, Bitmap bitmap, int width, int height) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Centres the image on the text line itself, on every API level (ImageSpan centres only from
     * API 29).
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (alignment != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
