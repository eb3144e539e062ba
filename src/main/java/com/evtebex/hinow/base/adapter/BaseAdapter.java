/*
 * Single-layout RecyclerView adapter: every row is inflated from layoutResId through DataBinding
 * and bound with its item, its index and, when set, the activity and fragment. Each ViewHolder
 * remembers the item and position from its last bind, and its root view's click and long-click
 * listeners hand those to the adapter-level listeners. The list-changing methods edit items and
 * then send matching fine-grained notifications, rebinding shifted rows so stored positions stay
 * current.
 */
package com.evtebex.hinow.base.adapter;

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
import java.util.List;

/**
 * RecyclerView 适配器基类,此基类支持 DataBinding ,目前支持的可供绑定的对象: item - index - fragment - activity
 */
public class BaseAdapter<D>
        extends RecyclerView.Adapter<BaseAdapter<D>.ViewHolder> {

    /**
     * Activity and fragment are held weakly, so a bound row may receive null once either has been
     * collected.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * Kept non-null by the constructor and setItems(); it is the caller's own list, not a copy, so
     * changes made to it directly need a notify call to appear.
     */
    private List<D> items;
    @LayoutRes
    private int layoutResId;
    private OnItemClickListener<D> itemClickListener;
    private OnItemLongClickListener<D> itemLongClickListener;

    public BaseAdapter(@LayoutRes int layoutResId) {
        this.items = new ArrayList<>();
        this.layoutResId = layoutResId;
    }

    public D getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<D> getItems() {
        return items;
    }

    public BaseAdapter<D> setFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        return this;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public boolean isEmpty() {
        return getItemCount() ==
        0;
    }

    @NonNull
    @Override
    public BaseAdapter<D>.ViewHolder onCreateViewHolder(
    @NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every row gets the same layout; attachToParent is false because
        // RecyclerView adds the view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        return new ViewHolder(binding);
    }

    public BaseAdapter<D> setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter<D>.ViewHolder holder, int position) {
        D item = getItem(position);
        holder.bind(position, item);
    }

    public void setItems(List<D> items) {
        // A null list becomes an empty one so the other methods can use items without checks.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void removeItem(D item) {
        // indexOf() matches by equals(), so only the first equal element is removed; an absent
        // item changes nothing.
        int position = items.indexOf(item);
        if (position == -1) {
            return;
        }

        items.remove(position);
        notifyItemRemoved(position);

        // Rows after the removed one shift up and are rebound to refresh their stored position,
        // e.g. removing index 2 of 5 rebinds positions 2 and 3; removing the last row leaves
        // nothing to rebind.
        if (position != items.size()) {
            notifyItemRangeChanged(position, items.size() - position);
        }

    }

    public void clearItems() {
        // The count is read before clear() so the removal range covers the old rows.
        int itemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public void addItems(List<D> list) {
        int itemCount = items.size();
        items.addAll(list);
        // New rows start at the old size, e.g. 3 existing plus 2 added notifies an insertion at 3
        // of 2 rows.
        notifyItemRangeInserted(itemCount, list.size());
    }

    public void insertItem(int position, D item) {
        items.add(position, item);
        notifyItemInserted(position);
        // Every row is rebound so the positions stored in holders after the insertion point are
        // updated.
        notifyItemRangeChanged(0, items.size());
    }

    public BaseAdapter<D> setOnItemClickListener(final OnItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public BaseAdapter<D> setOnItemLongClickListener(final OnItemLongClickListener<D> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        return this;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;
        private D item;
        /**
         * Position as of the last bind, not a live adapter position; it is what both listeners
         * report.
         */
        private int position;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(item, position);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }

        public int getItemPosition() {
            return position;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public Activity getActivity() {
            return BaseAdapter.this.getActivity();
        }

        public D getItem() {
            return item;
        }

        public void bind(int position, D item) {
            this.position = position;
            this.item = item;
            // setVariable() returns false for a variable the layout does not declare, so a layout
            // may use any subset of item, index, activity and fragment.
            binding.setVariable(BR.item, item);
            binding.setVariable(BR.index, position);
            if (activityRef != null) {
                binding.setVariable(BR.activity, activityRef.get());
            }
            if (fragmentRef != null) {
                binding.setVariable(BR.fragment, fragmentRef.get());
            }
            // Applies the bindings now rather than on the next frame, so the row is measured with
            // its new data.
            binding.executePendingBindings();
        }
    }

    public interface OnItemClickListener<D> {

        void onItemClick(D item, int position);
    }

    public interface OnItemLongClickListener<D> {

        void onItemLongClick(D item, int position);
    }
}
