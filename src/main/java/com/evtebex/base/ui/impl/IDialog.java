package com.evtebex.base.ui.impl;

/**
 * Window settings that BaseDialog reads in onCreate, and the hook that sets up its views.
 */
public interface IDialog {

    /**
     * Window width in pixels, or a LayoutParams constant.
     */
    int getWidth();

    /**
     * Window height in pixels, or a LayoutParams constant.
     */
    int getHeight();

    /**
     * 0 clears the background dim; any other value keeps the default.
     */
    int getDimAmount();

    /**
     * Gravity of the window on the screen.
     */
    int getLocation();

    void initViews();
}
