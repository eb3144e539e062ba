/*
 * Full-screen pager for a list of images, working in two modes chosen by whether the ImageList
 * carries a chat message. Without a message, it shows a page indicator. With one, it treats the
 * images as an instant image message: the window is marked secure, and once the adapter reports
 * the page shown, the message is marked read for the current side, stored, and a six-second
 * auto-hide timer starts. Every static launcher builds an ImageList and routes through
 * startWithImageList, and release cancels any running timer.
 */
package com.evtebex.hinow.main.activity.media;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.adapter.PhotoViewerAdapter;
import com.evtebex.hinow.main.bean.ImageList;
import com.evtebex.hinow.main.bean.message.InstantMessage;
import com.evtebex.hinow.main.databinding.ActivityPhotoViewerBinding;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.manager.AccountManager;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * 图片列表浏览页面
 *
 */
@Route(path = "/other/photo_viewer")
public class PhotoViewerActivity extends HiNowActivity {
    @Autowired(name = "image_list")
    public ImageList mImageList;

    ActivityPhotoViewerBinding binding;

    /**
     * Created only in message mode, after the page is shown; release cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    private void initViews() {
        PhotoViewerAdapter adapter = new PhotoViewerAdapter();
        adapter.setOnItemClickListener(this);
        // The presence of a message decides the mode; the indicator and the read handling never
        // both apply.
        if (mImageList.getMessage() == null) {
            binding.indicatorTv.setVisibility(View.VISIBLE);
            binding.imageViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    binding.indicatorTv.setText(getString(R.string.common_indiator_num, position + 1, mImageList.getImages().size()));
                }
            });
        } else {
            adapter.setOnPageShownListener(() -> {
                binding.countTimeTv.setVisibility(View.VISIBLE);
                // 消息已读
                HiNowDbMessage message = mImageList.getMessage();
                if (message != null && message.isInstantImageMessage()) {
                    InstantMessage instantMessage = message.getInstantImage();
                    // The read flag belongs to whoever opened it: the sender flag if the sender is
                    // the signed-in account, the receiver flag otherwise. The updated
                    // InstantMessage is then turned into JSON with the app's Gson and written back
                    // by owner id, id and local id.
                    if (message.getSendUserId().equals(AccountManager.getInstance().getUserId())) {
                        instantMessage.setSendUserRead(true);
                    } else {
                        instantMessage.setReceiveUserRead(true);
                    }
                    HiNowDbMessageRepository.instance()
                            .updateInstantMessage(message.getOwnerId(), message.getId(), message.getLocalId(),
                                    AppComponents.getInstance().getGson().toJson(instantMessage));
                }
                // Counts down 6000 ms in 1000 ms ticks; inside the lambda, this is still the
                // activity, which AutoHideTimer receives.
                countDownTimer = new AutoHideTimer(this, 6 * 1000, 1000);
                countDownTimer.start();
            });
            // FLAG_SECURE keeps message images out of screenshots and off non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        binding.imageViewpager.setAdapter(adapter);
        adapter.setImages(mImageList.getImages());
        binding.imageViewpager.setCurrentItem(mImageList.getStartPos(), false);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        a_2.b().a(this);
        binding = (ActivityPhotoViewerBinding) getViewDataBinding();
        initViews();
    }

    @Override
    public void release() {
        // No timer exists in indicator mode or if the page was never shown, hence the check;
        // nulling it makes a later release skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.release();
    }

    public static void startWithImageList(ImageList imageList) {
        a_2.b()
                .a("/other/photo_viewer")
                .withObject("image_list", imageList)
                .navigation();

    }

    /**
     * Start position and message keep whatever defaults ImageList has.
     */
    public static void startWithImages(List<String> images) {
        ImageList imageList = new ImageList();
        imageList.setImages(images);
        startWithImageList(imageList);
    }

    public static void startAtPosition(List<String> images, int position) {
        ImageList imageList = new ImageList();
        imageList.setImages(images);
        imageList.setStartPos(position);
        startWithImageList(imageList);
    }

    /**
     * Supplying a message switches the viewer into the secure, read-tracking mode.
     */
    public static void startWithMessage(List<String> images, HiNowDbMessage msg) {
        ImageList imageList = new ImageList();
        imageList.setImages(images);
        imageList.setMessage(msg);
        startWithImageList(imageList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_viewer;
    }
}
