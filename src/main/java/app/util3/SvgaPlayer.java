package app.util3;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import logging.Logger;

import la.ErrorStrings;

import net.NetworkConfig;

import uc.AnimationCallback;

/**
 * A singleton that wraps the {@link SVGAParser} for loading SVGA animations
 * from assets, local files, or remote URLs.
 */
public class SvgaPlayer {

    /**
     * The holder's factory builds the player; callers always go through getInstance() below rather
     * than the constructor.
     */
    private static SingletonHolder<SvgaPlayer> instanceHolder = new SingletonHolder<SvgaPlayer>() {
        @Override
        public SvgaPlayer instance() {
            return new SvgaPlayer();
        }
    };

    /**
     * Created lazily on the first load call, so nothing is built just by obtaining the singleton.
     */
    private SVGAParser parser;

    /**
     * Synchronized so concurrent first loads create only one parser; after that, the null check
     * makes this a no-op.
     */
    private synchronized void initParser() {
        if (parser == null) {
            // The parser is built from AppContext's context rather than from any caller's context.
            parser = new SVGAParser(AppContext.getInstance().getContext());
        }
    }

    public static SvgaPlayer getInstance() {
        return instanceHolder.getInstance();
    }

    /** Receives the outcome of loading an SVGA animation. */
    public interface LoadCallback {
        /** Invoked on success with the decoded entity. */
        void loadSuccess(SVGAVideoEntity entity);
        /** Invoked when the load fails. */
        void loadError(String errorMsg);
    }

    /** No-op animation callback. */
    public static class NoOpCallback implements AnimationCallback {
        @Override public void onProgress(int frame, double percentage) {}
        @Override public void onEnd() {}
        @Override public void onStart() {}
        @Override public void onPause() {}
        @Override public void onFinished() {}
        @Override public void onRepeat() {}
        @Override public void onStep(int frame, double percentage) {}
    }

    /**
     * Loads an SVGA animation from the app's assets.
     *
     * @param assetsName asset file name
     * @param callback   loading callback
     */
    public void playFromAssets(String assetsName, final LoadCallback callback) {
        // Every load path must call initParser first, because the parser is null until then.
        initParser();
        parser.decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // A null callback is allowed; the decode still runs and its result is dropped.
                if (callback != null) {
                    callback.loadSuccess(videoItem);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    // The parser's error callback carries no detail, so the caller always gets the
                    // same localized load-failed text.
                    callback.loadError(AppContext.getInstance().getString(ErrorStrings.loadFailed));
                }
            }
        }, null);
    }

    /**
     * Loads an SVGA animation from a local file path.
     *
     * @param path     filesystem path of the .svga file
     * @param callback loading callback
     */
    public void playFromFile(String path, final LoadCallback callback) {
        initParser();
        try {
            // Opening the stream can throw before decoding starts. The path doubles as the cache
            // key, and true asks the parser to close the stream when it finishes.
            parser.decodeFromInputStream(new FileInputStream(path), path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (callback != null) {
                        callback.loadSuccess(videoItem);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.loadError(AppContext.getInstance().getString(ErrorStrings.loadFailed));
                    }
                }
            }, true, null, null);
        } catch (FileNotFoundException ex) {
            // A missing file is reported with the exception message, not with the generic
            // load-failed string used for decode errors.
            Logger.error("SVGAUtil", "playFromFile failed -> " + ex.getMessage());
            if (callback != null) {
                callback.loadError(ex.getMessage());
            }
        }
    }

    /**
     * Downloads an SVGA animation from a URL.
     *
     * @param url      http(s) URL of the .svga file
     * @param callback loading callback
     */
    public void playFromUrl(String url, final LoadCallback callback) throws NoSuchAlgorithmException {
        initParser();
        // The server setting, when given, serves the file hosts' files (as in Downloader).
        String server = NetworkConfig.getServerUrl();
        url = server == null ? url : url.replaceFirst("^https?://[^/]+", server);
        try {
            // The URL is parsed before the request is made, so a malformed string never reaches
            // the parser.
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (callback != null) {
                        callback.loadSuccess(videoItem);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.loadError(AppContext.getInstance().getString(ErrorStrings.loadFailed));
                    }
                }
            }, null);
        } catch (MalformedURLException ex) {
            // A malformed URL is logged and reported with the exception message.
            Logger.error("SVGAUtil", "playFromUrl failed -> " + ex.getMessage());
            if (callback != null) {
                callback.loadError(ex.getMessage());
            }
        }
    }

}
