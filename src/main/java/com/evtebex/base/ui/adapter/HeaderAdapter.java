/*
 * Wraps another RecyclerView adapter and puts a list of fixed header views in front of its rows.
 * Positions below the header count belong to headers; every other position is shifted down by that
 * count and passed to the inner adapter. View types are moved into two separate int ranges so
 * onCreateViewHolder can tell headers from inner rows. A data observer registered on the inner
 * adapter re-sends its change notifications with positions moved up by the header count, and the
 * layout manager is remembered so headers can be made full-span in a staggered grid.
 */
package com.evtebex.base.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 这个viewType不要和子RecyclerView.Adapter的相同就好
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;

    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Inner positions plus the header count give outer positions; with 2 headers, an insert at
     * inner position 0 is reported at position 2.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            // Refreshes every row of this adapter, headers included.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            HeaderAdapter.this.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            HeaderAdapter.this.notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerViewsCount = getHeaderViewsCount();
            HeaderAdapter.this.notifyItemMoved(fromPosition + headerViewsCount, toPosition + headerViewsCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            HeaderAdapter.this.notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }
    };

    /**
     * The observer field is initialised before this body runs, so setAdapter can register it on
     * the inner adapter.
     */
    public HeaderAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    /**
     * A null header throws; otherwise the whole list is refreshed because every inner position
     * shifts by one.
     */
    public void addHeaderView(View header) {
        if (header == null) {
            throw new RuntimeException("header is null");
        }

        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addHeaderViews(List<View> views) {
        if (views == null) {
            throw new RuntimeException("headers is null");
        }

        mHeaderViews.addAll(views);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    @Override
    public int getItemCount() {
        // Needs an inner adapter to be set, since its count is read without a null check.
        return getHeaderViewsCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get types counted up from Integer.MIN_VALUE by header index, and inner types are
        // raised by Integer.MAX_VALUE / 2; with 2 headers, position 1 gives MIN_VALUE + 1, and
        // position 5 asks the inner adapter about position 3, so inner type 0 becomes 1073741823.
        int numHeaders = getHeaderViewsCount();
        if (position < numHeaders) {
            return position + TYPE_HEADER_VIEW;
        }

        int adjustedPosition = position - numHeaders;

        int type = mInnerAdapter.getItemViewType(adjustedPosition);
        // Inner types from Integer.MAX_VALUE / 2 upward are refused, so adding the offset never
        // goes past Integer.MAX_VALUE.
        if (type >= Integer.MAX_VALUE / 2) {
            throw new IllegalArgumentException("Your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
        }
        return type + Integer.MAX_VALUE / 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (null != mInnerAdapter) {
            mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        // The layout manager may still be null here if none has been set yet;
        // onViewAttachedToWindow tries again later.
        if (null == mLayoutManager) {
            mLayoutManager = recyclerView.getLayoutManager();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeaderViewsCount();
        // Positions outside the inner range are headers, which need no data binding, only layout
        // params.
        if (position >= numHeaders && position < (mInnerAdapter.getItemCount() + numHeaders)) {
            int adjapterPosition = position - numHeaders;
            mInnerAdapter.onBindViewHolder(holder, adjapterPosition);
        } else {
            ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
            // A header in a staggered grid is made full-span so it covers every column instead of
            // one.
            if (p instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) p;
                lp.setFullSpan(true);
            } else if (p == null && mLayoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                holder.itemView.setLayoutParams(lp);
            } else if (p == null) {
                // A header view without params gets width MATCH_PARENT and height WRAP_CONTENT.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types are the lowest values, so any type below MIN_VALUE plus the header count
        // maps back to header index viewType - MIN_VALUE, e.g. MIN_VALUE + 1 gives header 1; other
        // types have the offset removed before the inner adapter sees them.
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        }

        return mInnerAdapter.onCreateViewHolder(parent, viewType - Integer.MAX_VALUE / 2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (null == mLayoutManager) {
            if (null != mRecyclerView) {
                mLayoutManager = mRecyclerView.getLayoutManager();
            }
        }
    }

    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // The old inner rows are reported removed and the observer is detached before switching,
        // so the old adapter's later changes no longer reach this one.
        if (null != mInnerAdapter) {
            notifyItemRangeRemoved(getHeaderViewsCount(), mInnerAdapter.getItemCount());
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        if (null != mInnerAdapter) {
            mInnerAdapter.registerAdapterDataObserver(mDataObserver);
            // The new adapter's rows are reported as inserted right after the headers.
            notifyItemRangeInserted(getHeaderViewsCount(), mInnerAdapter.getItemCount());
        }
    }

    /**
     * Plain holder around a header view; the same view instance serves its header type each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
