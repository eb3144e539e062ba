package com.evtebex.main.chat.config;

/**
 * Aiya effect settings for one room: beauty, face recognition and the blur shown while no face
 * is seen. Every flag defaults to false.
 */
public class AiyaEffectConfig {
    private boolean openBeautyEffect;//美颜
    private boolean needFaceRecognition;//人脸识别
    private boolean needGaussianBlur;//高斯模糊
    private boolean showGaussianBlurWhenNotShowFace;//未识别到人脸时模糊

    public boolean isShowGaussianBlurWhenNotShowFace() {
        return showGaussianBlurWhenNotShowFace;
    }

    public AiyaEffectConfig setNeedFaceRecognition(boolean needFaceRecognition) {
        this.needFaceRecognition = needFaceRecognition;
        return this;
    }

    public AiyaEffectConfig setNeedGaussianBlur(boolean needGaussianBlur) {
        this.needGaussianBlur = needGaussianBlur;
        return this;
    }

    public AiyaEffectConfig setOpenBeautyEffect(boolean openBeautyEffect) {
        this.openBeautyEffect = openBeautyEffect;
        return this;
    }

    public AiyaEffectConfig setShowGaussianBlurWhenNotShowFace(boolean showGaussianBlurWhenNotShowFace) {
        this.showGaussianBlurWhenNotShowFace = showGaussianBlurWhenNotShowFace;
        return this;
    }
}
