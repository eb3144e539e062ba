package image;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * App-wide switch of image loading. Lists pause requests while they scroll and resume them when
 * they settle. Until Fresco is initialized there is nothing to pause: isPaused stays false and
 * the calls do nothing.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return Fresco.hasBeenInitialized() && Fresco.getImagePipeline().isPaused();
    }

    public void pauseRequests() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public void resumeRequests() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().resume();
        }
    }
}
