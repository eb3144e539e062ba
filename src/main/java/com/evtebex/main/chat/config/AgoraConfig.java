package com.evtebex.main.chat.config;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * RTC engine settings for one room: which callbacks are handed on, audio and video, the encoder
 * configuration, beauty, and whether the engine is destroyed when the call ends.
 */
public class AgoraConfig {
    private AgoraDistributeConfig distributeConfig;//回调分发
    private boolean allowVideo;//视频
    private boolean allowAudio;//音频
    private VideoEncoderConfiguration configuration;//视频编码配置
    private boolean openBeautyEffect;//美颜
    private boolean destroyOnCallEnd;//通话结束销毁引擎

    public VideoEncoderConfiguration getConfiguration() {
        return configuration;
    }

    public AgoraDistributeConfig getDistributeConfig() {
        return distributeConfig;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public boolean isDestroyOnCallEnd() {
        return destroyOnCallEnd;
    }

    public AgoraConfig setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
        return this;
    }

    public AgoraConfig setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
        return this;
    }

    public AgoraConfig setConfiguration(VideoEncoderConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public AgoraConfig setDestroyOnCallEnd(boolean destroyOnCallEnd) {
        this.destroyOnCallEnd = destroyOnCallEnd;
        return this;
    }

    public AgoraConfig setDistributeConfig(AgoraDistributeConfig distributeConfig) {
        this.distributeConfig = distributeConfig;
        return this;
    }

    public AgoraConfig setOpenBeautyEffect(boolean openBeautyEffect) {
        this.openBeautyEffect = openBeautyEffect;
        return this;
    }
}
