/*
 * Plays a burn-after-reading video message full screen. onCreate reads the URL, the server message
 * id and the user id from the Intent, then sets up the close button, the view model and the
 * player, in that order. initPlayer uses both the binding and the view model, so it must run last.
 * When playback is prepared, the message is marked read through the view model and through
 * MessageRepository. When playback completes, the activity finishes. Pause and resume are
 * forwarded to the player, and release() tears it down.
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
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.databinding.ActivityInstantVideoPlayerBinding;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.viewmodel.MessageViewModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

import app.util2.IpUtil;
import app.util2.ViewUtil;

import app.util3.DensityUtils;

import prefs.PreferenceManager;

import player.VideoEventCallback;

import tv.hinow.mobile.R;

public class InstantVideoPlayerActivity extends PermissionActivity {
    private StandardGSYVideoPlayer videoPlayer;

    private String videoUrl;

    /**
     * Message id passed to both read calls in onPrepared. It is also saved across recreation.
     */
    private String serverMessageId;

    /**
     * Sender or peer id passed to MessageRepository.readInstantMessage. It is saved across
     * recreation together with the message id.
     */
    private String userId;

    private MessageViewModel viewModel;

    private ActivityInstantVideoPlayerBinding binding;


    private void initBackButton() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.closeIv.getLayoutParams();

        // In right-to-left layouts the margins are mirrored: 20dp on the right instead of the
        // left, with 16dp at the top in both cases.
        if (ViewUtil.isRtlLayout()) {
            lp.setMargins(0,
                    DensityUtils.dpToPx(this, 16),
                    DensityUtils.dpToPx(this, 20),
                    0
            );
        } else {
            lp.setMargins(DensityUtils.dpToPx(this, 20),
                    DensityUtils.dpToPx(this, 16),
                    0,
                    0);
        }

        binding.closeIv.setLayoutParams(lp);
        binding.closeIv.setOnClickListener(this::onBackClick);
    }


    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    private void initPlayer() {
        // A static display setting, applied before the player is created so that the video fills
        // the screen.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

        binding.loadingProgressBar.show();

        // The empty-control player is used, so the viewer cannot seek, change volume or change
        // brightness by dragging.
        videoPlayer = new EmptyControlVideoPlayerBlack(this);
        videoPlayer.setVideoAllCallBack(new VideoEventCallback() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Callbacks are ignored unless isAvailable() holds, so nothing acts on an activity
                // that is no longer usable.
                if (isAvailable()) {
                    finish();
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                if (!isAvailable()) {
                    return;
                }

                if (binding.loadingProgressBar != null) {
                    binding.loadingProgressBar.setVisibility(View.GONE);
                }

                // The read marking happens only once the video is prepared, not when the screen
                // merely opens. Both the view-model call and the repository call receive the same
                // server message id.
                viewModel.markInstantMessageRead(serverMessageId);

                MessageRepository.getInstance()
                        .readInstantMessage(userId, serverMessageId,
                                getString(R.string.text_chat_burn_after_reading));
            }
        });

        if (videoUrl.contains("stream.videohost.example")) {
            // 非 https 时用解析出的 IP 访问，原域名放在 Host 头里
            String videoIp = IpUtil.resolveIp("stream.videohost.example");
            if (!TextUtils.isEmpty(videoIp) && !videoUrl.startsWith("https://")) {
                videoUrl = videoUrl.replace("stream.videohost.example", videoIp);
            }

            Map<String, String> header = new HashMap<>();
            header.put("Host", "stream.videohost.example");
            // No caching and no cache directory, the header map, and an empty title.
            videoPlayer.setUp(videoUrl, false, null, header, "");
        } else {
            videoPlayer.setUp(videoUrl, false, "");
        }

        // Logs the URL after any IP rewrite, which is the URL actually played.
        logInfo("videoUrl(" + videoUrl + ")");

        binding.videoContainer.addView(videoPlayer);

        // A failure to start is reported with a toast and a log entry. The activity stays open
        // with the loading indicator still showing.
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
        return R.layout.activity_instant_video_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature and the fullscreen flag are set before super.onCreate, because
        // requestWindowFeature has to be called before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        disableScreenRecord();

        videoUrl = getIntent().getStringExtra("video_url");
        serverMessageId = getIntent().getStringExtra("server_message_id");
        userId = getIntent().getStringExtra("uid");

        // Fallback used when the Intent carried no URL: the message id and user id are read from
        // the state written by onSaveInstanceState.
        if (TextUtils.isEmpty(videoUrl) && savedInstanceState != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            serverMessageId = savedInstanceState.getString("server_message_id");
            userId = savedInstanceState.getString("uid");
        }

        StatusBarCompat.translucentStatusBar(this);

        // The slide-back gesture is attached only when the preference is on (it defaults to true)
        // and the layout is left-to-right.
        if (PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }

        // The binding is taken from the base class after super.onCreate. Every init method below
        // depends on it.
        binding = (ActivityInstantVideoPlayerBinding) getViewDataBinding();
        initBackButton();
        initViewModel();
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
        // State is saved only when a URL is known, so a screen that started without one saves
        // nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            outState.putString("video_url", videoUrl);
            outState.putString("server_message_id", serverMessageId);
            outState.putString("uid", userId);
        }
    }

    @Override
    public void release() {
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
        return "InstantVideoPlayerActivity";
    }
}
