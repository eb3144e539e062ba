/*
 * Serialises outgoing IM payloads with Gson and queues them on the "im_message" executor, where
 * IMSender sends each as a common-data protocol frame from the logged-in uid. Channel control and
 * channel messages go to receiver "0" with codes 3001, 3011 and 3021, the same codes
 * IMMessageReceiver decodes. Instant messages go to a user uid with type -1. The WithQos variants
 * expose the needACK flag; the plain variants request an ACK and the BestEffort variant does not.
 */
package app.im;

import android.text.TextUtils;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.bean.im.ChannelJoinOrLeave;
import com.evtebex.main.bean.im.ChannelMessage;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.util.IMSender;

import app.util3.GsonUtil;

import logging.Logger;

/**
 * IM消息发送
 */

public class IMMessageSender {

    private static final String TAG = "IMMessageSender";

    public static void joinChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            Logger.error(TAG, "joinChannel failed -> channel is empty");
            return;
        }

        Logger.debug(TAG, "joinChannel(" + channelName + ")");
        // Channel control frames use "0" as the receiver and name the channel in the body.
        sendCommonData("0", 3001,
                serializeMessage(new ChannelJoinOrLeave(channelName)), true);
    }

    public static void leaveChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            Logger.error(TAG, "leaveChannel failed -> channel is empty");
            return;
        }

        Logger.debug(TAG, "leaveChannel(" + channelName + ")");
        sendCommonData("0", 3011,
                serializeMessage(new ChannelJoinOrLeave(channelName)), true);
    }

    public static void sendChannelMessage(String channelName, Object message) {
        sendChannelMessageWithQos(channelName, message, true);
    }

    public static void sendChannelMessageWithQos(String channelName, Object message, boolean needACK) {

        Logger.debug(TAG, "sendChannelMessage channel(" + channelName + ") QoS(" + needACK + ")");
        if (TextUtils.isEmpty(channelName)) {
            Logger.error(TAG, "sendChannelMessage failed -> channel is empty");
            return;
        }

        // The payload is serialised first, and that JSON string is embedded in a ChannelMessage
        // that is serialised again. The channel content therefore travels as a string inside the
        // outer JSON.
        String content = serializeMessage(message);
        content = serializeMessage(new ChannelMessage(channelName, content));
        sendCommonData("0", 3021, content, needACK);
    }

    public static void sendChannelMessageBestEffort(String channelName, Object message) {
        sendChannelMessageWithQos(channelName, message, false);
    }

    public static void sendInstantMessage(String uid, Object message) {
        Logger.debug(TAG, "sendInstantMessage receiveUid(" + uid + ") message(" + message.toString() + ")");
        sendInstantMessageWithQos(uid, message, true);
    }

    public static void sendInstantMessageWithQos(String receiverUid, Object message, boolean needACK) {
        Logger.debug(TAG, "sendInstantMessage receiveUid(" + receiverUid + ") message(" + message.toString() + ")");
        String content = serializeMessage(message);
        sendCommonData(receiverUid, -1, content, needACK);
    }

    /**
     * Sending runs as a background task, so callers return before the frame goes out. The sender
     * uid is read from the IMClient config when the task runs, not when the method is called.
     */
    private static void sendCommonData(final String receiverUid, final int type,
                                       final String content, final boolean needACK) {
        ThreadExecutor.getInstance().executeOn("im_message", new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                IMSender.sendProtocol(ProtocolFactory.createCommonData(content,
                        IMClient.instance().getConfig().getUid(), receiverUid,
                        needACK, null, type));
                return null;
            }
        });
    }

    private static String serializeMessage(Object message) {
        return GsonUtil.getInstance().getGson().toJson(message);
    }
}
