// Stand-in for GSYVideoPlayer's video.StandardGSYVideoPlayer (library not served): a video player
// view that hands playback on to Android's VideoView (MediaPlayer), with a back button and an
// optional control layout (getLayoutId) over it, and reports its events to a VideoAllCallBack.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private final VideoView videoView;
    private final ImageView backButton;
    private VideoAllCallBack callBack;
    private String url;
    private Map<String, String> headers = new HashMap<>();
    private Object[] extras = new Object[0];
    private int pausedPosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, false);
    }

    /**
     * The fullFlag is ignored and the player is laid out the same either way, while in
     * GSYVideoPlayer the flag marks the instance built as the full-screen copy of a player.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        videoView = new VideoView(context);
        // The show type is read only here, so a later setShowType does not refit this player,
        // while the library's measuring reads it on each layout pass.
        LayoutParams videoParams = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(videoView, videoParams);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        videoView.setOnPreparedListener(mp -> {
            if (callBack != null) {
                callBack.onPrepared(url, extras);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (callBack != null) {
                callBack.onAutoComplete(url, extras);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callBack != null) {
                callBack.onPlayError(url, extras);
            }
            return true;
        });
    }

    /** A control layout drawn over the video; 0 for none. */
    public int getLayoutId() {
        // Returns 0, so no controls are inflated, unlike the library's StandardGSYVideoPlayer,
        // which returns its standard control layout.
        return 0;
    }

    /**
     * Does nothing, whereas in GSYVideoPlayer a double tap toggles between play and pause.
     */
    protected void touchDoubleUp() {
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        mChangePosition = absDeltaX > absDeltaY;
        mChangeVolume = !mChangePosition;
        mBrightness = false;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /** The cache folder is not used: Android's player streams the url directly. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath,
                         Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.headers = mapHeadData == null ? new HashMap<>() : new HashMap<>(mapHeadData);
        this.extras = new Object[]{title};
        return url != null && !url.isEmpty();
    }

    public void startPlayLogic() {
        if (url == null) {
            throw new IllegalStateException("setUp must come before startPlayLogic");
        }
        if (callBack != null) {
            callBack.onStartPrepared(url, extras);
        }
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume() {
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
        }
    }

    public void release() {
        videoView.stopPlayback();
        pausedPosition = -1;
    }
}
