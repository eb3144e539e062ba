/*
 * Holds thirteen boolean switches and one VideoEncoderConfiguration from the Agora SDK; the class
 * only stores them and reads none of them itself. A fresh instance has every switch false and
 * configuration null, so each feature is off until set. Every setter returns this for chaining
 * except setMonitorHomeKey.
 */
package com.evtebex.main.chat.config;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class ChatRoomConfig {
    private boolean allowScreenRecord;//录屏
    private boolean allowBackKey;//返回键
    private boolean monitorHomeKey;//home键
    /**
     * Null until setConfiguration is called; this class builds no default and keeps the very
     * reference it is given, so later changes a caller makes to that object show through
     * getConfiguration.
     */
    private VideoEncoderConfiguration configuration;//视频编码配置
    private boolean needChatPermissions;//音视频权限
    private boolean needFaceRecognition;//人脸识别
    /**
     * Stored apart from needFaceRecognition; nothing here makes the two agree, so this can be true
     * while face recognition stays false.
     */
    private boolean needBlurWhenNoFaceRecognition;//未识别到人脸的时候是否进行模糊处理
    private boolean needProximitySensor;//接近传感器
    /**
     * allowVideo and allowAudio are separate flags; both may be false at once, and the class does
     * not reject that.
     */
    private boolean allowVideo;//视频聊天
    private boolean allowAudio;//语音聊天
    private boolean keepScreenOn;//屏幕高亮
    private boolean needAgoraBeauty;//声网美颜
    private boolean needAiyaEffect;//Aiya特效
    private boolean needGoogleSpeech;//语音输入

    public VideoEncoderConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public boolean isAllowBackKey() {
        return allowBackKey;
    }

    public boolean isAllowScreenRecord() {
        return allowScreenRecord;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public boolean isMonitorHomeKey() {
        return monitorHomeKey;
    }

    public boolean isNeedAgoraBeauty() {
        return needAgoraBeauty;
    }

    public boolean isNeedAiyaEffect() {
        return needAiyaEffect;
    }

    public boolean isNeedBlurWhenNoFaceRecognition() {
        return needBlurWhenNoFaceRecognition;
    }

    public boolean isNeedChatPermissions() {
        return needChatPermissions;
    }

    public boolean isNeedFaceRecognition() {
        return needFaceRecognition;
    }

    public boolean isNeedGoogleSpeech() {
        return needGoogleSpeech;
    }

    public boolean isNeedProximitySensor() {
        return needProximitySensor;
    }

    /**
     * Returns this, so new
     * ChatRoomConfig().setAllowVideo(true).setAllowAudio(true).setKeepScreenOn(true) builds a
     * config with just those three switches on.
     */
    public ChatRoomConfig setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
        return this;
    }

    public ChatRoomConfig setAllowBackKey(boolean allowBackKey) {
        this.allowBackKey = allowBackKey;
        return this;
    }

    public ChatRoomConfig setAllowScreenRecord(boolean allowScreenRecord) {
        this.allowScreenRecord = allowScreenRecord;
        return this;
    }

    public ChatRoomConfig setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
        return this;
    }

    public ChatRoomConfig setConfiguration(VideoEncoderConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public ChatRoomConfig setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    /**
     * Returns void, unlike every other setter here, so it cannot sit inside a setter chain and
     * must be called as its own statement on the instance.
     */
    public void setMonitorHomeKey(boolean monitorHomeKey) {
        this.monitorHomeKey = monitorHomeKey;
    }

    public ChatRoomConfig setNeedAgoraBeauty(boolean needAgoraBeauty) {
        this.needAgoraBeauty = needAgoraBeauty;
        return this;
    }

    public ChatRoomConfig setNeedAiyaEffect(boolean needAiyaEffect) {
        this.needAiyaEffect = needAiyaEffect;
        return this;
    }

    public ChatRoomConfig setNeedBlurWhenNoFaceRecognition(boolean needBlurWhenNoFaceRecognition) {
        this.needBlurWhenNoFaceRecognition = needBlurWhenNoFaceRecognition;
        return this;
    }

    public ChatRoomConfig setNeedChatPermissions(boolean needChatPermissions) {
        this.needChatPermissions = needChatPermissions;
        return this;
    }

    public ChatRoomConfig setNeedFaceRecognition(boolean needFaceRecognition) {
        this.needFaceRecognition = needFaceRecognition;
        return this;
    }

    public ChatRoomConfig setNeedGoogleSpeech(boolean needGoogleSpeech) {
        this.needGoogleSpeech = needGoogleSpeech;
        return this;
    }

    public ChatRoomConfig setNeedProximitySensor(boolean needProximitySensor) {
        this.needProximitySensor = needProximitySensor;
        return this;
    }
}
