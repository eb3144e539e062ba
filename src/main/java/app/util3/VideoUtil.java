package app.util3;

import android.media.MediaMetadataRetriever;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import logging.Logger;

/**
 * Small static helpers for inspecting local videos (duration / aspect ratio)
 * using {@link MediaMetadataRetriever}.
 */
public class VideoUtil {

    /**
     * Returns the duration of a local video file in whole seconds, or 0 if it
     * cannot be read.
     */
    public static int getLocalVideoDuration(String videoPath) {
        // Stays 0 whenever the file can't be opened or the duration key is missing or non-numeric.
        int duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);
                String extract = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Metadata is in milliseconds and integer division truncates, e.g. "12999" becomes 12.
                // A null value makes parseInt throw, and the catch returns 0.
                duration = Integer.parseInt(extract) / 1000;
            } finally {
                mmr.release();
            }
        } catch (Exception e) {
            Logger.error("VideoUtil", "getLocalVideoDuration failed -> " + e.getMessage());
        }
        return duration;
    }

    /**
     * Returns the width/height aspect ratio of a local video file (swapped
     * automatically when the frame is rotated), rounded to two decimals, or 1
     * if it cannot be read.
     */
    public static double getVideoRatio(String videoPath) {
        // Fallback of 1 (square) for unreadable files, missing keys or zero dimensions.
        double ratio = 1;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            int width;
            int height;
            int rotate;
            try {
                mmr.setDataSource(videoPath);
                width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                rotate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } finally {
                mmr.release();
            }

            // Guards the division below; a zero side returns the fallback of 1.
            if (width == 0 || height == 0) {
                Logger.error("VideoUtil", "getVideoRatio invalid width(" + width + ") height(" + height + ")");
                return ratio;
            }

            // Swaps only for quarter turns where the stored frame is landscape, e.g. 1920x1080 at
            // 90 becomes 1080x1920.
            if ((rotate == 90 || rotate == 270) && (width > height)) {
                int tempWidth = width;
                width = height;
                height = tempWidth;
            }
            Logger.info("VideoUtil", "getVideoRatio width(" + width + ") height(" + height + ") rotate(" + rotate + ")");

            // The separator is forced to '.' so parseDouble can read the text in locales that use
            // a comma. Rounding is to two places, e.g. 1920/1080 = 1.777… gives "1.78".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);

            // Multiplying by 1f makes this float division; integer division would give 1 for
            // 1920/1080.
            return Double.parseDouble(decimalFormat.format(width * 1f / height));
        } catch (Exception e) {
            Logger.error("VideoUtil", "getVideoRatio failed -> " + e.getMessage());
        }
        return ratio;
    }

}
