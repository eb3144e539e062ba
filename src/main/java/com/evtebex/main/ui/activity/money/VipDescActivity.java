/*
 * Shows one VIP privilege taken from the intent's "vip_privilege_desc" extra: its title, header
 * background, picture carousel and description, plus a buy button for accounts without lifetime
 * VIP. onCreate reads the extra before initToolbar and initHeader because both dereference it
 * directly, so the extra must be present.
 */
package com.evtebex.main.ui.activity.money;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.account.AccountSession;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.ViewUtil;

import app.util3.OnSingleClickListener;

import com.evtebex.base.ui.activity.ToolbarActivity;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.vip.VipPrivilegeDesc;
import com.evtebex.main.databinding.ActivityVipDescBinding;
import com.evtebex.main.ui.adapter.VipDescPicAdapter;

import java.util.Arrays;

import prefs.AppPreferences;

import tv.hinow.mobile.R;

public class VipDescActivity extends ToolbarActivity {

    private ActivityVipDescBinding binding;
    /**
     * Deserialized from the launching intent in onCreate. It is never reassigned afterwards.
     */
    private VipPrivilegeDesc privilegeDesc;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_desc;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swipe-back is attached only when the preference is on (default true) and the layout runs
        // left to right.
        if (AppPreferences.getInstance().getBoolean("slide_back", true)) {
            if (!ViewUtil.isRtlLayout()) {
                SlideBack.create().attachToActivity(this);
            }
        }
        StatusBarCompat.translucentStatusBar(this);

        privilegeDesc = (VipPrivilegeDesc) getIntent().getSerializableExtra("vip_privilege_desc");

        binding = (ActivityVipDescBinding) getViewDataBinding();
        initToolbar();
        initHeader();
    }

    private void initHeader() {
        binding.backgroundView.setBackgroundResource(privilegeDesc.getHeaderBackground());
        initPicCarousel();
        binding.descText.setText(privilegeDesc.getDesc());
        // A signed-in account is required here. Lifetime VIP accounts never get the buy button
        // wired, so it keeps its layout visibility.
        if (!AccountSession.getInstance().getAccount().isNewVipLifetime()) {
            binding.buyText.setVisibility(View.VISIBLE);
            binding.buyText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AppNavigator.openBuyVip(VipDescActivity.this);
                }
            });
        }
    }

    private void initPicCarousel() {
        BaseAdapter picAdapter = new VipDescPicAdapter();
        picAdapter.setActivityRef(this);
        binding.picViewPager.setAdapter(picAdapter);
        // Keeps the dot indicator in step with the visible page.
        binding.picViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.indicatorLayout.selected(position);
            }
        });

        // The picture URL array is wrapped as a list, one page per URL.
        picAdapter.updateList(Arrays.asList(privilegeDesc.getPicUrl()));

        // A single picture shows no indicator. With two or more, one dot is created per picture.
        if (privilegeDesc.getPicUrl().length > 1) {
            binding.indicatorLayout.setVisibility(View.VISIBLE);
            binding.indicatorLayout.init(privilegeDesc.getPicUrl().length, R.drawable.shape_indicator_normal_white, R.drawable.shape_indicator_selected);
        }
    }

    private void initToolbar() {
        registerNavigationIV(binding.navigationIcon);
        setNavigation(R.drawable.selector_topbar_back_white, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        registerTitleTV(binding.titleText);
        // The title comes from the privilege description, not a fixed resource.
        setMainTitle(privilegeDesc.getTitle());

        // The toolbar is pushed below the translucent status bar by its height.
        int statusBarHeight = DeviceInfo.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.topMargin = statusBarHeight;
        binding.toolbar.setLayoutParams(params);
    }

    @Override
    @NonNull
    public String tag() {
        return "VipDescActivity";
    }
}
