/*
 * Builds the home screen: a row of tab indicators, a pager with one user list per user type, and a
 * treasure box with a countdown. initViewModel observes three LiveData streams. User types switch
 * the page status between error (null), empty (empty list) and tabs. Treasure box states go to
 * updateTreasureBox, and open results update the account's points, restart the countdown and show
 * a dialog. release cancels the shared countDownTimer and clears the box animation.
 */
package com.evtebex.hinow.main.fragment.main.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.hinow.base.fragment.BaseFragment;
import com.evtebex.hinow.base.util.TimeFormatUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.Indicator;
import com.evtebex.hinow.main.bean.home.UserTypeList;
import com.evtebex.hinow.main.bean.money.TreasureBox;
import com.evtebex.hinow.main.databinding.FragmentHomeBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class HomeFragment extends BaseFragment {

    private HomeViewModel homeViewModel;

    private FragmentHomeBinding binding;
    private CountDownTimer countDownTimer;

    private void initViewModel() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Observers are tied to the view lifecycle, so they are removed with the view and a
        // re-created view does not get duplicates.
        homeViewModel.getUserTypes().observe(getViewLifecycleOwner(), userTypeLists -> {
            if (userTypeLists == null) {
                showErrorPage();
            } else if (userTypeLists.isEmpty()) {
                showEmptyPage();
            } else {
                hideLoadingPage();
                setupUserTypeTabs(userTypeLists);
            }
        });
        homeViewModel.getTreasureBox().observe(getViewLifecycleOwner(), this::updateTreasureBox);
        homeViewModel.getOpenResult().observe(getViewLifecycleOwner(), openTreasureBoxResult -> {
            // After an open, the box is treated as closed with the server's next-open seconds, so
            // the countdown restarts when that value is above 0.
            AccountManager.getInstance().setCurrentUnconvertiblePoint(openTreasureBoxResult.getCurrentUnconvertiblePoint());
            TreasureBox box = new TreasureBox(openTreasureBoxResult.getNextCanBeOpenedSeconds(), false);
            updateTreasureBox(box);
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                    .setContent(getString(R.string.home_open_treasure_box_result, openTreasureBoxResult.getPoint()))
                    .setPositiveText(getString(R.string.common_get_it)));
        });
        homeViewModel.loadUserTypes();
        // The treasure box is only requested for logged-in users; otherwise it keeps its layout
        // state.
        if (AccountManager.getInstance().isLoggedIn()) {
            homeViewModel.loadTreasureBox();
        }
    }

    private void clearTreasureBoxAnimation() {
        if (binding.treasureBoxIv != null) {
            binding.treasureBoxIv.clearAnimation();
        }

    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initPageStatusView() {
        try {
            // The error view's refresh requests the user types again. If registration throws, the
            // error is only logged and the page status view stays unregistered.
            PageStatusView statusView = getViewDataBinding().getRoot().findViewById(R.id.page_status_view);
            setPageStatusView(statusView.registerLoadingView(new HiNowPageLoadingView(getContext()))
                    .registerEmptyView(new HiNowPageEmptyView(getContext()))
                    .registerErrorView(new HiNowPageErrorView(getContext()).addRefreshListener(() -> homeViewModel.loadUserTypes())));
        } catch (IllegalAccessException e) {
            logError("registerPageStatusView", e.getMessage());
        }
    }

    /**
     * Swaps the static icon for the frame animation; the drawable is started even if the image
     * view is absent.
     */
    private void playTreasureBoxAnimation() {
        clearTreasureBoxAnimation();
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_treasure_box);
        if (binding.treasureBoxIv != null) {
            binding.treasureBoxIv.setImageDrawable(animationDrawable);
        }
        animationDrawable.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status views must be registered before showLoadingPage, and binding must be set
        // before the observers are added because updateTreasureBox reads it.
        initPageStatusView();
        showLoadingPage();
        binding = (FragmentHomeBinding) getViewDataBinding();
        initViewModel();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @NonNull
    @Override
    public String myTag() {
        return "HomeFragment";
    }

    @Override
    public void release() {
        super.release();
        cancelCountDown();
        clearTreasureBoxAnimation();
    }

    private void setupUserTypeTabs(List<UserTypeList.UserType> userTypes) {
        final FragmentHomeBinding binding = (FragmentHomeBinding) getViewDataBinding();
        RecyclerView rv = binding.indicatorRv;
        // Span count equals the number of tabs, so every indicator shares one row, e.g. 3 user
        // types give 3 equal columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), userTypes.size());
        rv.setLayoutManager(layoutManager);

        if (rv.getItemAnimator() != null) {
            // A zero change duration stops the selection change from cross-fading the indicator.
            rv.getItemAnimator().setChangeDuration(0);
        }

        SelectableAdapter adapter = new SelectableAdapter(R.layout.item_indicator);
        // A click only moves the pager, with no smooth scroll; onPageSelected then selects the
        // indicator, so clicks and swipes both keep the indicator in step with the pager.
        adapter.setSelectOnClick(false);
        adapter.setOnItemClickListener(position -> {
            binding.viewPager.setCurrentItem(position, false);
        });

        List<Indicator> indicators = new ArrayList<>();
        for (UserTypeList.UserType userType : userTypes) {
            indicators.add(new Indicator(userType.getTitle()));
        }
        rv.setAdapter(adapter);
        adapter.setItems(indicators);

        // Each page is a new UserListFragment carrying its user type and using its position as the
        // list type; the adapter is bound to this fragment.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                UserListFragment userListFragment = new UserListFragment();
                userListFragment.setUserType(userTypes.get(position));
                userListFragment.setListType(position);
                return userListFragment;
            }

            @Override
            public int getItemCount() {
                return userTypes.size();
            }
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                adapter.selectPosition(position);
            }
        });

    }

    private void startCountDown(int nextCanBeOpenedSeconds) {
        cancelCountDown();
        // The duration is multiplied as int before widening to long, so inputs must stay at or
        // below 2,147,483 seconds; 90 seconds gives 90,000 ms in 1,000 ms ticks.
        countDownTimer = new CountDownTimer(nextCanBeOpenedSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 89,500 ms left shows as 89 seconds.
                int seconds = (int) (millisUntilFinished / 1000);
                if (binding.treasureBoxStatusTv != null) {
                    binding.treasureBoxStatusTv.setText(TimeFormatUtil.formatSeconds(String.valueOf(seconds)));
                }
            }

            @Override
            public void onFinish() {
                // When the count reaches zero, the box becomes openable with 0 seconds, which
                // enables the tap and starts the animation.
                cancelCountDown();
                TreasureBox box = new TreasureBox(0, true);
                updateTreasureBox(box);
            }
        };
        countDownTimer.start();
    }

    /**
     * A null box is ignored. A closed box is disabled, shows the static icon and the status text,
     * and counts down if seconds remain. An openable box hides the status, opens through the view
     * model on tap and plays the animation.
     */
    private void updateTreasureBox(TreasureBox box) {
        if (box != null) {
            binding.treasureBoxIv.setEnabled(box.isCanBeOpened());
            if (!box.isCanBeOpened()) {
                clearTreasureBoxAnimation();
                if (box.getNextCanBeOpenedSeconds() > 0) {
                    startCountDown(box.getNextCanBeOpenedSeconds());
                }
                binding.treasureBoxStatusTv.setVisibility(View.VISIBLE);
                binding.treasureBoxIv.setImageResource(R.drawable.ic_treasure_box);
                binding.treasureBoxIv.setOnClickListener(null);
            } else {
                binding.treasureBoxStatusTv.setVisibility(View.GONE);
                binding.treasureBoxIv.setOnClickListener(v -> {
                    homeViewModel.openTreasureBox(getFragmentManager());
                });
                playTreasureBoxAnimation();
            }

        }
    }

}
