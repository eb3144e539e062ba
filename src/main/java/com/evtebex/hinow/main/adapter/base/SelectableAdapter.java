/*
 * Keeps one selected item in a list of SelectableItem rows: selectPosition clears the old item's
 * flag, sets the new one and, when enabled, refreshes both rows. Each view holder that is created
 * wires row clicks to selectPosition and then to the OnSelectListener, so the listener runs after
 * the flags have changed.
 */
package com.evtebex.hinow.main.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.SelectableItem;

/**
 * 可以选择的数据列表
 */
public class SelectableAdapter<D extends SelectableItem> extends BaseAdapter<D> {

    /**
     * -1 means nothing has been selected yet; previousPosition starts with the same value.
     */
    private int selectedPosition = -1;
    private int previousPosition = selectedPosition;
    /** 点击时，是否自动设置selected为true */
    private boolean selectOnClick = true;
    /** 选中项改变时，是否自动notify adapter */
    private boolean notifyOnChange = false;

    private OnSelectListener selectListener;

    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectOnClick(boolean selectOnClick) {
        this.selectOnClick = selectOnClick;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectableViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    public void selectPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;
        // With no earlier selection, index 0 is treated as the previous one, so selecting row 3
        // first clears item 0 and then sets item 3.
        previousPosition = (previousPosition == -1 ? 0 : previousPosition);
        getItem(previousPosition).setSelected(false);
        getItem(selectedPosition).setSelected(true);
        // When notifyOnChange is off, rows depend on the items' observable selected flag to
        // refresh.
        if (notifyOnChange) {
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public class SelectableViewHolder extends ViewHolder {

        public SelectableViewHolder(ViewDataBinding binding) {
            super(binding);
            // The click handler goes on the adapter itself, not on this holder's view, and it is
            // set again each time a holder is created.
            SelectableAdapter.this.setOnItemClickListener((item, position) -> {
                if (selectOnClick) {
                    selectPosition(position);
                }
                if (selectListener != null) {
                    selectListener.onItemSelected(position);
                }
            });
        }
    }

    public interface OnSelectListener {

        void onItemSelected(int position);
    }
}
