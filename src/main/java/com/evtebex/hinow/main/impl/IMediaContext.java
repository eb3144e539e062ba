package com.evtebex.hinow.main.impl;

import android.net.Uri;

/**
 * Implemented by screens that pick pictures or videos and receive the results.
 */
public interface IMediaContext {
    /**
     * show picture selector
     */
    void showPictureSelector();

    /**
     * show video selector
     */
    void showVideoSelector();

    /**
     * @param resultUri crop resultUri
     */
    void handleCropResult(Uri resultUri);

    void handleVideo(boolean isFeedback, Uri uri) ;
}
