/*
 * RecyclerView adapter whose rows wrap a ViewDataBinding and are bound with the item, its index
 * and, when set, the activity and fragment, in the same way as BaseAdapter but with no fixed
 * layout and no long-click listener. Each ViewHolder stores the item and position from its last
 * bind for the click listener. The list-changing methods edit items and then send matching
 * notifications.
 */
package com.evtebex.hinow.base.adapter;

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
import java.util.List;

/**
 * RecyclerView 适配器基类,此基类支持 DataBinding ,目前支持的可供绑定的对象: item - index - fragment - activity
 */
public class MultipleAdapter<D>
extends RecyclerView.Adapter<MultipleAdapter<D>.ViewHolder> {

    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * The constructor and setItems() keep this non-null; a list given to setItems() is used as is,
     * not copied.
     */
    private List<D> items;
    private OnItemClickListener<D> itemClickListener;

    public MultipleAdapter() {
        this.items = new ArrayList<>();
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

    @NonNull
    @Override
    public MultipleAdapter<D>.ViewHolder onCreateViewHolder(
    @NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(
    @NonNull MultipleAdapter<D>.ViewHolder holder, int position) {
        D item = items.get(position);
        holder.bind(position, item);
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
        // Rows after the removed one moved up, so they are rebound to refresh their stored
        // position and index.
        notifyItemRangeChanged(position, items.size() - position);

    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void clearItems() {
        // The count is read before clear() so the removal range matches the old rows.
        int itemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setItems(List<D> items) {
        // Null is replaced by an empty list so later calls can use items directly.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void addItem(D item) {
        items.add(item);
        // The new item sits at the old size, e.g. adding to 4 items notifies an insertion at 4.
        notifyItemInserted(items.size() - 1);
    }

    public MultipleAdapter<D> setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * Shares a reference the caller already holds, such as BaseActivity.getActivityRef(), instead
     * of making a new one; passing null means no activity is bound.
     */
    public MultipleAdapter<D> setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
        return this;
    }

    public interface OnItemClickListener<D> {

        void onItemClick(D item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;
        private D item;
        /**
         * Position from the last bind rather than a live adapter position; removeItem() rebinds
         * later rows so this stays current.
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
        }

        public int getItemPosition() {
            return position;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public Activity getActivity() {
            return MultipleAdapter.this.getActivity();
        }

        public D getItem() {
            return item;
        }

        public void bind(int position, D item) {
            this.position = position;
            this.item = item;
            binding.setVariable(BR.item, item);
            binding.setVariable(BR.index, position);
            // Unset references are skipped, and setVariable() returns false for variables the
            // layout does not declare, so a layout may use any of the four.
            if (activityRef != null) {
                binding.setVariable(BR.activity, activityRef.get());
            }
            if (fragmentRef != null) {
                binding.setVariable(BR.fragment, fragmentRef.get());
            }
            // Applies the bindings immediately so the row is measured with the new data.
            binding.executePendingBindings();
        }
    }
}
