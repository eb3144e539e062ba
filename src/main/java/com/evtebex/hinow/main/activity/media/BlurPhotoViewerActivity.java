/*
 * Shows a pager of one user's photos, which stay blurred until the viewer gains access, with a
 * page indicator. onCreate injects the routed extras, then initViews builds the adapter from
 * userDetail, and observeViewModel watches the album-privilege result. The adapter's primary
 * action asks the view model to buy access for this user; the secondary action opens the VIP
 * screen with 0. A matching privilege result or a RefreshVipInfoEvent marks the user as bought,
 * removes the blur and posts a BuyViewAlbumPrivilegeEvent for other listeners.
 */
package com.evtebex.hinow.main.activity.media;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.main.activity.VipActivity;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.adapter.BlurPhotoViewerAdapter;
import com.evtebex.hinow.main.bean.ImageList;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.ActivityBlurPhotoViewerBinding;
import com.evtebex.hinow.main.event.BuyViewAlbumPrivilegeEvent;
import com.evtebex.hinow.main.event.RefreshVipInfoEvent;
import com.evtebex.hinow.main.viewModel.PersonalInfoViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * 图片列表浏览页面
 */
@Route(path = "/other/blur_photo_viewer")
public class BlurPhotoViewerActivity extends HiNowActivity {
    @Autowired(name = "image_list")
    public ImageList mImageList;

    @Autowired(name = "user_detail")
    public HiNowUserDetail userDetail;

    private ActivityBlurPhotoViewerBinding binding;
    private BlurPhotoViewerAdapter adapter;
    private PersonalInfoViewModel viewModel;

    /**
     * The listeners read viewModel only when tapped, so it does not matter that observeViewModel
     * assigns it after this method returns.
     */
    private void initViews() {
        adapter = new BlurPhotoViewerAdapter(userDetail);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(new BlurPhotoViewerAdapter.OnPhotoActionListener() {
            @Override
            public void onPrimaryClick() {
                viewModel.buyViewAlbumPrivilege(getSupportFragmentManager(), userDetail.getUserId());
            }

            @Override
            public void onSecondaryClick() {
                VipActivity.launch(0);
            }
        });
        binding.indicatorTv.setVisibility(View.VISIBLE);
        binding.imageViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Example: selecting index 2 in a list of 5 images passes 3 and 5 as the format
                // arguments of the indicator string.
                binding.indicatorTv.setText(getString(R.string.common_indiator_num, position + 1, mImageList.getImages().size()));
            }
        });

        binding.imageViewpager.setAdapter(adapter);
        adapter.setImages(mImageList.getImages());
        // Jumps straight to the requested page without a scroll animation; the images are set
        // first so that the index exists in the adapter.
        binding.imageViewpager.setCurrentItem(mImageList.getStartPos(), false);
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(PersonalInfoViewModel.class);
        viewModel.getAlbumPrivilege().observe(this, (targetId) -> {
            // Privilege results for other user ids are ignored; only the shown user's id sets
            // hasBought and lifts the blur.
            if (targetId.equals(userDetail.getUserId())) {
                userDetail.setHasBought(true);
                adapter.setBlurred(false);
                EventBus.getDefault().post(new BuyViewAlbumPrivilegeEvent(userDetail.getUserId()));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, which is why this
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        a_2.b().a(this);
        // The injection on the previous line must run first, because initViews reads mImageList
        // and userDetail.
        binding = (ActivityBlurPhotoViewerBinding) getViewDataBinding();
        initViews();
        observeViewModel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshVipInfoEvent(RefreshVipInfoEvent event) {
        logInfo("receiveRefreshVipInfoEvent");
        userDetail.setHasBought(true);
        adapter.setBlurred(false);
        EventBus.getDefault().post(new BuyViewAlbumPrivilegeEvent(userDetail.getUserId()));
    }

    public static void start(List<String> images, int startPos, HiNowUserDetail userDetail) {
        ImageList imageList = new ImageList();
        imageList.setImages(images);
        imageList.setStartPos(startPos);
        a_2.b()
                .a("/other/blur_photo_viewer")
                .withObject("image_list", imageList)
                .withSerializable("user_detail", userDetail)
                .navigation();

    }

    @Override
    public boolean requireEventBus() {
        // Answers true; the subscriber method above only receives RefreshVipInfoEvent while this
        // activity is registered with EventBus.
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_blur_photo_viewer;
    }
}
