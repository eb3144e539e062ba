/*
 * Shows points SKUs in a list. Each row is inflated from item_points_sku through data binding and
 * filled in by PointsSkuViewHolder.bind.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.money.PointsSkuList;
import com.evtebex.hinow.main.databinding.ItemPointsSkuBinding;

import tv.hinow.mobile.R;

public class PointsSkuAdapter extends BaseAdapter<PointsSkuList.Sku> {

  public PointsSkuAdapter() {
    super(R.layout.item_points_sku);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passes the parent so the root view gets its layout params, but does not attach the view; the
    // list attaches it when the row is shown.
    ViewDataBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false);
    return new PointsSkuViewHolder(binding);
  }

  class PointsSkuViewHolder extends ViewHolder {

    public PointsSkuViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void bind(int position, PointsSkuList.Sku item) {
      super.bind(position, item);

      ItemPointsSkuBinding binding = (ItemPointsSkuBinding) getBinding();

      // The SKU's diamond amount is the only value set here, and it is shown as the exchange
      // button's content.
      binding.exchangeButton.setContent(item.getDiamond());
    }
  }
}
