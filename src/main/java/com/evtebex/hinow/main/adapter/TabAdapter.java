/*
 * Shows tabs in a selectable list and plays the anim_tab animation on a tab's icon whenever that
 * tab is bound while selected. Selection handling comes from SelectableAdapter and
 * SelectableViewHolder; this class only adds the animation after the base bind.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.Tab;
import com.evtebex.hinow.main.databinding.ItemTabBinding;

import tv.hinow.mobile.R;

/**
 * @description : Tab适配器
 */
public class TabAdapter extends SelectableAdapter<Tab> {

  public TabAdapter() {
    super(R.layout.item_tab);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewDataBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false);
    return new TabViewHolder(binding);
  }

  public class TabViewHolder extends SelectableViewHolder {

    public TabViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void bind(int position, Tab item) {
      super.bind(position, item);

      // The animation starts on every bind of a selected tab, so refreshing the list replays it.
      // Unselected tabs make no animation call here.
      if (item.isSelected()) {
        // A new animation is loaded on each call, using the application context from
        // AppContextHolder rather than the item view's context.
        final Animation animation =
            AnimationUtils.loadAnimation(
                AppContextHolder.getInstance().getContext(), R.anim.anim_tab);
        ((ItemTabBinding) getBinding()).iconImage.startAnimation(animation);
      }
    }
  }
}
