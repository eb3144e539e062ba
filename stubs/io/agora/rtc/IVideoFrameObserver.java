// Stand-in for Agora RTC's IVideoFrameObserver (absent from the served SDK 3.4.0): receives raw
// I420 video frames. There is no camera here, so no frames arrive.
package io.agora.rtc;

import java.nio.ByteBuffer;

public interface IVideoFrameObserver {

    class VideoFrame {
        public int width;
        public int height;
        public int yStride;
        public int uStride;
        public int vStride;
        public ByteBuffer yBuffer;
        public ByteBuffer uBuffer;
        public ByteBuffer vBuffer;
        public int rotation;
        public long renderTimeMs;
    }

    boolean onCaptureVideoFrame(VideoFrame videoFrame);

    boolean onRenderVideoFrame(int uid, VideoFrame videoFrame);
}
