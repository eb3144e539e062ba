package com.evtebex.base.ui.indexable;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Data and row views of an IndexableLayout. Subclasses create and bind two kinds of rows: a title
 * row for each index letter and a content row for each item. The layout groups the items by
 * letter and keeps the list in step with getItems after each notifyDataSetChanged.
 *
 * @param <T> the item type
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> mItems;

    private IndexableLayout mLayout;

    private OnItemContentClickListener<T> mContentClickListener;

    private OnItemContentLongClickListener<T> mContentLongClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Keeps the given list itself, not a copy, and shows it.
     */
    public void setData(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * The list as given to setData. After changing it, call notifyDataSetChanged.
     */
    public List<T> getItems() {
        return mItems;
    }

    /**
     * Regroups and redraws the list from getItems.
     */
    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public void setOnItemContentLongClickListener(OnItemContentLongClickListener<T> listener) {
        mContentLongClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    OnItemContentLongClickListener<T> getOnItemContentLongClickListener() {
        return mContentLongClickListener;
    }

    void attachLayout(IndexableLayout layout) {
        mLayout = layout;
    }

    /**
     * originalPosition is the item's index in getItems, currentPosition its row in the shown list.
     */
    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    /**
     * Returning true consumes the long press.
     */
    public interface OnItemContentLongClickListener<T> {
        boolean onItemLongClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
