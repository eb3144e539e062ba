/*
 * An empty marker object whose type alone carries the meaning.
 */
package com.evtebex.main.event;

public class DownloadNsfwEvent {

    // 下载NSFW模型EVENT
    public DownloadNsfwEvent() {
    }

}
