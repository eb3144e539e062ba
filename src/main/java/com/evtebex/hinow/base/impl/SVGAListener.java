/*
 * Empty SVGACallback so subclasses override only the animation callbacks they use; onPause is an
 * extra hook.
 */
package com.evtebex.hinow.base.impl;

import com.opensource.svgaplayer.SVGACallback;

public class SVGAListener implements SVGACallback {
    public void onPause() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
