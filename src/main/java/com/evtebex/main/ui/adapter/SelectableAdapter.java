/*
 * Generic adapter that keeps one selected position among SelectableItem rows, with -1 meaning
 * none. A click goes through the base item-click listener to the optional OnSelectListener and
 * then, when selectOnClick is true, to selectPosition. selectPosition moves the selected flag
 * between items and refreshes both rows only if notifyOnChange is set.
 */
package com.evtebex.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.base.SelectableItem;

public class SelectableAdapter<D extends SelectableItem> extends BaseAdapter<D> {

    private int selectedPosition = -1;
    private boolean selectOnClick = true;
    private boolean notifyOnChange;

    public SelectableAdapter(int layoutId) {
        super(layoutId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectOnClick(boolean selectOnClick) {
        this.selectOnClick = selectOnClick;
    }

    /**
     * Like setSelectedPositionSilently, this only stores the index; the caller must keep item
     * flags and rows consistent with it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Example: nothing is selected (-1) and pos is 3. oldPosition becomes 0, item 0 is marked
     * unselected and item 3 selected, and with notifyOnChange rows 0 and 3 are refreshed. Choosing
     * the current position returns early.
     */
    public void selectPosition(int pos) {
        if (pos == selectedPosition) {
            return;
        }
        // With nothing selected, item 0 is cleared instead, so the list must not be empty.
        int oldPosition = selectedPosition == -1 ? 0 : selectedPosition;
        selectedPosition = pos;
        getItem(oldPosition).setSelected(false);
        getItem(selectedPosition).setSelected(true);

        if (notifyOnChange) {
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public void setSelectedPositionSilently(int position) {
        selectedPosition = position;
    }

    private OnSelectListener listener;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false);
        return new SelectableViewHolder(binding);
    }

    public interface OnSelectListener {
        void onSelect(int index, Object data);
    }

    public class SelectableViewHolder extends ViewHolder {

        public SelectableViewHolder(ViewDataBinding binding) {
            super(binding);
            // Sets the adapter-wide item click listener, not a per-holder one, each time a holder
            // is created.
            SelectableAdapter.this.setOnItemClickListener((item, pos) -> {
                onItemClicked(item, pos);
            });
        }

        private void onItemClicked(SelectableItem item, int pos) {
            // The listener runs before the selection moves, so getSelectedPosition still returns
            // the old index inside onSelect.
            if (listener != null) {
                listener.onSelect(pos, SelectableAdapter.this.getItem(pos));
            }
            if (selectOnClick) {
                selectPosition(pos);
            }
        }
    }
}
