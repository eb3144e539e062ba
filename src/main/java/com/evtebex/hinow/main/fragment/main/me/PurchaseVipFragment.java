/*
 * Shows the price options for one VIP level and lets the user buy, renew or upgrade to it. The
 * target level and the user's VIP data arrive as route arguments injected in onViewCreated. The
 * level decides the button text, the privilege shown and which SKUs are listed. Tapping the button
 * confirms the selected SKU and calls the matching VipViewModel action. When the view model
 * delivers a VIP level, a success toast is shown and the activity closes.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.adapter.VipPriceDescAdapter;
import com.evtebex.hinow.main.bean.money.Privilege;
import com.evtebex.hinow.main.bean.vip.VipInfo;
import com.evtebex.hinow.main.databinding.FragmentPurchaseVipBinding;
import com.evtebex.hinow.main.fragment.base.ToolbarFragment;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.viewModel.me.VipViewModel;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/purchase_vip")
public class PurchaseVipFragment extends ToolbarFragment {

	private FragmentPurchaseVipBinding binding;
	private VipViewModel viewModel;
	private VipPriceDescAdapter adapter;
	/**
	 * Zero-based index of the target level; the displayed level is vipIndex + 1.
	 */
	@Autowired(name = "vip_index")
	public int vipIndex;

	@Autowired(name = "vip_info")
	public VipInfo vipInfo;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AnalyticsTracker.getInstance().logEvent("user_PurchaseVip_request");
		// Injection must run before any use of vipIndex or vipInfo below.
		ARouter.getInstance().inject(this);
		logInfo("mVipIndex " + vipIndex);
		binding = (FragmentPurchaseVipBinding) getViewDataBinding();
		setToolbarTitleText("VIP" + (vipIndex + 1));

		int currentLevel = vipInfo.getVipLevel();
		// Example: with vipIndex 1 (VIP2), a current level of 2 means renew, 0 means purchase, and
		// any other level, such as 1 or 3, means upgrade.
		if (currentLevel == vipIndex + 1) {
			binding.purchaseButton.setContent(getString(R.string.vip_renew, (vipIndex + 1)));
		} else if (currentLevel == 0) {
			binding.purchaseButton.setContent(getString(R.string.vip_purchase, (vipIndex + 1)));
		} else {
			binding.purchaseButton.setContent(getString(R.string.vip_upgrade, (vipIndex + 1)));
		}

		binding.purchaseButton.setOnClickListener(new OnClickEvent() {
			@Override
			public void onSingleClick(View view) {
				// With no selection, position 0 is used; setupPriceList already marks the first
				// SKU of the level as selected.
				int position = adapter.getSelectedPosition() == -1 ? 0 : adapter.getSelectedPosition();
				VipInfo.VipDetail vipDetail = (VipInfo.VipDetail) adapter.getItem(position);

				DialogUtil.showConfirmDialog(getFragmentManager(),
						new DialogDisplay().setContent(getString(R.string.vip_buy_tip, vipDetail.getUpgradeDiamond(),
								vipDetail.getDurationMonth(), vipIndex + 1))
										   .setNegativeText(getString(R.string.common_cancel))
										   .setPositiveText(getString(R.string.personal_info_buy_vip))
										   .setPositiveListener(view1 -> {
											   AnalyticsTracker.getInstance().logEvent("user_BuyNow_request");
											   // The same three-way choice as the button text
											   // decides which request is sent.
											   if (currentLevel == vipIndex + 1) {
												   viewModel.renewVip(getFragmentManager(), vipDetail.getId());
											   } else if (currentLevel == 0) {
												   viewModel.purchaseVip(getFragmentManager(), vipDetail.getId());
											   } else {
												   viewModel.upgradeVip(getFragmentManager(), vipDetail.getId());
											   }
										   })
				);
			}
		});
		// setupPriceList must run so that adapter exists before the button can be clicked. The
		// view model is created afterwards, but the click listener only reads it on click.
		setupPriceList();
		observePurchaseResult();
	}

	private void setupPriceList() {
		binding.purchaseVipRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
		Privilege privilege = null;
		// Only levels 1 to 3 have a privilege; any other level passes null to the adapter.
		switch (vipIndex + 1) {
			case 3:
				privilege = vipInfo.getPrivilegeMapping().getVip3();
				break;
			case 2:
				privilege = vipInfo.getPrivilegeMapping().getVip2();
				break;
			case 1:
				privilege = vipInfo.getPrivilegeMapping().getVip1();
				break;
			default:
				break;
		}

		adapter = new VipPriceDescAdapter(privilege);
		adapter.setSelectOnClick(true);
		binding.purchaseVipRv.setAdapter(adapter);

		List<VipInfo.VipDetail> array = new ArrayList<>();

		boolean isInitDefaultSelect = false;
		// Keeps only the SKUs of the target level, in list order, and marks the first of them as
		// selected.
		for (VipInfo.VipDetail item : vipInfo.getSkuList()) {
			if (item.getVipLevel() == vipIndex + 1) {
				if (!isInitDefaultSelect) {
					item.setSelected(true);
					isInitDefaultSelect = true;
				}
				array.add(item);
			}
		}

		adapter.setItems(array);

		binding.purchaseVipRv.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
					@NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				int position = parent.getChildLayoutPosition(view);
				// In the two-column grid, even positions form the left column with a 16dp outer
				// left and 10dp inner right offset; odd positions mirror this.
				if (position % 2 == 0) {
					outRect.set(DensityUtil.dp2px(getContext(), 16.0F), 0, DensityUtil.dp2px(getContext(), 10.0F), 0);
				} else {
					outRect.set(DensityUtil.dp2px(getContext(), 10.0F), 0, DensityUtil.dp2px(getContext(), 16.0F), 0);
				}
			}
		});


	}

	private void observePurchaseResult() {
		viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
		// Observed with the fragment as owner. Each delivered level shows the success toast and
		// closes the hosting activity.
		viewModel.getVipLevel().observe(this, vipLevel -> {
			toast(getString(R.string.vip_purchase_success, vipLevel));
			finishActivity();
		});
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_purchase_vip;
	}
}
