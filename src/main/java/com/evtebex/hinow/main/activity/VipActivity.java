/*
 * Shows a screen where the user swipes horizontally through three VIP level cards and sees that
 * level's monthly bonuses, privileges and a purchase, renew or upgrade button. onCreate wires up
 * the views and then asks VipViewModel for the VIP info. Each non-null result is written into the
 * data binding, copied to AccountManager, and used to build the card list and the two grids.
 * Scrolling the card list drives the rest: when a card sits exactly centred, its position becomes
 * the selected level and the grids, counters and button are rebuilt for it. A RefreshVipInfoEvent
 * resets the target card and reloads both the VIP and the check-in data.
 */
package com.evtebex.hinow.main.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.base.view.slideback.SlideBack;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.adapter.VipLevelAdapter;
import com.evtebex.hinow.main.bean.money.Privilege;
import com.evtebex.hinow.main.bean.vip.VipInfo;
import com.evtebex.hinow.main.bean.vip.VipMonthlyBonus;
import com.evtebex.hinow.main.bean.vip.VipPrivilege;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.databinding.ActivityVipBinding;
import com.evtebex.hinow.main.event.RefreshVipInfoEvent;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.view.ControlTouchScrollView;
import com.evtebex.hinow.main.view.dialog.CheckInDialog;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.view.recyclerView.SmoothScrollLinearSnapHelper;
import com.evtebex.hinow.main.viewModel.CheckInViewModel;
import com.evtebex.hinow.main.viewModel.me.VipViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/me/vip")
public class VipActivity extends HiNowActivity {
    /**
     * Index of the card to scroll to once the data arrives; -1 means "derive it from the user's
     * own VIP level" in initLevelList.
     */
    @Autowired(name = "default_index")
    public int defaultIndex = -1;
    private ActivityVipBinding binding;
    private SmoothScrollLinearSnapHelper snapHelper;
    private RecyclerView levelRecyclerView;
    private BaseAdapter bonusAdapter, privilegeAdapter;
    private VipLevelAdapter levelAdapter;
    private LinearLayoutManager layoutManager;
    private PageStatusView pageStatusView;
    private VipViewModel vipViewModel;
    private CheckInViewModel checkInViewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip;
    }

    @NonNull
    @Override
    public String myTag() {
        return "VipActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before initViewModels, so defaultIndex holds the
        // launch extra before initLevelList reads it.
        ARouter.getInstance().inject(this);
        StatusBarCompat.translucentStatusBar(this, true);
        if (AppSettings.isSlideBackEnabled()) {
            SlideBack.create().attachToActivity(this);
        }
        binding = (ActivityVipBinding) getViewDataBinding();
        binding.shareIcon.setOnClickListener(view -> WebviewFragment.openWebView(getString(R.string.faq_vip)));
        // The page status view has to be registered before showLoadingView on the next line uses
        // it. Its refresh listener reads vipViewModel only when a refresh fires, which is after
        // initViewModels has set it.
        registerPageStatusView();
        pageStatusView.showLoadingView();
        binding.scrollView.setOnSlideListener(new ControlTouchScrollView.OnSlideListener() {
            @Override
            public void slideLeft() {
                // Moves one card forward from the last fully visible card, and does nothing on the
                // last card. If no card is fully visible the position is -1, so this scrolls to
                // card 0.
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                if (position < levelAdapter.getItemCount() - 1) {
                    snapHelper.smoothScrollTo(position + 1);
                }
            }

            @Override
            public void slideRight() {
                // Moves one card back, and does nothing on card 0. A -1 position also fails the
                // check, so there is no scroll.
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                if (position - 1 >= 0) {
                    snapHelper.smoothScrollTo(position - 1);
                }
            }
        });
        binding.backIcon.setOnClickListener(view -> finish());

        // Push the top bar items below the translucent status bar
        ConstraintLayout.LayoutParams backIconLp = (ConstraintLayout.LayoutParams) binding.backIcon.getLayoutParams();
        backIconLp.setMargins(0, AppVersionUtil.getStatusBarHeight(this), 0, 0);
        binding.backIcon.setLayoutParams(backIconLp);

        ConstraintLayout.LayoutParams shareIconLp = (ConstraintLayout.LayoutParams) binding.shareIcon.getLayoutParams();
        // The share icon gets an extra 2dp on top of the status bar height that the other two top
        // bar views use.
        shareIconLp.setMargins(0, AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 2.0f), 0, 0);
        binding.shareIcon.setLayoutParams(shareIconLp);

        ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) binding.descriptionText.getLayoutParams();
        titleLp.setMargins(0, AppVersionUtil.getStatusBarHeight(this), 0, 0);
        binding.descriptionText.setLayoutParams(titleLp);

        // Seeds the binding with the VIP info that AccountManager already holds, until the view
        // model delivers a fresh copy.
        binding.setVipInfo(AccountManager.getInstance().getVipInfo());
        binding.payButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                // Passes the index of the card currently in view and the bound VipInfo to the
                // purchase screen.
                FragmentContainer.launch("/me/purchase_vip",
                        new FragmentIntBundle("vip_index", layoutManager.findLastCompletelyVisibleItemPosition()),
                        new FragmentSerializableBundle("vip_info", binding.getVipInfo()));
            }
        });
        initViewModels();
    }

    @Override
    public boolean requireEventBus() {
        // Returns true; receiveRefreshVipInfoEvent below is this screen's event subscriber.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshVipInfoEvent(RefreshVipInfoEvent event) {
        logInfo("receiveRefreshVipInfoEvent");
        defaultIndex = event.getVipLevel() - 1;
        vipViewModel.loadVipInfo();
        checkInViewModel.loadCheckInInfo(null);
    }

    private void initBonusAdapter() {
        // Built only once; later VIP info updates leave this adapter in place, and the scroll
        // listener refreshes its items.
        if (bonusAdapter == null) {
            bonusAdapter = new BaseAdapter(R.layout.item_vip_bonus);
            binding.benefitList.setLayoutManager(new GridLayoutManager(this, 3));
            binding.benefitList.setAdapter(bonusAdapter);
            // Level 0 is clamped to 1, so a user without VIP sees the level-1 bonuses in the
            // three-column grid.
            bonusAdapter.setItems(buildMonthlyBonuses(binding.getVipInfo().getVipLevel() > 1 ? binding.getVipInfo().getVipLevel() : 1));
        }
    }

    private void initPrivilegeAdapter() {
        if (privilegeAdapter == null) {
            privilegeAdapter = new BaseAdapter(R.layout.item_vip_privilege);
            binding.priceList.setLayoutManager(new GridLayoutManager(this, 3));
            binding.priceList.setAdapter(privilegeAdapter);
            // Uses the same clamp as the bonus grid: any level of 1 or below shows the level-1
            // privileges.
            privilegeAdapter.setItems(buildPrivileges(binding.getVipInfo().getVipLevel() > 1 ? binding.getVipInfo().getVipLevel() : 1));
        }
    }

    /**
     * Opens this screen through its route. The index ends up in defaultIndex through the injector;
     * pass -1 to let the user's own level decide.
     */
    public static void launch(int defaultIndex) {
        ARouter.getInstance().build("/me/vip")
                .withInt("default_index", defaultIndex)
                .navigation();
    }

    private void initViewModels() {
        vipViewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        vipViewModel.getVipInfo().observe(this, vipInfo -> {
            // A null value means loading failed, so the error view is shown; its refresh listener
            // calls loadVipInfo again.
            if (vipInfo == null) {
                pageStatusView.showErrorView();
            } else {
                pageStatusView.hideLoadingView();
                pageStatusView.hideErrorView();
                binding.footerText.setVisibility(View.VISIBLE);
                // setVipInfo must run before the three init calls, because they all read
                // binding.getVipInfo().
                binding.setVipInfo(vipInfo);

                // Keeps AccountManager's VIP state in step with the latest server data.
                AccountManager.getInstance().updateVipState(vipInfo.isVip(), vipInfo.getVipLevel(), vipInfo.getVipExpiryTime());
                initLevelList();
                initBonusAdapter();
                initPrivilegeAdapter();
            }
        });
        checkInViewModel = ViewModelProviders.of(this).get(CheckInViewModel.class);
        checkInViewModel.getCheckInInfo().observe(this, checkInInfo -> {
            // Each non-null check-in result opens a new CheckInDialog. In this class only the
            // refresh event triggers loadCheckInInfo.
            if (checkInInfo != null) {
                CheckInDialog dialog = new CheckInDialog();
                dialog.setCheckInInfo(checkInInfo);
                dialog.popup(getSupportFragmentManager());
            }
        });
        vipViewModel.loadVipInfo();
    }

    private void initLevelList() {
        if (levelAdapter == null) {
            // Gives the adapter the user's own card index: level 0 or 1 maps to 0, level 3 maps to
            // 2.
            levelAdapter = new VipLevelAdapter(binding.getVipInfo().getVipLevel() <= 1 ? 0 : binding.getVipInfo().getVipLevel() - 1);
            levelRecyclerView = binding.vipRecyclerView;
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            levelRecyclerView.setLayoutManager(layoutManager);
            levelRecyclerView.setAdapter(levelAdapter);
            levelRecyclerView.addItemDecoration(new VipItemDecoration(this));
            levelRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scales every attached card by how centred it is. childLeft is the gap to the
                    // card's left edge and parentRight is the gap from its right edge to the
                    // screen edge.
                    int count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ConstraintLayout child = (ConstraintLayout) recyclerView.getChildAt(i);
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                        int childLeft = child.getLeft();
                        int parentRight = ImageLoader.getInstance().getScreenWidth(VipActivity.this) - child.getRight();
                        // Cards shrink towards 0.8 the further they are from the screen centre
                        float scale = 0.8f + 0.2f * (childLeft >= 0 && parentRight >= 0 ? Math.abs((float) Math.min(childLeft, parentRight) / Math.max(childLeft, parentRight)) : 0);
                        // Exact equality happens only when a card is perfectly centred, which is
                        // where the snap helper leaves it. Only then is the selected level
                        // updated.
                        if (scale == 1) {
                            int position = layoutManager.findLastCompletelyVisibleItemPosition();
                            levelAdapter.setVipLevel(position);
                            // Posted to a later message, so the adapter is not notified while
                            // RecyclerView is still dispatching the scroll; RecyclerView rejects
                            // that.
                            child.post(new Runnable() {
                                @Override
                                public void run() {
                                    levelAdapter.notifyDataSetChanged();
                                }
                            });
                            // Card position p shows level p + 1 data. bonusAdapter and
                            // privilegeAdapter must already exist here; the VIP info observer
                            // creates them right after initLevelList.
                            List<VipMonthlyBonus> vipMonthlyBonuses = buildMonthlyBonuses(position + 1);
                            bonusAdapter.setItems(vipMonthlyBonuses);
                            binding.titleText.setText(getString(R.string.vip_bonus_count, vipMonthlyBonuses.size(), vipMonthlyBonuses.size()));
                            List<VipPrivilege> privileges = buildPrivileges(position + 1);
                            privilegeAdapter.setItems(privileges);
                            // Counts the entries that carry an enable icon; the privilege text
                            // shows that count against the total.
                            int actualSize = 0;
                            for (VipPrivilege privilege : privileges) {
                                if (privilege.getEnableIcon() != null) {
                                    actualSize++;
                                }
                            }
                            binding.priceText.setText(getString(R.string.vip_privilege_count, actualSize, privileges.size()));
                            updateVipHint();
                        }
                        // Re-applies the card's own layout params, which requests a new layout
                        // before the scale is set.
                        child.setLayoutParams(lp);
                        child.setScaleY(scale);
                        child.setScaleX(scale);
                    }
                }
            });
            // The items are levels 1 to 3, so adapter positions 0, 1 and 2 line up with VIP levels
            // 1, 2 and 3.
            List<Integer> cards = new ArrayList<>();
            for (int i = 1; i < 4; i++) {
                cards.add(i);
            }
            levelAdapter.setItems(cards);
            snapHelper = new SmoothScrollLinearSnapHelper();
            // Attached after the adapter is set. slideLeft, slideRight and the default scroll
            // below all move through this helper.
            snapHelper.attachToRecyclerView(binding.vipRecyclerView);
        }
        if (defaultIndex == -1) {
            // Only used when no index came from the launch or an event. For example, level 3 gives
            // index 2, and level 0 or 1 gives index 0.
            defaultIndex = binding.getVipInfo().getVipLevel() > 1 ? binding.getVipInfo().getVipLevel() - 1 : 0;
        }
        // Index 0 needs no scroll because the list already starts there, and indexes past the last
        // card are ignored. The 150ms delayed scroll is skipped if the activity is finishing by
        // then.
        if (defaultIndex <= levelAdapter.getItemCount() - 1 && defaultIndex != 0) {
            getHandler().postDelayed(() -> {
                if (!isDestroyedOrFinishing())
                    snapHelper.smoothScrollTo(defaultIndex);
            }, 150);
        }
        updateVipHint();
    }

    /**
     * Always returns six entries for levels 1 to 3, in a fixed order, and an empty list for level
     * 0 or below. Entries built with 0 first and a "_disable" drawable second stand for privileges
     * that level lacks. Level 1 has two of them, level 2 one, and level 3 none.
     */
    public List<VipPrivilege> buildPrivileges(int level) {
        List<VipPrivilege> vipPrivileges = new ArrayList<>();

        if (level >= 1) {
            vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_unlimited_album, 0, getString(R.string.vip_unlimited_view_album)));
            vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_profile_card, 0, getString(R.string.vip_profile_decoration)));
            vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_quicker_message_reply, 0, getString(R.string.vip_quicker_message_reply)));

            // Levels 2 and up replace the 720p entry with 1080p. Within that branch, level 3 gets
            // its own entrance effect and an enabled hidden mode flag, while level 2 gets the
            // tiger effect and a disabled flag.
            if (level >= 2) {
                vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_video_1080p, 0, getString(R.string.vip_unlimited_video_quality_fhd)));
                if (level >= 3) {
                    vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_mounts_moto, 0, getString(R.string.vip_entrance_effects)));
                    vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_flag, 0, getString(R.string.vip_exclusive_hidden_mode)));
                } else {
                    vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_mounts_tiger, 0, getString(R.string.vip_entrance_effects)));
                    vipPrivileges.add(new VipPrivilege(0, R.drawable.ic_vip_flag_disable, getString(R.string.vip_exclusive_hidden_mode)));
                }
            } else {
                vipPrivileges.add(new VipPrivilege(R.drawable.ic_vip_video_720p, 0, getString(R.string.vip_unlimited_video_quality_hd)));
                vipPrivileges.add(new VipPrivilege(0, R.drawable.ic_vip_entranced_effect_disable, getString(R.string.vip_entrance_effects)));
                vipPrivileges.add(new VipPrivilege(0, R.drawable.ic_vip_flag_disable, getString(R.string.vip_exclusive_hidden_mode)));
            }
        }

        return vipPrivileges;
    }

    /**
     * Picks level 1, 2 or 3 from the server's privilege mapping; any other level, or a null
     * mapping entry, yields an empty list.
     */
    private List<VipMonthlyBonus> buildMonthlyBonuses(int level) {
        List<VipMonthlyBonus> vipMonthlyBonuses = new ArrayList<>();
        Privilege privilege = null;
        VipInfo vipInfo = binding.getVipInfo();

        switch (level) {
            case 1:
                privilege = vipInfo.getPrivilegeMapping().getVip1();
                break;
            case 2:
                privilege = vipInfo.getPrivilegeMapping().getVip2();
                break;
            case 3:
                privilege = vipInfo.getPrivilegeMapping().getVip3();
                break;
            default:
                break;
        }

        if (privilege != null) {
            // When the free-message flag is set, the message bonus text has no count; otherwise it
            // shows the monthly free message count.
            if (privilege.isShouldFreeSendMessage()) {
                vipMonthlyBonuses.add(new VipMonthlyBonus(R.drawable.ic_vip_notification, getString(R.string.vip_free_message)));
            } else {
                vipMonthlyBonuses.add(new VipMonthlyBonus(R.drawable.ic_vip_notification, getString(R.string.vip_free_num_message, privilege.getFreeSendMessageBonusCountMonthly())));
            }
            // Every level that has a mapping gets the same three rows: messages, instant points
            // and the daily check-in description.
            vipMonthlyBonuses.add(new VipMonthlyBonus(R.drawable.ic_vip_point, getString(R.string.vip_instant_bonus_points, privilege.getUnconvertiblePointBonusCountMonthly())));
            vipMonthlyBonuses.add(new VipMonthlyBonus(R.drawable.ic_vip_sign_in, getString(R.string.vip_points_daily_checking, privilege.getCheckInDesc())));
        }
        return vipMonthlyBonuses;
    }

    /**
     * Compares the card in view with the user's own level. For example, with card index 1 (level
     * 2) in view: a level-3 user sees no button, a level-2 user sees renew, a level-1 user sees
     * upgrade, and a level-0 user sees purchase.
     */
    private void updateVipHint() {
        int selectedLevel = layoutManager.findLastCompletelyVisibleItemPosition();
        int vipLevel = binding.getVipInfo().getVipLevel();
        if (vipLevel > selectedLevel + 1) {
            binding.payButton.setVisibility(View.GONE);
        } else if (vipLevel == selectedLevel + 1) {
            binding.payButton.setVisibility(View.VISIBLE);
            binding.payButton.setContent(getString(R.string.vip_renew, selectedLevel + 1));
        } else {
            binding.payButton.setVisibility(View.VISIBLE);
            if (vipLevel == 0) {
                binding.payButton.setContent(getString(R.string.vip_purchase, selectedLevel + 1));
            } else {
                binding.payButton.setContent(getString(R.string.vip_upgrade, selectedLevel + 1));
            }
        }
    }

    private void registerPageStatusView() {
        try {
            pageStatusView = binding.pageStatusView.registerLoadingView(new HiNowPageLoadingView(this))
                    .registerEmptyView(new HiNowPageEmptyView(this))
                    .registerErrorView(new HiNowPageErrorView(this)
                            .addRefreshListener(new PageStatusView.OnPageRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    vipViewModel.loadVipInfo();
                                }
                            }));
        } catch (IllegalAccessException e) {
            // If registration throws, the failure is only logged and pageStatusView stays unset.
            logError("registerPageStatusView", e.getMessage());
        }
    }

    /**
     * Spaces the level cards with margins instead of outRect. Every card gets 15dp on each side,
     * except the first card's left edge and the last card's right edge. Those get half the space
     * left beside a 160dp card, so the end cards can be centred.
     */
    public class VipItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpacing;
        private int edgeOffset;

        public VipItemDecoration(Context context) {
            this.itemSpacing = DensityUtil.dp2px(context, 15f);
            // For example, a 1080px screen at 3x density gives (1080 − 480) / 2 = 300px on each
            // outer edge.
            this.edgeOffset = (ImageLoader.getInstance().getScreenWidth(context) - DensityUtil.dp2px(context, 160f)) / 2;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Despite its name, this holds the index of the last item, which is compared with
            // itemPosition below.
            int itemCount = Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1;

            int left = itemPosition == 0 ? edgeOffset : itemSpacing;
            int right = itemPosition == itemCount ? edgeOffset : itemSpacing;

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.setMargins(left, 0, right, 0);
            view.setLayoutParams(lp);
            // The base class leaves outRect at zero, so the margins set above provide all the
            // spacing.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
