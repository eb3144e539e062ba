/*
 * Shows languages with one radio button per row and keeps a single selection. When a button is
 * checked, the previous item is unmarked and its row refreshed, then the new item is marked
 * selected. Both positions are adapter fields shared by all holders. setRecyclerView must run
 * before the first user selection, because the refresh first asks the RecyclerView whether it is
 * laying out.
 */
package com.evtebex.hinow.main.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.LogHolder;
import com.evtebex.hinow.main.bean.settings.Language;
import com.evtebex.hinow.main.databinding.ItemLanguageBinding;

import java.lang.ref.WeakReference;

import tv.hinow.mobile.R;

public class LanguageAdapter extends BaseAdapter<Language> {
    /**
     * Shared by every holder, so only the first checked-change event after construction is
     * dropped, whichever row it comes from.
     */
    private boolean skipNextCheck = true;
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private WeakReference<RecyclerView> recyclerViewRef;

    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    class LanguageViewHolder extends ViewHolder {

        public LanguageViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemLanguageBinding itemLanguageBinding = (ItemLanguageBinding) binding;
            itemLanguageBinding.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (skipNextCheck) {
                    skipNextCheck = false;
                    return;
                }

                if (isChecked) {
                    updateSelection(getItemPosition());
                }
            });
        }

        /**
         * Example: with position 2 selected, checking row 5 sets previous to 2 and selected to 5.
         * Item 2 is unmarked and redrawn, and item 5 is marked. Row 5 is not redrawn, because its
         * button is already checked.
         */
        private void updateSelection(int position) {
            previousPosition = selectedPosition;
            selectedPosition = position;

            LanguageAdapter.this.getItem(previousPosition).setSelected(false);

            // notifyItemChanged must not run while the RecyclerView is laying out
            if (recyclerViewRef.get().isComputingLayout()) {
                LogHolder.Logger.e(" LanguageAdapter", "RecyclerView isComputingLayout");

                // The posted refresh runs later on the looper of the thread that handled the
                // check. It reads previousPosition at that time.
                new Handler().post(() -> notifyItemChanged(previousPosition));
            } else {
                notifyItemChanged(previousPosition);
            }

            LanguageAdapter.this.getItem(selectedPosition).setSelected(true);
        }
    }

    /**
     * Sets both positions without changing any item's selected flag or notifying the list. It is
     * meant for the starting state.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        previousPosition = position;
    }

    /**
     * Held weakly, so the adapter does not keep the RecyclerView alive.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerViewRef = new WeakReference<>(recyclerView);
    }
}
