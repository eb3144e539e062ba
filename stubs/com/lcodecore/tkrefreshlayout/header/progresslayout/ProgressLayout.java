// Stand-in for tkrefreshlayout's header.progresslayout.ProgressLayout (library not served): the
// refresh header, a spinner that shows while the list is pulled down and refreshing.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar progressBar;

    public ProgressLayout(Context context) {
        super(context);
        // The stub shows a plain ProgressBar, whereas the library draws a Material-style circular
        // spinner.
        progressBar = new ProgressBar(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        progressBar.setIndeterminate(false);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        float f = Math.min(1f, fraction);
        progressBar.setAlpha(f);
        progressBar.setRotation(f * 360);
    }

    @Override
    public void startAnim() {
        progressBar.setAlpha(1f);
        progressBar.setIndeterminate(true);
    }

    @Override
    public void reset() {
        progressBar.setIndeterminate(false);
        progressBar.setAlpha(0f);
    }
}
