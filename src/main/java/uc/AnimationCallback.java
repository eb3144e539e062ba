package uc;

import com.opensource.svgaplayer.SVGACallback;

/**
 * 动画回调
 */
public interface AnimationCallback extends SVGACallback {

    /**
     * 动画开始
     */
    void onStart();

    /**
     * 动画进度
     *
     * @param frameIndex 当前帧
     * @param percentage 进度
     */
    void onProgress(int frameIndex, double percentage);

    /**
     * 动画结束
     */
    void onEnd();
}
