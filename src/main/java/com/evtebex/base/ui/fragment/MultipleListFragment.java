/*
 * Stores the layout manager, decoration, cache size and adapter through its setters, then applies
 * them in initRecyclerView, which runs from onViewCreated or, with lazy loading, from
 * onFirstUserVisible. Loaded pages enter through getDataSuccess and getDataFailed: these route to
 * updateItems or addItems and switch the page-state views, while mPageNumber counts the pages
 * shown. While the list is dragged or settling, the shared ImageLoader is paused. Every list
 * operation goes to the MultipleAdapter and does nothing, or returns 0 or null, while no adapter
 * is set.
 */
package com.evtebex.base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.MultipleAdapter;
import com.evtebex.base.ui.impl.IListFragment;

import java.util.List;

import image.ImageLoader;

import la.LayoutIds;
import la.ViewIds;

/**
 * ListFragment for lists whose rows come in several view types: the same paging, page-state and
 * scroll handling, over a MultipleAdapter. The layout manager, decoration, cache size and adapter
 * must be set before initRecyclerView runs to take effect.
 */
public abstract class MultipleListFragment<D> extends SlideBackFragment implements IListFragment<D> {

    /**
     * Returned by getPageSize, and so also the default item view cache size, 20 views.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Null until setAdapter receives a MultipleAdapter; each delegating method checks for this.
     */
    private MultipleAdapter<D> mAdapter;

    /**
     * Null until initRecyclerView finds the view; it stays null if the layout has no view with
     * that id.
     */
    private RecyclerView mRecyclerView;

    /**
     * -1 means unset: initRecyclerView then caches one page of item views.
     */
    private int mItemCacheSize = -1;

    /**
     * Read only by initRecyclerView, so setting it afterwards does not change the current list.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * 1 after a refresh; each non-empty load-more adds one.
     */
    private int mPageNumber = 1;

    /**
     * Makes a drag followed by a settle pause image loading once rather than twice; it is reset
     * only on idle.
     */
    private boolean mRecyclerViewScrolling = false;

    @Override
    public int getLayoutResource() {
        return LayoutIds.listFragment;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public MultipleAdapter<D> getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean limitImageLoadWhenScroll() {
        return true;
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView = getViewDataBinding().getRoot().findViewById(ViewIds.recyclerView);
        // Without the view, nothing below is applied, including the adapter.
        if (null == mRecyclerView) {
            return;
        }
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);
        // Tells the RecyclerView that adapter changes do not change its own size, so it skips
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);
        if (mItemCacheSize == -1) {
            // With the default page size the list caches 20 off-screen item views.
            mItemCacheSize = getPageSize();
        }
        mRecyclerView.setItemViewCacheSize(mItemCacheSize);
        if (mItemDecoration != null) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        // Image loading pauses while the list is dragged or settling, and resumes when it stops.
        if (limitImageLoadWhenScroll()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (!mRecyclerViewScrolling) {
                            mRecyclerViewScrolling = true;
                            logDebug("pauseRequests()");
                            // isPaused is checked so a loader already paused elsewhere is not
                            // paused again.
                            if (!ImageLoader.getInstance().isPaused()) {
                                ImageLoader.getInstance().pauseRequests();
                            }
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Cleared here so that the next drag pauses loading again.
                        mRecyclerViewScrolling = false;
                        logDebug("resumeRequests()");
                        if (ImageLoader.getInstance().isPaused()) {
                            ImageLoader.getInstance().resumeRequests();
                        }
                    }
                }
            });
        }
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
            // Gives the adapter a reference back to this fragment.
            mAdapter.setFragmentRef(this);
        }
    }

    @Override
    public void setItemCacheSize(int size) {
        mItemCacheSize = size;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mLayoutManager = manager;
    }

    @Override
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mItemDecoration = itemDecoration;
    }

    /**
     * Takes a MultipleAdapter; any other adapter is not attached.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter type clears mAdapter, so a later initRecyclerView attaches nothing.
        mAdapter = adapter instanceof MultipleAdapter ? (MultipleAdapter<D>) adapter : null;
    }

    @Override
    public void getDataSuccess(boolean isRefresh, List<D> list) {
        // list must not be null. Example: a refresh sets page 1, two non-empty load-mores make it
        // 3, and an empty load-more leaves it at 3 and changes nothing.
        if (isRefresh) {
            updateItems(list);
            if (list.isEmpty()) {
                showEmpty();
            } else {
                hideEmpty();
            }
            hideLoading();
            hideNetworkError();
            hideServerError();
        } else {
            addItems(list);
        }
    }

    @Override
    public void getDataFailed(boolean isRefresh, boolean isNetError, String msg) {
        // Errors are shown only for a refresh that leaves the list empty.
        if (isRefresh && isEmpty()) {
            // Picks the view by the kind of failure; msg is shown in it.
            if (isNetError) {
                showNetworkError(msg);
            } else {
                showServerError(msg);
            }
        }
    }

    @Override
    public void updateItems(List<D> list) {
        if (mAdapter != null) {
            mAdapter.updateList(list);
            // The page number is reset only when an adapter took the list.
            mPageNumber = 1;
        }
    }

    @Override
    public void addItems(List<D> list) {
        if (mAdapter != null && !list.isEmpty()) {
            mAdapter.addAll(list);
            mPageNumber++;
        }
    }

    @Override
    public void deleteItem(D item) {
        if (mAdapter != null) {
            mAdapter.deleteItem(item);
        }
    }

    @Override
    public boolean isEmpty() {
        // True as well when no adapter is set.
        return getItemCount() == 0;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    @Override
    public D getItem(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    @Override
    public void addToStart(D data) {
        if (mAdapter != null) {
            // Inserts at the top; the page number is not changed.
            mAdapter.addToPos(0, data);
        }
    }

    @Override
    public List<D> getItems() {
        // Null rather than an empty list when no adapter is set.
        return mAdapter != null ? mAdapter.getItems() : null;
    }

    @Override
    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    @Override
    public int getPageNumber() {
        return mPageNumber;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With lazy loading, setup waits for onFirstUserVisible.
        if (!requireLazyLoad()) {
            // Otherwise onFirstUserVisible calls initRecyclerView later.
            initRecyclerView();
        }
    }

    @Override
    public void onFirstUserVisible() {
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null) {
            // Detaches the layout manager from the view; mLayoutManager still holds it, and
            // initRecyclerView sets it again on the next view.
            mRecyclerView.setLayoutManager(null);
        }
        super.onDestroyView();
    }
}
