package com.evtebex.hinow.base.impl;

import android.view.View;

import com.evtebex.hinow.base.util.LogHolder.Logger;

/**
 * Click listener that drops clicks arriving within one second of the last accepted click.
 */
public abstract class OnClickEvent implements View.OnClickListener {

    private static final String TAG = "OnClickEvent";


    private static final long MIN_ALLOW_CLICK_TIME = 1000L;



    private long mLastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long currTime = System.currentTimeMillis();


        long interval = currTime - mLastClickTime;

        // Strictly greater: a click exactly 1000 ms later is rejected. The initial 0 lets the
        // first click through.
        if (interval > MIN_ALLOW_CLICK_TIME) {
            mLastClickTime = System.currentTimeMillis();
            onSingleClick(view);
        } else {
            Logger.error("OnClickEvent", "click too frequently");
        }
    }

    public abstract void onSingleClick(View view);
}
