/*
 * Passes a click on to onSingleClick only when more than a second has passed since the last
 * accepted click; quicker clicks are logged and dropped.
 */
package app.util3;

import android.view.View;

import logging.Logger;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final String TAG = "OnSingleClickListener";


    private static final long MIN_ALLOW_CLICK_TIME = 1000L;



    private long mLastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long currTime = System.currentTimeMillis();


        long interval = currTime - mLastClickTime;

        // Measured from the last accepted click, so rejected taps don't extend the wait: accepted
        // at 0 ms, a tap at 800 ms is dropped, and one at 1001 ms passes. The first click always
        // passes, since mLastClickTime starts at 0.
        if (interval > MIN_ALLOW_CLICK_TIME) {
            mLastClickTime = System.currentTimeMillis();
            onSingleClick(view);
        } else {
            Logger.error("OnSingleClickListener", "click too frequently");
        }
    }

    public abstract void onSingleClick(View view);
}
