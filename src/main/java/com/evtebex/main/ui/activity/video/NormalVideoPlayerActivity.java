/*
 * Plays a normal video message full screen using the standard GSY player, with its built-in back
 * button hidden in favour of the layout's close icon. onCreate reads the URL and server message id
 * from the Intent, then sets up the close button and the player. The activity subscribes to
 * EventBus, and it finishes when a recall event arrives for the message it is showing. Pause and
 * resume are forwarded to the player, and release() tears it down.
 */
package com.evtebex.main.ui.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.databinding.ActivityNormalVideoPlayerBinding;
import com.evtebex.main.event.RecallMessageEvent;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import analytics.FileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.util2.IpUtil;
import app.util2.ViewUtil;

import app.util3.DensityUtils;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

public class NormalVideoPlayerActivity extends PermissionActivity {
    private StandardGSYVideoPlayer videoPlayer;

    private String videoUrl;

    /**
     * Used to match recall events and saved across recreation.
     */
    private String serverMessageId;

    private ActivityNormalVideoPlayerBinding binding;

    private void initBackButton() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.closeIv.getLayoutParams();
        if (ViewUtil.isRtlLayout()) {
            // In right-to-left layouts the 20dp side margin moves to the right, and the top margin
            // stays at 16dp.
            lp.setMargins(0, DensityUtils.dpToPx(this,16), DensityUtils.dpToPx(this,20), 0);
        } else {
            lp.setMargins( DensityUtils.dpToPx(this,20), DensityUtils.dpToPx(this,16), 0, 0);
        }

        binding.closeIv.setLayoutParams(lp);
        binding.closeIv.setOnClickListener(this::onBackClick);
    }

    private void initPlayer() {
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

        videoPlayer = new StandardGSYVideoPlayer(this);

        // The cache directory comes from FileManager. It is used only in the video-host branch
        // below.
        File videoCacheDir = new File(FileManager.getVideoDir());

        // URLs on the video host are rewritten to the resolved IP when the IP is non-empty and the
        // URL does not start with "https". The original domain is kept in the Host header.
        if (videoUrl.contains("stream.videohost.example")) {
            // 非 https 时用解析出的 IP 访问，原域名放在 Host 头里
            String videoIp = IpUtil.resolveIp("stream.videohost.example");
            if (!TextUtils.isEmpty(videoIp) && !videoUrl.startsWith("https")) {
                videoUrl = videoUrl.replace("stream.videohost.example", videoIp);
            }

            Map<String,String> header = new HashMap<>();
            header.put("Host", "stream.videohost.example");
            // This branch enables caching into videoCacheDir. The other branch plays without a
            // cache.
            videoPlayer.setUp(videoUrl, true, videoCacheDir, header, "");
        } else {
            videoPlayer.setUp(videoUrl, false, "");
        }

        logInfo("videoUrl -> " + videoUrl);

        // The player's own back button is hidden, so closeIv is the only close control.
        videoPlayer.getBackButton().setVisibility(View.GONE);

        binding.videoContainer.addView(videoPlayer);

        // If starting fails, a toast is shown and the error is logged. The activity is not
        // finished.
        try {
            videoPlayer.startPlayLogic();
        } catch (Exception exp) {
            toast(R.string.common_unknown_exception);
            logError("play video failed -> " + exp.getMessage());
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_normal_video_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These window settings must precede super.onCreate, since requestWindowFeature only works
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        disableScreenRecord();

        videoUrl = getIntent().getStringExtra("video_url");
        serverMessageId = getIntent().getStringExtra("server_message_id");

        // Fallback taken when the Intent had no URL and state was saved.
        if (TextUtils.isEmpty(videoUrl) && savedInstanceState != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            serverMessageId = getIntent().getStringExtra("server_message_id");
        }

        StatusBarCompat.translucentStatusBar(this);

        // The slide-back gesture is attached only when the preference is enabled (default true)
        // and the layout is not right-to-left.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        binding = (ActivityNormalVideoPlayerBinding) getViewDataBinding();
        initBackButton();
        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no URL is known.
        if (!TextUtils.isEmpty(videoUrl)) {
            outState.putString("video_url", videoUrl);
            outState.putString("server_message_id", serverMessageId);
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so finish() can be called directly. equals is called on the
     * event's id, so a null serverMessageId here simply never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRecallMessageEvent(RecallMessageEvent recallMessageEvent) {
        logInfo("receiveRecallMessageEvent -> " + recallMessageEvent.toString());

        if (recallMessageEvent.getServerMessageId().equals(serverMessageId)) {
            finish();
        }
    }

    @Override
    public void release() {
        // Base teardown first. Player release errors are logged, not rethrown, and the field is
        // nulled so the lifecycle callbacks skip the player.
        super.release();
        if (videoPlayer != null) {
            try {
                videoPlayer.release();
            } catch (Exception exp) {
                logError("release -> " + exp.getMessage());
            }
            videoPlayer = null;
        }
    }

    @Override
    @NonNull
    public String tag() {
        return "NormalVideoPlayerActivity";
    }
}
