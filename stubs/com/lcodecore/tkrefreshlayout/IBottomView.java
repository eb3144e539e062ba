// Stand-in for tkrefreshlayout's IBottomView (library not served): a view shown below the content
// while it is pulled up and while a load-more runs.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    void onPullingUp(float fraction);

    void startAnim();

    void reset();
}
