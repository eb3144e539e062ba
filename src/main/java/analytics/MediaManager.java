/*
 * Plays audio clips and raw sound resources through one shared MediaPlayer, and drives the
 * vibrator. playAudio toggles: a URL equal to lastAudioUrl stops playback, while any other URL
 * replaces the current player and reports completion or errors through MediaCallback.
 * playRawResource builds its player off the main thread and swaps it in on the main thread.
 * releasePlayer is the single teardown path and clears both the player and lastAudioUrl, so every
 * play call begins from a released state.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import logging.Logger;

import app.util3.SingletonHolder;

import com.evtebex.base.thread.ThreadExecutor;

import tv.hinow.mobile.R;

public class MediaManager {
    private static SingletonHolder<MediaManager> instanceHolder = new SingletonHolder<MediaManager>() {
        @Override
        public MediaManager instance() {
            return new MediaManager();
        }
    };
    /**
     * The only player; each play call releases the previous one before assigning a new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * URL of the clip started by playAudio. It is null after any release, including the one done
     * for raw-resource playback, so the next playAudio starts fresh.
     */
    private String lastAudioUrl;
    private Vibrator vibrator;

    public static MediaManager getInstance() {
        return instanceHolder.getInstance();
    }

    public interface MediaCallback {
        /**
         * 播放完成
         *
         * @param audioUrl
         */
        void onComplete(String audioUrl);

        /**
         * 播放异常
         *
         * @param message
         */
        void onError(String message);
    }

    /**
     * The finished URL is kept before lastAudioUrl is cleared, so onComplete receives it.
     */
    private void onPlaybackComplete(MediaCallback callback, MediaPlayer mp) {
        String finishedUrl = lastAudioUrl;
        lastAudioUrl = null;
        releasePlayer();
        if (callback != null) {
            callback.onComplete(finishedUrl);
        }
    }

    /**
     * Example: tapping URL A starts A, and tapping A again stops it and reports onComplete(A).
     * Tapping B while A plays releases A with no callback for it and starts B. A null or empty URL
     * does nothing and fires no callback.
     */
    public void playAudio(Activity activity, String audioUrl, MediaCallback callback) {
        Logger.info("MediaManager", "lastAudioUrl(" + lastAudioUrl + "), currentAudioUrl(" + audioUrl + ")");
        if (!TextUtils.isEmpty(audioUrl)) {
            if (!audioUrl.equals(lastAudioUrl)) {
                releasePlayer();
                lastAudioUrl = audioUrl;

                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(activity, Uri.parse(lastAudioUrl));
                    // Playback starts in the prepared listener because prepareAsync returns before
                    // the source is ready.
                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(callback, mp));
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlaybackError(callback, activity, mp, what, extra));
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    releasePlayer();
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            } else {
                Logger.info("MediaManager", "stop audio play(" + audioUrl + ")");
                releasePlayer();
                if (callback != null) {
                    // releasePlayer has already cleared lastAudioUrl, so the stopped URL is
                    // passed directly.
                    callback.onComplete(audioUrl);
                }
            }
        }
    }

    /**
     * Returning false makes MediaPlayer call the completion listener afterwards. The callback
     * therefore gets onError with a generic string and then onComplete, and the player is released
     * there.
     */
    private static boolean onPlaybackError(MediaCallback callback, Activity activity, MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.onError(activity.getString(R.string.common_unknown_exception));
        }
        return false;
    }

    public void stop() {
        releasePlayer();
        cancelVibrator();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            Logger.info("MediaManager", "releasePlayer");
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        lastAudioUrl = null;
    }

    private void cancelVibrator() {
        if (vibrator != null) {
            Logger.info("MediaManager", "releaseVibrator");
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * The player is created on a background thread, then started on the main thread after any
     * current player is released.
     */
    public void playRawResource(final Context context, final int rawId, final boolean isLooping) {
        // Releasing here stops the current audio at once, before the background create finishes.
        releasePlayer();
        ThreadExecutor.getInstance().execute(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                // MediaPlayer.create prepares synchronously and returns null on failure; in that
                // case nothing plays and no error is reported.
                final MediaPlayer player = MediaPlayer.create(context, rawId);
                if (player == null) {
                    return null;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Releases again on the main thread in case another player started while this
                    // one was being created.
                    releasePlayer();
                    mediaPlayer = player;
                    mediaPlayer.setLooping(isLooping);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(mp -> {
                        // A looping player never reaches completion, so it keeps playing until
                        // stop or another play call releases it.
                        if (!isLooping) {
                            //  循环播放时不释放播放器资源
                            releasePlayer();
                        }
                    });
                });
                return null;
            }
        });
    }

    public void vibrate(Context context) {
        // cancelVibrator sets the field to null, so the service is fetched again on every call.
        cancelVibrator();
        // 振动
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // 震动模式(停开停开)
        long[] pattern = {0, 700, 700};
        // With repeat index 0 the pattern loops: wait 0 ms, vibrate 700 ms, pause 700 ms, then
        // start again until stop cancels it.
        if (vibrator != null) {
            vibrator.vibrate(pattern, 0);
        }
    }
}
