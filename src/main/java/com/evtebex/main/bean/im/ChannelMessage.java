/*
 * Pairs a channel name with a content string and defines the type names used to tag channel
 * payloads. The content is held as an opaque string and is neither parsed nor checked here.
 */
package com.evtebex.main.bean.im;

import com.evtebex.main.bean.message.channel.DeleteSpeechMessage;
import com.evtebex.main.bean.message.channel.SpeechMessage;
import com.evtebex.main.bean.message.channel.TextMessage;

/**
 * 频道消息
 *
 */
public class ChannelMessage {

    /**
     * These type names are plain strings. DeleteSpeechMessage writes the same "deleteSpeech" text
     * as a literal instead of using DELETE_SPEECH, so a change to one must be matched in the
     * other.
     */
    public static final String SPEECH = "speech";
    public static final String TEXT = "text";
    public static final String GIFT = "gift";
    public static final String DELETE_SPEECH = "deleteSpeech";
    public static final String REMOVE_BLUR = "removeBlur";
    public static final String HAS_FACE_DATA = "hasFaceData";
    public static final String NOT_HAS_FACE_DATA = "noFaceData";

    private String channelName;
    private String content;

    public ChannelMessage(String channelName, String content) {
        this.channelName = channelName;
        this.content = content;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ChannelMessage{" +
                "channelName='" + channelName + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
