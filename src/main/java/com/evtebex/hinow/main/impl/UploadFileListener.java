/*
 * Empty UploadCallback, so subclasses override only the upload results they handle. Results that
 * are not overridden are dropped.
 */
package com.evtebex.hinow.main.impl;

import com.evtebex.hinow.main.bean.user.AlbumList;
import com.evtebex.hinow.main.logic.UploadManager;

public class UploadFileListener implements UploadManager.UploadCallback {
    @Override
    public void uploadSuccess(String url) {

    }

    @Override
    public void uploadFailed(String request) {

    }

    @Override
    public void uploadAlbumSuccess(AlbumList.Album album) {

    }
}
