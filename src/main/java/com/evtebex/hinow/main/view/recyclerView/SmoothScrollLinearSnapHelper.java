package com.evtebex.hinow.main.view.recyclerView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearSnapHelper extends LinearSnapHelper {

    private RecyclerView mRecyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Kept for smoothScrollTo. Null detaches it and turns smoothScrollTo into a no-op.
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    public void smoothScrollTo(int position) {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            // SnapHelper returns null when the layout manager provides no scroll vector; in that
            // case nothing scrolls.
            RecyclerView.SmoothScroller scroller = createScroller(mRecyclerView.getLayoutManager());
            if (scroller != null) {
                scroller.setTargetPosition(position);
                mRecyclerView.getLayoutManager().startSmoothScroll(scroller);
            }
        }
    }
}
