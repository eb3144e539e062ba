/*
 * Base for list screens built on a RecyclerView. Subclasses store a layout manager, adapter, item
 * decoration and cache size through the setters, and initRecyclerView later applies them to the
 * view with id recycler_view; a setter called after that never reaches the view. Item reads and
 * writes go through getBaseAdapter, which unwraps a HeaderAdapter, and they return null or zero,
 * or do nothing, when no BaseAdapter is set. pageNumber counts loaded pages: replaceItems resets
 * it to 1, appendItems adds one per non-empty page, and updateItems picks between the two.
 */
package com.evtebex.hinow.main.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.adapter.HeaderAdapter;
import com.evtebex.hinow.main.contract.view.RecyclerListView;
import com.evtebex.hinow.main.manager.image.ImageLoader;

import java.util.Collections;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * RecyclerView统一管理
 */
public abstract class RecyclerViewFragment<D> extends SwipeExitFragment
        implements RecyclerListView<D> {

    /**
     * LayoutManager
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * 适配器
     */
    private RecyclerView.Adapter adapter;
    /**
     * CacheSize
     */
    private int itemViewCacheSize = -1;
    /**
     * 分隔符
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * Keeps pauseRequests from being called again while the state moves between dragging and
     * settling; it is cleared only when scrolling goes idle.
     */
    private boolean requestsPaused = false;

    /**
     * Starts at 1, the page replaceItems assumes was just shown; RefreshFragment asks for
     * getPageNumber() + 1 on load more.
     */
    private int pageNumber = 1;

    public D getItem(int position) {
        BaseAdapter baseAdapter = getBaseAdapter();
        return baseAdapter != null ? (D) baseAdapter.getItem(position) : null;
    }

    /**
     * Only read by initRecyclerView, so it must be called before that. Left at -1, it becomes
     * getPageSize(), which is 20 unless overridden.
     */
    public void setItemViewCacheSize(int itemViewCacheSize) {
        this.itemViewCacheSize = itemViewCacheSize;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When isVisibleForLoad() is true, setup is deferred; RefreshFragment then calls
        // initRecyclerView from onFirstUserVisible instead.
        if (!isVisibleForLoad()) {
            initRecyclerView();
        }
    }

    /**
     * For a HeaderAdapter the wrapped adapter is cast to BaseAdapter, so getItem, getItems and
     * getItemCount read the wrapped adapter's items.
     */
    public BaseAdapter getBaseAdapter() {
        if (adapter instanceof BaseAdapter) {
            return (BaseAdapter) adapter;
        } else if (adapter instanceof HeaderAdapter) {
            return (BaseAdapter) ((HeaderAdapter) adapter).getWrappedAdapter();
        }
        return null;
    }

    public int getItemCount() {
        BaseAdapter baseAdapter = getBaseAdapter();
        return baseAdapter != null ? baseAdapter.getItemCount() : 0;
    }

    public List<D> getItems() {
        BaseAdapter baseAdapter = getBaseAdapter();
        return baseAdapter != null ? baseAdapter.getItems() : null;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean isPauseRequestsOnScroll() {
        return true;
    }

    public void initRecyclerView() {
        // The binding's root must contain a view with id recycler_view, as the layout from
        // getLayoutResource does.
        recyclerView = getViewDataBinding().getRoot().findViewById(R.id.recycler_view);
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // A vertical LinearLayoutManager is the default; it is stored in the field, so a
            // second call reuses it.
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        }

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes item change updates appear at once instead of
            // animating.
            itemAnimator.setChangeDuration(0);
        }

        if (itemViewCacheSize == -1) {
            itemViewCacheSize = getPageSize();
        }

        recyclerView.setItemViewCacheSize(itemViewCacheSize);

        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Subclasses return false from isPauseRequestsOnScroll to keep image loading running while
        // the list scrolls.
        if (isPauseRequestsOnScroll()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState ==
                            RecyclerView.SCROLL_STATE_SETTLING) && !requestsPaused) {
                        requestsPaused = true;
                        logDebug("pauseRequests()");
                        ImageLoader.with(RecyclerViewFragment.this).pauseRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only IDLE resumes loading. The flag is reset so that the next drag
                        // pauses again.
                        requestsPaused = false;
                        logDebug("resumeRequests()");
                        ImageLoader.with(RecyclerViewFragment.this).resumeRequests();
                    }
                }
            });
        }

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // The adapter gets a reference to this fragment; with a HeaderAdapter, the wrapped
            // adapter receives it.
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).setFragment(this);
            } else if (adapter instanceof HeaderAdapter) {
                ((BaseAdapter) ((HeaderAdapter) adapter).getWrappedAdapter()).setFragment(this);
            }
        }
    }

    public boolean isItemsEmpty() {
        return getItemCount() == 0;
    }

    public int getPageSize() {
        return 20;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_recyclerview;
    }

    public void addItem(D item) {
        BaseAdapter baseAdapter = getBaseAdapter();
        if (baseAdapter != null) {
            baseAdapter.addItems(Collections.singletonList(item));
        }
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void replaceItems(List items) {
        BaseAdapter baseAdapter = getBaseAdapter();
        if (baseAdapter != null) {
            // 重置页数
            baseAdapter.setItems(items);
            pageNumber = 1;
        }
    }

    /**
     * An empty page changes neither the rows nor pageNumber. For example, after pages 1 and 2
     * pageNumber is 2; an empty third page keeps it at 2, so the next load more asks for page 3
     * again.
     */
    public void appendItems(List items) {
        BaseAdapter baseAdapter = getBaseAdapter();
        // 累加页数
        if (baseAdapter != null && !items.isEmpty()) {
            baseAdapter.addItems(items);
            ++pageNumber;
        }
    }

    public void refreshIfEmpty(boolean isRefresh) {
        // The error page appears only when a refresh ends with no rows at all; a failed load more
        // leaves the shown list as it is.
        if (isRefresh && isItemsEmpty()) {
            showErrorPage();
        }
    }

    public void insertItemAtTop(D item) {
        BaseAdapter baseAdapter = getBaseAdapter();
        if (baseAdapter != null) {
            baseAdapter.insertItem(0, item);
        }
    }

    /**
     * A refresh replaces the rows, sets pageNumber back to 1 and hides any error page. Otherwise
     * the rows are appended, and pageNumber grows only if items is non-empty.
     */
    public void updateItems(boolean isRefresh, List items) {
        if (isRefresh) {
            replaceItems(items);
            hideErrorPage();
        } else {
            appendItems(items);
        }
    }
}
