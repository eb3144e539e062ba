/*
 * Renders the main screen's bottom tabs, each sized from its own MainBottomTab data. On bind, the
 * icon's ConstraintLayout params are rewritten from the item's dp sizes, and the selected tab's
 * icon plays an animation. Selection itself is tracked by SelectableAdapter.
 */
package com.evtebex.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.tab.MainBottomTab;
import com.evtebex.main.databinding.ItemMainBottomTabBinding;

import app.util3.AppContext;
import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class MainBottomTabAdapter extends SelectableAdapter<MainBottomTab> {

  public MainBottomTabAdapter() {
    super(R.layout.item_main_bottom_tab);
  }

  @NonNull
  @Override
  public BaseAdapter<MainBottomTab>.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return new TabViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  public class TabViewHolder extends SelectableViewHolder {

    public TabViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, MainBottomTab mainBottomTab) {
      super.setItem(pos, mainBottomTab);
      Context context = AppContext.getInstance().getContext();
      ItemMainBottomTabBinding viewDataBinding = (ItemMainBottomTabBinding) getViewDataBinding();

      // The icon's existing params object is changed in place rather than replaced.
      ConstraintLayout.LayoutParams iconParams =
          (ConstraintLayout.LayoutParams) viewDataBinding.icon.getLayoutParams();
      // Sizes are stored in dp and converted on each bind; for example, 24dp at density 3 becomes
      // 72px.
      iconParams.height = DensityUtils.dpToPx(context, mainBottomTab.getIconHeight());
      iconParams.width = DensityUtils.dpToPx(context, mainBottomTab.getIconWidth());
      // A value of -1 means no margin is given, and topMargin keeps whatever value the params
      // already hold.
      if (mainBottomTab.getMarginTop() != -1) {
        iconParams.topMargin = DensityUtils.dpToPx(context, mainBottomTab.getMarginTop());
      }

      // Only the selected tab starts the animation, which is reloaded from its resource on each
      // bind; unselected tabs do not clear it.
      if (mainBottomTab.isSelected()) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_main_bottom_tab);
        viewDataBinding.icon.startAnimation(anim);
      }
    }
  }
}
