/*
 * Shows one burn-after-reading picture full screen and closes itself a few seconds after it
 * appears. onCreate reads the picture URL, message id and sender id from the intent, or from the
 * saved state when the intent has no URL, then creates the view model before loadImage, since the
 * load callback uses it. Only when the image has actually been set does the code mark the message
 * read, through both the view model and MessageRepository, and start a six-second countdown that
 * finishes the activity. A failed load just hides the spinner, and release cancels a countdown
 * that is still running.
 */
package com.evtebex.main.ui.activity.photo;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.databinding.ActivityInstantPictureViewerBinding;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.viewmodel.MessageViewModel;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;
import app.util2.ViewUtil;

import com.facebook.drawee.controller.BaseControllerListener;

import prefs.PreferenceManager;

import com.facebook.drawee.drawable.ScalingUtils;

import tv.hinow.mobile.R;

/**
 * 阅后即焚图片浏览页面
 */
public class InstantPictureViewerActivity extends PermissionActivity {

    private ActivityInstantPictureViewerBinding binding;

    /**
     * These three travel together: all are read from the same source and saved only when the URL
     * is non-empty.
     */
    private String imageUrl;
    private String messageId;
    private String senderUid;

    /**
     * Created only once the image is shown; null before that and again after release.
     */
    private CountDownTimer burnTimer;
    /**
     * Must exist before loadImage, because the final-image callback calls it.
     */
    private MessageViewModel viewModel;

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    private void loadImage() {
        // 按屏幕宽度缩放显示的图片
        String resizedUrl = imageUrl + "?x-oss-process=image/resize,w_" + DeviceInfo.getCachedScreenWidth(this);
        FrescoUtil.loadImage(
                binding.pictureIv,
                new FrescoUtil.FrescoConfig()
                        .setUrl(resizedUrl)
                        .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setControllerListener(new BaseControllerListener<Object>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                // On failure only the spinner is hidden: the message stays unread,
                                // no timer starts and the screen stays open.
                                if (binding.loadingProgressBar != null) binding.loadingProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                                // If the activity is no longer available when the image arrives,
                                // it returns before anything is marked read or a timer is created.
                                final boolean activityFailed = !isAvailable();
                                if (activityFailed) return;

                                // 标记阅后即焚消息已读
                                viewModel.markInstantMessageRead(messageId);
                                // Marks the same message read a second time in the local
                                // repository, with the sender id and a localized
                                // burn-after-reading text.
                                MessageRepository.getInstance().readInstantMessage(senderUid, messageId, getString(R.string.text_chat_burn_after_reading));

                                // 隐藏加载进度条 + 显示倒计时.
                                if (binding.loadingProgressBar != null) binding.loadingProgressBar.setVisibility(View.GONE);
                                if (binding.countTimeTv != null) binding.countTimeTv.setVisibility(View.VISIBLE);
                                // Runs six seconds with a tick each second; onTick shows whole
                                // seconds left by integer division, e.g. 3,400 ms shows "3".
                                burnTimer = new CountDownTimer(6 * 1000L, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        int sec = (int) (millisUntilFinished / 1000L);
                                        if (binding.countTimeTv != null) binding.countTimeTv.setText(String.valueOf(sec));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Closing here is the burn: the picture stays on screen
                                        // only while the countdown runs.
                                        finish();
                                    }
                                };
                                burnTimer.start();
                            }
                        }));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_instant_picture_viewer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        disableScreenRecord();

        // Swipe-back is attached only when the "slide_back" preference is on (default true) and
        // the layout is left-to-right.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        // 阅后即焚图片的URL、消息的id和对方uid.
        imageUrl = getIntent().getStringExtra("instant_picture_url");
        messageId = getIntent().getStringExtra("server_message_id");
        senderUid = getIntent().getStringExtra("uid");

        // 从 savedInstanceState 获得参数。
        if (TextUtils.isEmpty(imageUrl) && savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("instant_picture_url");
            messageId = savedInstanceState.getString("server_message_id");
            senderUid = savedInstanceState.getString("uid");
        }

        binding = (ActivityInstantPictureViewerBinding) getViewDataBinding();

        // The view model is created first because loadImage's callback uses it.
        initViewModel();
        loadImage();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving only a non-empty URL matches the restore condition in onCreate.
        if (!TextUtils.isEmpty(imageUrl)) {
            outState.putString("instant_picture_url", imageUrl);
            outState.putString("server_message_id", messageId);
            outState.putString("uid", senderUid);
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "InstantPictureViewerActivity";
    }

    @Override
    public void release() {
        super.release();
        // Cancelling stops onFinish from calling finish after release; clearing the field makes a
        // second release do nothing.
        if (burnTimer != null) {
            burnTimer.cancel();
            burnTimer = null;
        }
    }
}
