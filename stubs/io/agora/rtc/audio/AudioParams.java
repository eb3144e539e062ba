// Stand-in for Agora RTC's audio.AudioParams (absent from the served SDK 3.4.0): the sample rate,
// channels, mode and samples per call of raw audio frames.
package io.agora.rtc.audio;

public class AudioParams {

    public int sampleRate;
    public int channel;
    public int mode;
    public int samplesPerCall;

    public AudioParams(int sampleRate, int channel, int mode, int samplesPerCall) {
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.mode = mode;
        this.samplesPerCall = samplesPerCall;
    }
}
