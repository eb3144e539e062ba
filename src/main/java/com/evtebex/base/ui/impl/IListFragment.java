package com.evtebex.base.ui.impl;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A page that shows a paged list of D in a RecyclerView. The layout manager, decoration, cache
 * size and adapter are set before initRecyclerView, which applies them.
 *
 * @param <D> the item type
 */
public interface IListFragment<D> {

    RecyclerView getRecyclerView();

    RecyclerView.Adapter getAdapter();

    /**
     * True to pause image loading while the list scrolls.
     */
    boolean limitImageLoadWhenScroll();

    void initRecyclerView();

    void setItemCacheSize(int size);

    void setLayoutManager(RecyclerView.LayoutManager manager);

    void setItemDecoration(RecyclerView.ItemDecoration itemDecoration);

    void setAdapter(RecyclerView.Adapter adapter);

    /**
     * A page arrived: a refresh replaces the items, a load-more appends them.
     */
    void getDataSuccess(boolean isRefresh, List<D> list);

    void getDataFailed(boolean isRefresh, boolean isNetError, String msg);

    void updateItems(List<D> list);

    void addItems(List<D> list);

    void deleteItem(D item);

    boolean isEmpty();

    void notifyDataSetChanged();

    void notifyItemRemoved(int position);

    int getItemCount();

    D getItem(int position);

    void addToStart(D data);

    List<D> getItems();

    int getPageSize();

    int getPageNumber();
}
