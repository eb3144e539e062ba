/*
 * No-op FileDownloadListener that subclasses extend so they override only the callbacks they need.
 * Every callback body is empty except started, which defers to the library's base implementation.
 */
package com.evtebex.hinow.main.impl;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class FileDownloadAdapter extends FileDownloadListener {
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /**
     * An error reported here is ignored unless a subclass overrides this callback.
     */
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
