/*
 * Overrides setPressed so that the view's opacity tracks its pressed state. It calls the parent
 * first and then sets the alpha.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view that dims while pressed, so a tap on it shows.
 */
public class PressEffectSimpleDraweeView extends SimpleDraweeView {

    private static final float PRESSED_ALPHA = 0.6f;

    public PressEffectSimpleDraweeView(Context context) {
        super(context);
    }

    public PressEffectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressEffectSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Releasing sets alpha to 1f rather than restoring an earlier value, so any alpha set
        // elsewhere is lost on the next press change.
        setAlpha(pressed ? PRESSED_ALPHA : 1f);
    }
}
