/*
 * Plays one video full screen after a permission request, in one of two modes picked by whether
 * the VideoConfig carries a chat message. A plain video uses a standard GSY player with a cache
 * directory and logs request, success and failure analytics. A message video uses a black
 * control-less player, a loading bar and a secure window; it marks the message read once prepared
 * and can close itself at the end. A permission callback builds the player, and pause, resume and
 * release are forwarded to it.
 */
package com.evtebex.hinow.main.activity.media;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import b.a.a.a.b.a_2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.activity.base.PermissionActivity;
import com.evtebex.hinow.main.bean.VideoConfig;
import com.evtebex.hinow.main.bean.message.InstantMessage;
import com.evtebex.hinow.main.databinding.ActivityPlayVideoBinding;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.impl.VideoPlayerListener;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.FilePaths;
import com.evtebex.hinow.main.util.AnalyticsTracker;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.view.EmptyControlVideoPlayerBlack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/other/play_video")
public class PlayVideoActivity extends PermissionActivity {
    /**
     * Request code linking the permission request in onCreate to both permission callbacks; other
     * codes are ignored there.
     */
    private static final int RC_PERMISSION_SAVE_FILE = 3001;

    @Autowired(name = "video_config")
    public VideoConfig mConfig;

    private ActivityPlayVideoBinding binding;
    private StandardGSYVideoPlayer player;
    /**
     * Set by the plain-mode player callbacks and read in release to choose between a failure event
     * and a media scan.
     */
    private boolean isPrepared;
    /**
     * Assigned only for plain videos, so it stays null in message mode; release checks for that
     * before scanning.
     */
    private File cacheFile;

    private void initPlayer() {
        logDebug("thumbUrl " + mConfig.getThumbUrl() + " videoUrl " + mConfig.getVideoUrl());

        // The close button sits below the status bar and 20dp from the leading edge, so its
        // margins depend on layout direction. Example: an 80px status bar plus 12dp converting to
        // 36px gives a 116px top margin. The 20dp side margin goes on the right in RTL and on the
        // left otherwise.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.closeIv.getLayoutParams();
        if (LayoutDirectionUtil.isRtl()) {
            params.setMargins(0, AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 12.0F), DensityUtil.dp2px(this, 20.0F), 0);

        } else {
            params.setMargins(DensityUtil.dp2px(this, 20.0F), AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 12.0F), 0, 0);
        }
        binding.closeIv.setLayoutParams(params);

        if (mConfig.getMessage() == null) {
            AnalyticsTracker.getInstance().logEvent("user_video_request");
            player = new StandardGSYVideoPlayer(this);
            player.setVideoAllCallBack(new VideoPlayerListener() {
                @Override
                public void onPlayError(String url, Object... objects) {
                    isPrepared = false;
                    AnalyticsTracker.getInstance().logEvent("user_video_failed");
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    isPrepared = true;
                    AnalyticsTracker.getInstance().logEvent("user_video_succeed");
                }
            });
            cacheFile = new File(FilePaths.getVideoCacheDir());
            // Caching is switched on here, into the video cache directory, with an empty title;
            // the standard back button is hidden because closeIv already closes the screen.
            player.setUp(mConfig.getVideoUrl(), true, cacheFile, "");
            player.getBackButton().setVisibility(View.GONE);

        } else {
            // In message mode, the loading bar stays visible until onPrepared hides it.
            binding.loadingProgressBar.setVisibility(View.VISIBLE);
            binding.loadingProgressBar.show();
            player = new EmptyControlVideoPlayerBlack(this);
            player.setVideoAllCallBack(new VideoPlayerListener() {
                @Override
                public void onAutoComplete(String url, Object... objects) {
                    // Closes the screen when playback ends, unless isPlaybackHandled returns true.
                    if (!isPlaybackHandled()) {
                        finish();
                    }
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    if (binding.loadingProgressBar != null) {
                        binding.loadingProgressBar.setVisibility(View.GONE);
                    }

                    // 消息已读
                    HiNowDbMessage message = mConfig.getMessage();
                    if (message != null && message.isInstantVideoMessage()) {
                        InstantMessage instantMessage = message.getInstantVideo();
                        // Marks the message read the same way the photo viewer does: the sender
                        // flag if the current account sent it, the receiver flag otherwise. The
                        // JSON is then written back through the repository.
                        if (message.getSendUserId().equals(AccountManager.getInstance().getUserId())) {
                            instantMessage.setSendUserRead(true);
                        } else {
                            instantMessage.setReceiveUserRead(true);
                        }
                        HiNowDbMessageRepository.instance()
                                .updateInstantMessage(message.getOwnerId(), message.getId(), message.getLocalId(),
                                        AppComponents.getInstance().getGson().toJson(instantMessage));
                    }
                }


            });
            // This call passes no cache file, so cacheFile stays null for message videos.
            player.setUp(mConfig.getVideoUrl(), false, "");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The player is attached to the container before startPlayLogic begins playback.
        binding.videoContainer.addView(player);
        player.startPlayLogic();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The player is built whether the permissions are denied or granted; only the request code
        // is checked.
        if (requestCode == RC_PERMISSION_SAVE_FILE) {
            initPlayer();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        a_2.b().a(this);
        binding = (ActivityPlayVideoBinding) getViewDataBinding();
        binding.closeIv.setOnClickListener((v) -> finish());
        // player stays null until initPlayer runs from a permission callback, which is why
        // onPause, onResume and release check it first.
        requestPermissionsWithCallback(PermissionConstants.PERMISSIONS, RC_PERMISSION_SAVE_FILE, () -> initPlayer());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onVideoResume();
        }
    }

    @Override
    public void release() {
        // Releases the player and clears the reference, so later lifecycle calls skip it.
        super.release();
        if (player != null) {
            player.release();
            player = null;
        }
        // Only plain videos report here. If the video was never prepared, user_video_failed is
        // logged. If it was prepared and the cache directory exists, that path is handed to the
        // media scanner for indexing.
        if (mConfig.getMessage() == null) {
            if (!isPrepared) {
                AnalyticsTracker.getInstance().logEvent("user_video_failed");
            } else {
                if (cacheFile != null && cacheFile.exists()) {
                    logInfo("MediaScannerConnection.scanFile -> " + cacheFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{cacheFile.getAbsolutePath()}, null, null);
                }
            }
        }
    }

    /**
     * The config travels as an object extra under "video_config", the key the injector parses
     * back.
     */
    public static void start(VideoConfig config) {
        a_2.b()
                .a("/other/play_video")
                .withObject("video_config", config)
                .navigation();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_PERMISSION_SAVE_FILE) {
            initPlayer();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_play_video;
    }

    @NonNull
    @Override
    public String myTag() {
        return "PlayVideoActivity";
    }

}
