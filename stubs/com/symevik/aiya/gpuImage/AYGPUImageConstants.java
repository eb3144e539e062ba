// Stand-in for the Aiya AR SDK's gpuImage.AYGPUImageConstants (private SDK, not served): the
// rotation and flip modes of the effect pipeline.
package com.symevik.aiya.gpuImage;

public class AYGPUImageConstants {

    public enum AYGPUImageRotationMode {
        kAYGPUImageNoRotation,
        kAYGPUImageRotateLeft,
        kAYGPUImageRotateRight,
        kAYGPUImageFlipVertical,
        kAYGPUImageFlipHorizontal,
        kAYGPUImageRotateRightFlipVertical,
        kAYGPUImageRotateRightFlipHorizontal,
        kAYGPUImageRotate180
    }
}
