/*
 * Shows a fixed-height, three-column grid of anchors from SayHiViewModel, with an action button
 * that hands the listed anchors to the view model and closes the screen. Refresh, load-more,
 * first-page loading, slide-back and the back key are all turned off, so the list comes from the
 * single load started in observeViewModel. A null result finishes the screen. Any other result is
 * displayed and reveals the action button. Pressing the button syncs the current items, finishes,
 * and posts CheckInAfterSayHiEvent on the default EventBus.
 */
package com.evtebex.main.ui.fragment.anchor;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.databinding.FragmentSayHiBinding;
import com.evtebex.main.event.CheckInAfterSayHiEvent;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.SayHiViewModel;

import java.util.List;

import app.util2.DeviceInfo;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.EventBus;

public class SayHiFragment extends RefreshFragment<Anchor> {

    private FragmentSayHiBinding mBinding;
    private SayHiViewModel mViewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_say_hi;
    }

    @Override
    public void initRecyclerView() {
        // Three cells per row.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        final int itemSpacing = DensityUtils.dpToPx(getContext(), 2.0f);
        setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Each cell gets only a left inset of twice itemSpacing, which is 4dp, with
                // nothing on top, right or bottom.
                outRect.set(itemSpacing * 2, 0, 0, 0);
            }
        });
        setAdapter(new BaseAdapter<>(R.layout.item_say_hi));
        super.initRecyclerView();
        // size the list to show exactly two rows of cells
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.sayHiRv.getLayoutParams();
        // Subtracts four gaps of twice itemSpacing from the screen width and splits the rest
        // across three columns. For example, a 1080px screen with itemSpacing 6px gives (1080 -
        // 48) / 3 = 344.
        int cellWidth = Math.round((DeviceInfo.getCachedScreenWidth(getContext()) - itemSpacing * 2 * 4) / 3);
        // Cells are 1.2 times as tall as they are wide, so 344 becomes 412.8, which rounds to 413.
        int cellHeight = Math.round(cellWidth * 1.2f);
        // The list height fits two rows plus 8dp. With 413px cells at 3x density this gives 826 +
        // 24 = 850px.
        layoutParams.height = cellHeight * 2 + DensityUtils.dpToPx(getContext(), 8.0f);
        mBinding.sayHiRv.setLayoutParams(layoutParams);
    }

    private void observeViewModel() {
        // The view model is scoped to this fragment, and the fragment is also the lifecycle owner
        // for the observer.
        mViewModel = new ViewModelProvider(this).get(SayHiViewModel.class);
        mViewModel.getAnchorList().observe(this, this::onAnchorsLoaded);
        // This is the only data request, since shouldLoadFirstPage, refresh and load-more are all
        // disabled.
        mViewModel.loadSayHiList();
    }

    @Override
    public int getTextColor() {
        return getResources().getColor(R.color.color_white);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    private void onAnchorsLoaded(List<Anchor> anchors) {
        // A null list closes the screen. An empty but non-null list still goes to onDataLoaded and
        // shows the button.
        if (anchors == null) {
            finish();
        } else {
            onDataLoaded(anchors);
            // The action button is made visible only after a non-null list has been delivered.
            mBinding.actionTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // The binding is cached before the base setup and the observers run, because
        // initRecyclerView and the click handler use mBinding.
        mBinding = (FragmentSayHiBinding) getViewDataBinding();
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
        observeViewModel();
        mBinding.actionTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The current items are passed for syncing before the screen finishes, and the
                // event is posted last.
                mViewModel.syncSayHiMessages(getItems());
                finish();
                EventBus.getDefault().post(new CheckInAfterSayHiEvent());
            }
        });
    }

    @NonNull
    @Override
    public String tag() {
        return "SayHiFragment";
    }

    @Override
    public boolean shouldLoadFirstPage() {
        return false;
    }

    @Override
    public boolean slideBackEnable() {
        return false;
    }

    /**
     * With slide-back and the back key both disabled, the screen closes through the action button
     * or a null list.
     */
    @Override
    public boolean backKeyEnable() {
        return false;
    }
}
