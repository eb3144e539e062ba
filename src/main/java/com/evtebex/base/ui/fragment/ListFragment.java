/*
 * Builds on SlideBackFragment to show a paged list of D in a RecyclerView found in the bound
 * layout. The setters for layout manager, decoration, item cache size and adapter take effect only
 * if called before initRecyclerView runs. That happens in onViewCreated, or in onFirstUserVisible
 * when lazy loading is enabled. Load results enter through getDataSuccess and getDataFailed: a
 * refresh replaces the items and resets the page number to 1, while a load-more appends items and
 * advances the page number. List operations go through getAdapter, which unwraps a HeaderAdapter;
 * without a BaseAdapter they do nothing or return 0 or null.
 */
package com.evtebex.base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.adapter.HeaderAdapter;
import com.evtebex.base.ui.impl.IListFragment;

import java.util.List;

import image.ImageLoader;

import la.ViewIds;
import la.LayoutIds;

public abstract class ListFragment<D> extends SlideBackFragment implements IListFragment<D> {

    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * May be a BaseAdapter, a HeaderAdapter wrapping one, or another adapter; another type is
     * still attached, but getAdapter returns null for it.
     */
    private RecyclerView.Adapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * The value -1 means unset, and initRecyclerView then replaces it with getPageSize, giving 20
     * by default.
     */
    private int mItemCacheSize = -1;

    /**
     * Kept across view recreation and reused by the next initRecyclerView, which is why
     * onDestroyView detaches it.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Starts at 1. Worked example: a refresh sets it to 1, a load-more of 20 items makes it 2, and
     * an empty load-more leaves it at 2.
     */
    private int mPageNumber = 1;

    /**
     * RecyclerView 是否正在滚动中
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
    public BaseAdapter<D> getAdapter() {
        // Both casts are unchecked; the wrapped inner adapter is assumed to be a BaseAdapter of
        // the same D.
        if (mAdapter instanceof BaseAdapter) {
            return (BaseAdapter<D>) mAdapter;
        } else if (mAdapter instanceof HeaderAdapter) {
            return (BaseAdapter<D>) ((HeaderAdapter) mAdapter).getInnerAdapter();
        } else {
            return null;
        }
    }

    @Override
    public boolean limitImageLoadWhenScroll() {
        return true;
    }

    @Override
    public void initRecyclerView() {
        // Tries the recyclerView id, then commonRecyclerView; if neither is found it returns
        // before any setup, leaving stored settings unused.
        mRecyclerView = getViewDataBinding().getRoot().findViewById(ViewIds.recyclerView);
        // Some layouts name their list common_rv.
        if (null == mRecyclerView) {
            mRecyclerView = getViewDataBinding().getRoot().findViewById(ViewIds.commonRecyclerView);
        }
        if (null == mRecyclerView) {
            return;
        }
        if (mLayoutManager == null) {
            // Falls back to a LinearLayoutManager when no layout manager was set beforehand.
            mLayoutManager = new LinearLayoutManager(getContext());
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Removing the animator makes item changes apply without animation; fixed size tells
        // RecyclerView that content changes do not resize it.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        if (mItemCacheSize == -1) {
            mItemCacheSize = getPageSize();
        }
        mRecyclerView.setItemViewCacheSize(mItemCacheSize);
        if (mItemDecoration != null) {
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        //  如果列表支持图片加载，就需要针对RecyclerView的滚动状态,禁止加载图片
        if (limitImageLoadWhenScroll()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // 注意：我们是认为 快速滚动，跟缓慢的滚动，是需要一起处理
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // The flag makes a drag followed by settling pause image requests once,
                        // not at each state change.
                        if (!mRecyclerViewScrolling) {
                            mRecyclerViewScrolling = true;
                            logDebug("pauseRequests()");
                            if (!ImageLoader.getInstance().isPaused()) {
                                ImageLoader.getInstance().pauseRequests();
                            }
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Idle clears the flag and resumes only when the loader is paused, so it
                        // never resumes requests it did not pause.
                        mRecyclerViewScrolling = false;
                        logDebug("resumeRequests()");
                        // 只有列表暂停加载，才会调用回复方法
                        if (ImageLoader.getInstance().isPaused()) {
                            ImageLoader.getInstance().resumeRequests();
                        }
                    }
                }
            });
        }
        // 绑定Adapter
        if (mAdapter != null) {
            // Once the adapter is attached, the underlying BaseAdapter receives this fragment
            // through setFragmentRef.
            mRecyclerView.setAdapter(mAdapter);
            RecyclerView.Adapter target;
            if (mAdapter instanceof BaseAdapter) {
                target = mAdapter;
            } else if (mAdapter instanceof HeaderAdapter) {
                target = ((HeaderAdapter) mAdapter).getInnerAdapter();
            } else {
                // Adapters that are neither BaseAdapter nor HeaderAdapter are attached but get no
                // fragment reference.
                return;
            }
            ((BaseAdapter) target).setFragmentRef(this);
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

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getDataSuccess(boolean isRefresh, List<D> list) {
        // The list must be non-null on both paths, because each calls isEmpty on it. A refresh
        // also clears the loading and error states and shows the empty state when there are no
        // items.
        if (isRefresh) {
            //刷新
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
            //加载更多
            addItems(list);
        }
    }

    @Override
    public void getDataFailed(boolean isRefresh, boolean isNetError, String msg) {
        // Errors are shown only for a refresh that leaves the list empty; a failed load-more, or a
        // refresh over existing items, keeps the current list on screen.
        if (isRefresh && isEmpty()) {
            if (isNetError) {
                showNetworkError(msg);
            } else {
                showServerError(msg);
            }
        }
    }

    @Override
    public void updateItems(List<D> list) {
        if (getAdapter() != null) {
            getAdapter().updateList(list);
            // The page number resets only when an adapter exists to take the new list.
            mPageNumber = 1;
        }
    }

    @Override
    public void addItems(List<D> list) {
        // An empty page does not advance the count; for example, page 3 with no results stays at
        // 3.
        if (getAdapter() != null && !list.isEmpty()) {
            getAdapter().addAll(list);
            mPageNumber++;
        }
    }

    @Override
    public void deleteItem(D item) {
        if (getAdapter() != null) {
            getAdapter().deleteItem(item);
        }
    }

    /**
     * 列表是否为空
     */
    @Override
    public boolean isEmpty() {
        // Counts as empty when there is no BaseAdapter, because getItemCount then returns 0.
        return getItemCount() == 0;
    }

    @Override
    public void notifyDataSetChanged() {
        if (null != getAdapter()) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (null != getAdapter()) {
            getAdapter().notifyItemRemoved(position);
        }
    }


    @Override
    public int getItemCount() {
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    @Override
    public D getItem(int position) {
        return getAdapter() != null ? getAdapter().getItem(position) : null;
    }

    @Override
    public void addToStart(D data) {
        if (getAdapter() != null) {
            // Inserts at position 0, ahead of all existing items in the BaseAdapter.
            getAdapter().addToPos(0, data);
        }
    }

    @Override
    public List<D> getItems() {
        if (getAdapter() != null) {
            return getAdapter().getItems();
        }
        return null;
    }

    @Override
    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    @Override
    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With lazy loading, setup waits for onFirstUserVisible, which BaseFragment calls on the
        // first resume.
        if (!requireLazyLoad()) {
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
            // RecyclerView refuses a LayoutManager that is still attached to another RecyclerView,
            // so detaching here lets the stored mLayoutManager be set on the next view.
            mRecyclerView.setLayoutManager(null);
        }
        super.onDestroyView();
    }

}
