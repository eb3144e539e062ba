// Stand-in for Agora RTC's AudioFrame (absent from the served SDK 3.4.0): one block of raw PCM
// audio handed to an IAudioFrameObserver.
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {

    public ByteBuffer samples;
    public int numOfSamples;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
}
