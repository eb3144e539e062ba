/*
 * Loads the apm-video-process native library when the class initializes and exposes native calls
 * to enable, and register a receiver for, byte data delivered with width and height.
 */
package com.symevik.aiya;

public class AyAgoraTool {
    static {
        System.loadLibrary("apm-video-process");
    }

    // api --------------------------------
    public static native void enableAgoraDataCallback(boolean enable);//true 开启；false关闭
    public static native void setAgoraDataCallback(AgoraDataCallback callback);

    // callback ---------------------------
    public interface AgoraDataCallback {
        void onResult(byte[] datas, int width, int height);
    }
}
