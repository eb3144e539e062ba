/*
 * Shows albums and supports a multi-select edit mode. A long press on an item turns edit mode on.
 * setEditMode refreshes every item with a boolean payload, so rebinding only updates the binding's
 * selected flag. Checkbox changes add or remove album ids in selectedIds and report the new count
 * to the listener. Turning edit mode off clears the selection.
 */
package com.evtebex.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.databinding.ItemAlbumBinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.hinow.mobile.R;

public class AlbumAdapter extends BaseAdapter<AlbumList.Album> {
    private boolean editMode = false;

    /**
     * A copy-on-write list: loops over it read a snapshot, so removeSelectedIds can remove entries
     * mid-loop without a concurrent-modification error. getSelectedIds hands out this live list.
     */
    private List<String> selectedIds = new CopyOnWriteArrayList<>();

    private AlbumSelectionListener listener;

    public AlbumAdapter() {
        super(R.layout.item_album);
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the last payload counts. If setEditMode(true) and setEditMode(false) are both
        // pending, the item binds false.
        boolean selected = (boolean) payloads.get(payloads.size() - 1);
        ItemAlbumBinding binding = (ItemAlbumBinding) holder.getViewDataBinding();
        binding.setSelected(selected);
    }

    class AlbumViewHolder extends ViewHolder {
        public AlbumViewHolder(ViewDataBinding binding) {
            super(binding);
            // The binding is given the current edit-mode flag at creation, so holders created
            // while edit mode is on show it at once.
            setOnItemLongClickListener(this::startEditModeOnLongClick);
            ((ItemAlbumBinding) binding).setSelected(editMode);
        }

        /**
         * A long press only turns edit mode on; it never turns it off.
         */
        private void startEditModeOnLongClick(View v, AlbumList.Album item, int position) {
            if (!editMode) {
                setEditMode(true);
            }
        }

        private void onCheckedChanged(AlbumList.Album item, CompoundButton btn, boolean checked) {
            int index = -1;

            // A linear search for the album's id. The resulting index prevents duplicate ids and
            // lets the matching entry be removed by position.
            for (int i = 0; i < selectedIds.size(); i++) {
                String albumId = selectedIds.get(i);
                if (item.getId().equals(albumId)) {
                    index = i;
                    break;
                }
            }

            if (checked) {
                if (index == -1) {
                    selectedIds.add(item.getId());
                }
            } else {
                if (index != -1) {
                    selectedIds.remove(index);
                }
            }

            if (listener != null) {
                listener.onSelectionCountChanged(selectedIds.size());
            }
        }

        @Override
        public void setItem(int pos, AlbumList.Album item) {
            super.setItem(pos, item);

            final ItemAlbumBinding binding = (ItemAlbumBinding) getViewDataBinding();

            // The old listener is detached before setting the checked state. Otherwise a recycled
            // holder would fire onCheckedChanged for the item it showed before.
            binding.checkBox.setOnCheckedChangeListener(null);
            binding.checkBox.setChecked(selectedIds.contains(item.getId()));
            binding.checkBox.setOnCheckedChangeListener((btn, checked) -> {
                onCheckedChanged(item, btn, checked);
            });
        }
    }

    public void removeSelectedIds(List<String> ids) {
        // For each id, the first equal entry is removed. The listener is told the new count once,
        // even when nothing matched.
        for (String id : ids) {
            for (String sId : selectedIds) {
                if (sId.equals(id)) {
                    selectedIds.remove(sId);
                    break;
                }
            }
        }

        if (listener != null) {
            listener.onSelectionCountChanged(selectedIds.size());
        }
    }

    /**
     * The listener hears the mode change before the selection is cleared. Clearing does not
     * trigger onSelectionCountChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        if (listener != null) {
            listener.onEditModeChanged(editMode);
        }

        if (!this.editMode) {
            selectedIds.clear();
        }

        // The editMode Boolean is passed as the payload, which sends every visible item to the
        // payload branch of onBindViewHolder.
        notifyItemRangeChanged(0, getItemCount(), editMode);
    }

    public void setListener(AlbumSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ItemAlbumBinding binding = DataBindingUtil.inflate(inflater, getLayoutRes(), parent, false);
        return new AlbumViewHolder(binding);
    }

    public interface AlbumSelectionListener {
        void onSelectionCountChanged(int selectedCount);

        void onEditModeChanged(boolean editMode);
    }
}
