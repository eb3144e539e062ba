/*
 * Shows album entries and, when built as selectable, supports a selection mode entered by
 * long-pressing a row. Selected entries are tracked by album id in one list that each row's check
 * box adds to or removes from. Count and mode changes go to an optional listener. Changing the
 * mode sends a Boolean payload to every row. The payload-aware onBindViewHolder then toggles the
 * row's selected binding and, when leaving the mode, rebinds the row fully so its check box
 * clears.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.user.AlbumList;
import com.evtebex.hinow.main.databinding.ItemAlbumBinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.hinow.mobile.R;

public class MyAlbumAdapter extends BaseAdapter<AlbumList.Album> {

    /**
     * A copy-on-write list, so removeSelectedIds can remove entries while iterating without a
     * concurrent-modification error. getSelectedIds returns this live list, not a copy.
     */
    private List<String> selectedIds = new CopyOnWriteArrayList<>();
    /**
     * Fixed at construction. When false, holders get no long-press handler, and the mode can only
     * be entered through setSelectionMode.
     */
    private boolean selectable;
    private boolean selectionMode;
    private OnSelectionChangedListener onSelectionChangedListener;

    public MyAlbumAdapter(boolean selectable) {
        super(R.layout.item_album);
        this.selectable = selectable;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.onSelectionModeChanged(this.selectionMode);
        }

        // Clearing first means the full rebind that follows a false payload finds no ids, so every
        // check box ends up unchecked.
        if (!this.selectionMode) {
            selectedIds.clear();
        }
        /**
         * public final void notifyItemRangeChanged (int positionStart, int itemCount, @Nullable Object payload)
         */
        notifyItemRangeChanged(0, getItemCount(), selectionMode);
    }

    /**
     * Each matching id is removed, duplicates included, and the count is reported once after all
     * removals. Rows are not rebound here.
     */
    public void removeSelectedIds(List<String> removedIds) {
        for (String removed : removedIds) {
            for (String selected : selectedIds) {
                if (selected.equals(removed)) {
                    selectedIds.remove(selected);
                }
            }
        }
        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.onSelectedCountChanged(selectedIds.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only this adapter's Boolean payload is expected. A true payload only updates the
            // binding, while false also triggers a full bind.
            Boolean data = (Boolean) payloads.get(0);
            ItemAlbumBinding binding = (ItemAlbumBinding) holder.getBinding();
            binding.setSelected(data);
            if (!data) {
                onBindViewHolder(holder, position);
            }
        }
    }

    class AlbumViewHolder extends ViewHolder {

        public AlbumViewHolder(ViewDataBinding binding) {
            super(binding);
            if (selectable) {
                setOnItemLongClickListener((v, position) -> {
                    if(!selectionMode) {
                        setSelectionMode(true);
                    }
                });
            }
            ItemAlbumBinding albumBinding = (ItemAlbumBinding) binding;
            // New holders start in the current mode, because a payload-free bind never sets this
            // value.
            albumBinding.setSelected(selectionMode);
        }

        @Override
        public void bind(int position, AlbumList.Album data) {
            super.bind(position, data);
            ItemAlbumBinding albumBinding = (ItemAlbumBinding) getBinding();
            // The old listener is detached first, so restoring the checked state does not fire it
            // and change selectedIds for the previous item.
            albumBinding.checkBox.setOnCheckedChangeListener(null);
            albumBinding.checkBox.setChecked(selectedIds.contains(data.getId()));
            albumBinding.checkBox.setOnCheckedChangeListener((compoundButton, isSelected) -> {
                // Example: with selectedIds [a, b], unchecking b finds index 1, removes it and
                // reports 1. Checking an id already present adds nothing.
                int targetPos = -1;
                for (int i = 0; i < selectedIds.size(); i++) {
                    String selectedId = selectedIds.get(i);
                    if (data.getId().equals(selectedId)) {
                        targetPos = i;
                        break;
                    }
                }
                if (isSelected) {
                    if (targetPos == -1) {
                        selectedIds.add(data.getId());
                    }
                } else {
                    if (targetPos != -1) {
                        selectedIds.remove(targetPos);
                    }
                }
                if (onSelectionChangedListener != null) {
                    onSelectionChangedListener.onSelectedCountChanged(selectedIds.size());
                }
            });
        }

    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.onSelectionChangedListener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectedCountChanged(int selectedCount);
        void onSelectionModeChanged(boolean selectionMode);
    }



}
