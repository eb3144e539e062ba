// Stand-in for tkrefreshlayout's footer.BallPulseView (library not served): three balls that pulse
// in turn in the animating colour while more items load.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class BallPulseView extends View implements IBottomView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.GRAY;
    private int animatingColor = Color.GRAY;
    private boolean animating;

    public BallPulseView(Context context) {
        super(context);
        paint.setColor(normalColor);
    }

    public void setAnimatingColor(int color) {
        animatingColor = color;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        animating = false;
        invalidate();
    }

    @Override
    public void startAnim() {
        animating = true;
        invalidate();
    }

    @Override
    public void reset() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getHeight() / 4f, getResources().getDisplayMetrics().density * 4);
        if (radius <= 0) {
            return;
        }
        float gap = radius * 3;
        float cx = getWidth() / 2f - gap;
        float cy = getHeight() / 2f;
        // The stub enlarges one ball at a time by 1.3 and redraws every 250 ms, while the library
        // scales the balls smoothly with animators.
        int pulse = (int) (SystemClock.uptimeMillis() / 250 % 3);
        paint.setColor(animating ? animatingColor : normalColor);
        for (int i = 0; i < 3; i++) {
            float scale = animating && i == pulse ? 1.3f : 1f;
            canvas.drawCircle(cx + i * gap, cy, radius * scale, paint);
        }
        if (animating) {
            postInvalidateDelayed(250);
        }
    }
}
