// Stand-in for tkrefreshlayout's IHeaderView (library not served): a view shown above the content
// while it is pulled down and while a refresh runs.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** fraction: pulled distance over the header height (1 means far enough to refresh). */
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
