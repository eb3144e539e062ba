package com.evtebex.main.bean.message.text;

public class AudioMessage {
    // url
    private String voiceUrl;
    //语音时长
    private int second;

    public int getSecond() {
        return second;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Appends two apostrophes as a seconds mark, so 12 becomes 12''. Long clips are not split into
     * minutes.
     */
    public String parseSecond() {
        return second + "''";
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public String toString() {
        return "AudioMessage{" +
                "voiceUrl='" + voiceUrl + '\'' +
                ", second='" + second + '\'' +
                '}';
    }
}
