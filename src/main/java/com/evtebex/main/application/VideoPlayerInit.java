/*
 * Sets GSYVideoPlayer's global PlayerFactory to SystemPlayerManager, so video players created
 * after startup use that manager for playback.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtebex.main.HiNowApp;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class VideoPlayerInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        // 更换播放器
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
    }
}
