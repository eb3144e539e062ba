package com.evtebex.base.ui.slideback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swipe-from-the-left-edge to close an activity. attachToActivity wraps the window's content in a
 * SlideControlLayout, which follows the finger and finishes the activity when the page is dragged
 * far enough.
 */
public class SlideBack {

    public static SlideBack create() {
        return new SlideBack();
    }

    /**
     * Must run after the content view is set. A second call on the same activity returns the
     * layout already attached.
     */
    public SlideControlLayout attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View content = decorView.getChildAt(0);
        if (content instanceof SlideControlLayout) {
            return (SlideControlLayout) content;
        }
        SlideControlLayout slideControlLayout = new SlideControlLayout(activity);
        if (content != null) {
            decorView.removeView(content);
            slideControlLayout.addView(content);
        }
        decorView.addView(slideControlLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return slideControlLayout;
    }
}
