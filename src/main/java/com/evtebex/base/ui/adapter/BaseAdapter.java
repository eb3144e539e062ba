/*
 * Keeps a list of items for a RecyclerView and shows each one with a single data-binding layout
 * given at construction. The mutators change the list and then send the matching RecyclerView
 * notifications. onCreateViewHolder inflates the layout, and onBindViewHolder hands the position
 * and item to the inner ViewHolder, which pushes them into the binding along with the optional
 * weak activity and fragment references. Click and long-click listeners are set through chained
 * setters and fired from each row's root view, using the item and position stored at the last
 * bind.
 */
package com.evtebex.base.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class BaseAdapter<D> extends RecyclerView.Adapter<BaseAdapter<D>.ViewHolder> {

    /**
     * Backing list for every position; updateList swaps in the caller's list itself, so later
     * changes made here also change that list.
     */
    private List<D> mItems = new ArrayList<>();
    @LayoutRes
    private int mLayoutRes;
    private OnItemClickListener<D> mOnItemClickListener;
    private OnItemLongClickListener<D> mOnItemLongClickListener;
    private WeakReference<Fragment> mFragmentRef;
    private WeakReference<Activity> mActivityRef;

    public BaseAdapter(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public void add(D item) {
        mItems.add(item);
        // The new item is last, so for a list that held 3 items the inserted position is 3.
        notifyItemInserted(mItems.size() - 1);
    }

    public void addAll(List<D> items) {
        int pos = mItems.size();
        mItems.addAll(items);
        // pos is the size before adding, so appending 2 items to 5 reports positions 5 and 6 as
        // inserted.
        notifyItemRangeInserted(pos, items.size());
    }

    public void addAll(D... item) {
        addAll(Arrays.asList(item));
    }

    public void addToPos(int pos, D item) {
        mItems.add(pos, item);
        notifyItemInserted(pos);
        // Each holder keeps the position from its last bind, so every row is rebound to refresh
        // those stored positions after the shift.
        notifyItemRangeChanged(0, mItems.size());
    }

    /**
     * Drops the click listener and the activity and fragment references, but leaves the items and
     * the long-click listener in place.
     */
    public void clear() {
        mOnItemClickListener = null;

        if (null != mFragmentRef) {
            mFragmentRef.clear();
            mFragmentRef = null;
        }

        if (null != mActivityRef) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    public void clearAll() {
        // The size is read before clearing so the removed range covers every old row.
        int pos = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0, pos);
    }

    public void deleteItem(D item) {
        int index = mItems.indexOf(item);
        if (index != -1) {
            mItems.remove(index);
            notifyItemRemoved(index);
            // Rows after the removed one moved up by one and are rebound so their stored positions
            // match; removing index 2 of 5 rebinds indices 2 and 3, while removing the last row
            // leaves nothing after it to rebind.
            if (index != mItems.size()) {
                notifyItemRangeChanged(index, mItems.size() - index);
            }
        }
    }

    /**
     * Returns null if no activity was set, after clear, or once the weak reference has been
     * collected.
     */
    public Activity getActivity() {
        if (null != mActivityRef) {
            return mActivityRef.get();
        }

        return null;
    }

    public Fragment getFragment() {
        if (null != mFragmentRef) {
            return mFragmentRef.get();
        }

        return null;
    }

    public D getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return null == mItems ? 0 : mItems.size();
    }

    public List<D> getItems() {
        return mItems;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public boolean isEmpty() {
        return 0 == getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position passed here is the one reported to click listeners until the row is bound
        // again.
        holder.setItem(position, getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), mLayoutRes, parent, false));
    }

    public BaseAdapter<D> setActivityRef(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        return this;
    }

    public void setClick(D item, int position) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(item, position);
        }
    }

    public BaseAdapter<D> setFragmentRef(Fragment fragment) {
        mFragmentRef = new WeakReference<>(fragment);
        return this;
    }

    public BaseAdapter<D> setOnItemClickListener(OnItemClickListener<D> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public BaseAdapter<D> setOnItemLongClickListener(OnItemLongClickListener<D> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
        return this;
    }

    public void updateList(List<D> list) {
        // A null list becomes a new empty list so getItemCount and getItem keep working.
        mItems = null == list ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<D> {

        void onItemClick(D item, int pos);
    }

    public interface OnItemLongClickListener<D> {

        void onItemLongClick(View view, D item, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private D mItem;
        private ViewDataBinding mBinding;
        private int mPos;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            // Listener fields are read when the click happens, so a listener set after rows exist
            // still takes effect.
            mBinding.getRoot().setOnClickListener(v -> {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(mItem, mPos);
                }
            });
            mBinding.getRoot().setOnLongClickListener(v -> {
                if (null != mOnItemLongClickListener) {
                    mOnItemLongClickListener.onItemLongClick(v, mItem, mPos);
                }
                // Returns true even without a listener, so the long press is consumed and no
                // ordinary click follows it.
                return true;
            });
        }

        public Activity getActivity() {
            return BaseAdapter.this.getActivity();
        }

        public Fragment getFragment() {
            return BaseAdapter.this.getFragment();
        }

        public D getItem() {
            return mItem;
        }

        public int getPos() {
            return mPos;
        }

        public ViewDataBinding getViewDataBinding() {
            return mBinding;
        }

        /**
         * Layout variables receive the item, index and, when references were set, the activity and
         * fragment; executePendingBindings applies them at once so a recycled row shows the new
         * item instead of waiting for the next scheduled binding pass.
         */
        public void setItem(int pos, D item) {
            mPos = pos;
            mItem = item;
            mBinding.setVariable(BR.item, item);
            mBinding.setVariable(BR.index, pos);
            if (null != mActivityRef) {
                mBinding.setVariable(BR.activity, mActivityRef.get());
            }

            if (null != mFragmentRef) {
                mBinding.setVariable(BR.fragment, mFragmentRef.get());
            }
            mBinding.executePendingBindings();
        }
    }
}
