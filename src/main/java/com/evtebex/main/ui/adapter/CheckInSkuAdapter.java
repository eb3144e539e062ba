/*
 * Lists check-in SKU rows whose description expands or collapses when its area is tapped. Every
 * row uses one data-binding layout. Each holder wires its click listener once in the constructor,
 * so the listener survives rebinding. The expanded state is kept in the description view's tag,
 * not in the item.
 */
package com.evtebex.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.mall.CheckInSku;
import com.evtebex.main.databinding.ItemCheckInSkuBinding;

import tv.hinow.mobile.R;

public class CheckInSkuAdapter extends BaseAdapter<CheckInSku> {

  public CheckInSkuAdapter() {
    super(R.layout.item_check_in_sku);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SkuViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  class SkuViewHolder extends ViewHolder {

    public SkuViewHolder(ItemCheckInSkuBinding viewDataBinding) {

      super(viewDataBinding);
      // The listener is attached once per holder, not on each bind, and acts on this holder's own
      // binding.
      viewDataBinding.descLayout.setOnClickListener(v -> toggleExpand(viewDataBinding, v));
    }

    private void toggleExpand(ItemCheckInSkuBinding viewDataBinding, View v) {
      // A tag of "true" means the text is collapsed to one line: the tap expands it and points the
      // arrow up, and any other value collapses it again. The tag must already be a String before
      // the first tap, or the cast and equals fail.
      if (((String) viewDataBinding.descriptionText.getTag()).equals("true")) {
        viewDataBinding.descriptionText.setTag("false");
        viewDataBinding.descriptionText.setSingleLine(false);
        viewDataBinding.arrowIv.setImageResource(R.drawable.ic_check_in_sku_arrow_up);
      } else {
        viewDataBinding.descriptionText.setTag("true");
        viewDataBinding.descriptionText.setSingleLine();
        viewDataBinding.arrowIv.setImageResource(R.drawable.ic_check_in_sku_arrow_down);
      }
    }
  }
}
