/*
 * Lists report reasons. Each row is inflated from item_report, and its settings item shows the
 * reason's title together with an arrow and a press effect.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.ReportList;
import com.evtebex.hinow.main.databinding.ItemReportBinding;

import tv.hinow.mobile.R;

/**
 * @description : 举报理由适配器
 */
public class ReportAdapter extends BaseAdapter<ReportList.ReportItem> {

  public ReportAdapter() {
    super(R.layout.item_report);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated without attaching to the parent, so the list can attach the row itself while the
    // parent still supplies layout params.
    ViewDataBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false);
    return new ReportViewHolder(binding);
  }

  class ReportViewHolder extends ViewHolder {

    public ReportViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void bind(int position, ReportList.ReportItem item) {
      super.bind(position, item);

      ItemReportBinding binding = (ItemReportBinding) getBinding();

      // The chained setters turn the row into a tappable entry: the title becomes the key text, an
      // arrow is shown, and press feedback is enabled.
      binding.settingsItem.setKey(item.getTitle()).showArrow().setPressEffectEnable(true);
    }
  }
}
