package com.evtebex.base.ui.impl;

/**
 * PageStateView calls show after adding the view and hide before removing it.
 */
public interface ILoadingView {
    /**
     * show the specific animation
     */
    void show();

    /**
     * hide the specific animation
     */
    void hide();

    /**
     * Set the message shown under the animation
     */
    ILoadingView setLoadingMsg(String msg);

    ILoadingView setTextColor(int color);
}
