// Stand-in for the Aiya AR SDK's AYEffectHandler (private SDK, not served). The SDK's licence
// check always refuses here (see AYLicenseManager), and an unlicensed handler applies no beauty,
// sticker or filter: it keeps the settings it is given and leaves every frame as it is.
package com.symevik.aiya;

import android.content.Context;
import android.graphics.Bitmap;

import com.symevik.aiya.gpuImage.AYGPUImageConstants;

public class AYEffectHandler {

    private AyBeauty.AY_BEAUTY_TYPE beautyType;
    private float smooth;
    private float slimFace;
    private float bigEye;
    private AYGPUImageConstants.AYGPUImageRotationMode rotateMode;
    private String effectPath;
    private Bitmap style;

    public AYEffectHandler(Context context, boolean useCurrentEGLContext) {
    }

    public void setBeautyType(AyBeauty.AY_BEAUTY_TYPE type) {
        beautyType = type;
    }

    public void setIntensityOfSmooth(float intensity) {
        smooth = intensity;
    }

    public void setIntensityOfSlimFace(float intensity) {
        slimFace = intensity;
    }

    public void setIntensityOfBigEye(float intensity) {
        bigEye = intensity;
    }

    public void setRotateMode(AYGPUImageConstants.AYGPUImageRotationMode mode) {
        rotateMode = mode;
    }

    public void setEffectPath(String path) {
        effectPath = path;
    }

    public void setStyle(Bitmap bitmap) {
        style = bitmap;
    }

    /** Unlicensed: the YUV frame is left unchanged. */
    public void processWithYUVData(byte[] yuvData, int width, int height) {
    }

    public void destroy() {
        style = null;
    }
}
