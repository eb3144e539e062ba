package com.evtebex.base.ui.view.gift;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a dark outline, for the gift combo count that is drawn over live video. The outline
 * is painted first and the text in its own colour on top.
 */
public class MagicTextView extends AppCompatTextView {

    private static final float STROKE_WIDTH_DP = 2f;

    private static final int STROKE_COLOR = Color.parseColor("#99000000");

    private boolean mDrawingStroke;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();

        mDrawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        setTextColor(textColors);
        mDrawingStroke = false;
        super.onDraw(canvas);
    }

    /**
     * setTextColor inside onDraw would schedule another draw; that is skipped while the outline
     * colour is swapped in and out.
     */
    @Override
    public void invalidate() {
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }
}
