/*
 * Shows a full-screen, swipeable pager of one user's album photos, taken from a serialized
 * UserDetail, and covers them with an overlay unless the current account has full access to that
 * user. onCreate reads the user and start page from the intent, or from the saved state when the
 * intent has no user, then builds the pager and only afterwards the view model. The overlay's two
 * buttons either buy album access through that view model or open the VIP page. A VIP event or a
 * matching album-purchase event hides the overlay and redraws the pages in place.
 */
package com.evtebex.main.ui.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.ActivityBlurPictureViewerBinding;
import com.evtebex.main.event.BecomeVipEvent;
import com.evtebex.main.event.BuyAlbumPrivilegeEvent;
import com.evtebex.main.ui.adapter.BlurPhotoViewerAdapter;
import com.evtebex.main.viewmodel.UserInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSession;
import app.util2.AppNavigator;
import app.util2.ViewUtil;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * 付费观看相册页面.
 */
public class BlurPictureViewerActivity extends PermissionActivity {

    /**
     * Cast in onCreate from the binding the base class creates for the layout given by
     * getLayoutResource.
     */
    private ActivityBlurPictureViewerBinding binding;
    /**
     * Created after the pager is set up; it is read only inside the overlay's purchase click.
     */
    private UserInfoViewModel viewModel;
    /**
     * Kept so the event handlers can hide the overlay later; it is null until setupPhotoPager
     * runs, which the handlers check.
     */
    private BlurPhotoViewerAdapter adapter;

    /**
     * Supplies the photo URLs and the owner's id; its bought flag is set here when a purchase
     * event for this user arrives.
     */
    private UserDetail userDetail;
    /**
     * Zero-based page to open first; 0 when the extra is absent.
     */
    private int startPos;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_blur_picture_viewer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added to the window, so both window
        // calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        disableScreenRecord();
        StatusBarCompat.translucentStatusBar(this);

        // Swipe-back is attached only when the "slide_back" preference is on (default true) and
        // the layout is left-to-right.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        userDetail = (UserDetail) getIntent().getSerializableExtra("user_detail");
        startPos = getIntent().getIntExtra("start_pos", 0);
        // Intent extras win; the saved state is read only when the intent carries no user, and
        // then it replaces startPos too.
        if (userDetail == null && savedInstanceState != null) {
            userDetail = (UserDetail) savedInstanceState.getSerializable("user_detail");
            startPos = savedInstanceState.getInt("start_pos");
        }

        binding = (ActivityBlurPictureViewerBinding) getViewDataBinding();

        // Safe in this order because viewModel is read only when the overlay button is clicked,
        // after onCreate has returned.
        setupPhotoPager();
        initViewModel();
    }

    /**
     * 配置Photo Pager
     */
    private void setupPhotoPager() {
        adapter = new BlurPhotoViewerAdapter();

        adapter.setListener(new BlurPhotoViewerAdapter.PhotoActionListener() {
            @Override
            public void onPrimaryClick() {
                // 购买相册权限
                viewModel.buyAlbumPrivilege(BlurPictureViewerActivity.this, userDetail.getUserId());
            }

            @Override
            public void onSecondaryClick() {
                // 跳转到VIP
                AppNavigator.openPage(BlurPictureViewerActivity.this, "vip_center");
            }
        });

        // 没有完整权限时显示遮罩层
        adapter.setOverlayVisible(!AccountSession.getInstance().hasFullAccess(userDetail));
        adapter.setActivityRef(this);

        // 图片指示器(1/3)
        binding.indicatorTv.setVisibility(View.VISIBLE);
        // Shows a 1-based page over the album size, e.g. index 2 in a 5-photo album reads "3/5".
        binding.imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.indicatorTv.setText((position + 1) + "/" + userDetail.getAlbumList().size());
            }
        });
        // For a non-zero start, setCurrentItem below moves the pager and the callback sets the
        // text.
        if (startPos == 0) {
            binding.indicatorTv.setText("1/" + userDetail.getAlbumList().size());
        }

        binding.imageViewPager.setAdapter(adapter);
        // Copies each album entry's URL in order, so page i shows album entry i.
        List<String> urls = new ArrayList<>();
        for (AlbumList.Album album : userDetail.getAlbumList()) {
            urls.add(album.getUrl());
        }
        // The list is loaded before setCurrentItem because the pager can move only to a page its
        // adapter already holds; false jumps without scrolling.
        adapter.updateList(urls);
        binding.imageViewPager.setCurrentItem(startPos, false);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes nothing when there is no user, matching the restore path, which then leaves
        // userDetail null.
        if (this.userDetail != null) {
            outState.putSerializable("user_detail", userDetail);
            outState.putInt("start_pos", startPos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBecomeVipEvent(BecomeVipEvent event) {
        // Hides the overlay for every page unless the user is already marked as bought; unlike the
        // purchase handler it checks no user id and leaves the flag unchanged.
        if (adapter != null && !userDetail.isHasBought()) {
            adapter.setOverlayVisible(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBuyAlbumPrivilegeEvent(BuyAlbumPrivilegeEvent event) {
        if (adapter != null) {
            // 解锁相册
            if (event.getUid().equals(userDetail.getUserId()) && !userDetail.isHasBought()) {
                userDetail.setHasBought(true);
                adapter.setOverlayVisible(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean requireEventBus() {
        // Returning true registers this activity so the @Subscribe methods receive events.
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "BlurPictureViewerActivity";
    }
}
