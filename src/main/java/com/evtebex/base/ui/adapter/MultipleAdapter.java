/*
 * Keeps a list of items for a RecyclerView and binds each row through a data-binding ViewHolder
 * that sets the item, its position, this adapter and optional weak activity and fragment
 * references as layout variables. The list mutators send the matching change notifications after
 * changing the list. A click on a row's root view calls the single item-click listener with the
 * item and position stored at the last bind.
 */
package com.evtebex.base.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class MultipleAdapter<D> extends RecyclerView.Adapter<MultipleAdapter<D>.ViewHolder> {

    /**
     * Backing list; updateList stores the caller's list itself rather than a copy, so later
     * changes here also change that list.
     */
    private List<D> mItems = new ArrayList<>();
    private OnItemClickListener<D> mOnItemClickListener;
    private WeakReference<Fragment> mFragmentRef;
    private WeakReference<Activity> mActivityRef;

    public void add(D item) {
        mItems.add(item);
        // The appended item sits at the old size, e.g. position 4 in a list that had 4 items.
        notifyItemInserted(mItems.size() - 1);
    }

    public void addAll(List<D> items) {
        int pos = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(pos, items.size());
    }

    public void addAll(D... item) {
        addAll(Arrays.asList(item));
    }

    public void addToPos(int pos, D item) {
        mItems.add(pos, item);
        notifyItemInserted(pos);
        // Rows keep their last bound position, so every row is rebound after the insertion shifts
        // them.
        notifyItemRangeChanged(0, mItems.size());
    }

    public void clearAll() {
        // The old size is read first so the removed range covers all former rows.
        int pos = mItems.size();
        mItems.clear();
        notifyItemRangeRemoved(0, pos);
    }

    public void deleteItem(D item) {
        int indexOf = mItems.indexOf(item);
        if (indexOf != -1) {
            mItems.remove(indexOf);
            notifyItemRemoved(indexOf);
            // Rows from the removed index onward are rebound to update their stored positions;
            // removing index 1 of 4 rebinds indices 1 and 2.
            notifyItemRangeChanged(indexOf, mItems.size() - indexOf);
        }
    }

    /**
     * Null when no activity was set or the weak reference has been collected.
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

    public MultipleAdapter.OnItemClickListener<D> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public boolean isEmpty() {
        return 0 == getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setItem(position, mItems.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public MultipleAdapter<D> setActivityRef(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * Uses the given reference as is, so clearing it elsewhere also clears it for this adapter.
     */
    public MultipleAdapter<D> setActivityRef(WeakReference<Activity> activityWeakReference) {
        mActivityRef = activityWeakReference;
        return this;
    }

    public MultipleAdapter<D> setFragmentRef(Fragment fragment) {
        mFragmentRef = new WeakReference<>(fragment);
        return this;
    }

    public void setOnItemClickListener(MultipleAdapter.OnItemClickListener<D> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void updateList(List<D> list) {
        // A null list becomes an empty list so counts and lookups keep working.
        mItems = null == list ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<D> {

        void onItemClick(D item, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private D mItem;
        private ViewDataBinding mBinding;
        private int mPos;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener is read at click time, and the reported position is the one from the
            // last bind.
            mBinding.getRoot().setOnClickListener(v -> {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(mItem, mPos);
                }
            });
        }

        public Activity getActivity() {
            return MultipleAdapter.this.getActivity();
        }

        public Fragment getFragment() {
            return MultipleAdapter.this.getFragment();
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
         * Besides the item and index, the adapter itself is set as a layout variable so layout
         * expressions can reach it; activity and fragment are set only when a reference exists,
         * and executePendingBindings applies everything before the row is shown.
         */
        public void setItem(int pos, D item) {
            mPos = pos;
            mItem = item;
            mBinding.setVariable(BR.item, item);
            mBinding.setVariable(BR.index, pos);
            mBinding.setVariable(BR.adapter, MultipleAdapter.this);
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
