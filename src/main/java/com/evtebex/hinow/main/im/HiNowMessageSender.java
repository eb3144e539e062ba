/*
 * Builds outgoing IM payloads through static helpers. Call-status methods create a
 * CallStatusMessage with a status code, channel methods create ChannelJoinOrLeave or
 * ChannelMessage objects, and each payload is serialized with Gson and passed to sendMessage.
 * sendMessage queues the send on the "im" AsyncTaskRunner, which builds a protocol through
 * ProtocolFactory with the client's uid and hands it to IMSender. Instant messages use type -1,
 * and channel operations go to receiver "0" with types 3001, 3011 and 3021, the codes
 * HiNowMessageReceiver dispatches on. Most call-status helpers also record their code in
 * HiNowMessageContainer, which the receiver checks before showing an invite.
 */
package com.evtebex.hinow.main.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.util.task.AsyncTaskRunner;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.bean.im.CallStatusMessage;
import com.evtebex.hinow.main.bean.im.ChannelJoinOrLeave;
import com.evtebex.hinow.main.bean.im.ChannelMessage;
import com.evtebex.hinow.main.bean.im.DataContent;
import com.evtebex.hinow.main.bean.im.TransmissionMessage;
import com.evtebex.hinow.main.im.core.IMClient;
import com.evtebex.hinow.main.im.core.IMSender;
import com.evtebex.hinow.main.im.model.protocol.ProtocolFactory;

public class HiNowMessageSender {

    /**
     * These are the extra values handleCallStatusMessage switches on: CALL_VOICE routes to the
     * voice incoming page and CALL_DEFAULT to the video one.
     */
    public static final String CALL_DEFAULT = "default";
    public static final String CALL_VOICE = "voice";
    private static final String TAG = "HiNowMessageSender";

    private static final Gson sGson = new Gson();

    public static void acceptInvite(String sendUserId, String receiveUid, String channelName) {
        Logger.i(TAG, "acceptInvite sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        CallStatusMessage callStatusMessage = new CallStatusMessage(40,
                sendUserId, receiveUid, channelName, "", null);
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));

        // The status is recorded right after queuing, before the background send has run, so the
        // container reflects the accept before the message actually leaves.
        HiNowMessageContainer.instance().updateCallRecord(channelName, 40);
    }

    public static void cancelInvite(String sendUserId, String receiveUid, String channelName) {
        Logger.i(TAG, "cancelInvite sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        CallStatusMessage callStatusMessage = new CallStatusMessage(30,
                sendUserId, receiveUid, channelName, "", null);
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));
        HiNowMessageContainer.instance().updateCallRecord(channelName, 30);
    }

    public static void inviteUser(String sendUserId, String receiveUid, String channelName, boolean isOnlyVoice) {
        Logger.i(TAG, "inviteUser sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        CallStatusMessage callStatusMessage;
        // Only the invite carries the current user, which the receiver copies into the caller
        // shown on the incoming page. The literals equal CALL_VOICE and CALL_DEFAULT.
        callStatusMessage = new CallStatusMessage(10, sendUserId, receiveUid, channelName, isOnlyVoice ? "voice" : "default", AccountManager.getInstance().getCurrentUser());
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));
        HiNowMessageContainer.instance().updateCallRecord(channelName, 10);
    }

    public static void joinChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            Logger.e(TAG, "joinChannel failed -> channel is empty");
            return;
        }
        Logger.i(TAG, "joinChannel " + channelName);
        ChannelJoinOrLeave joinOrLeave = new ChannelJoinOrLeave(channelName);
        // The join is sent with qos true, while leaveChannel passes false for the same kind of
        // payload.
        sendMessage("0", sGson.toJson(joinOrLeave), 3001, true);
    }

    public static void leaveChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            Logger.e(TAG, "leaveChannel failed -> channel is empty");
            return;
        }
        Logger.i(TAG, "leaveChannel " + channelName);
        ChannelJoinOrLeave joinOrLeave = new ChannelJoinOrLeave(channelName);
        sendMessage("0", sGson.toJson(joinOrLeave), 3011, false);
    }

    public static void notifyRefreshMediaToken(String receiveUid) {
        // The outer content type 30 is the value handleInstantMessage routes to
        // handleTransmissionMessage on the receiving side.
        TransmissionMessage message = new TransmissionMessage(30);
        DataContent.Content content = new DataContent.Content(30,
                message);
        DataContent dataContent = new DataContent(content);
        sendInstantMessage(receiveUid, sGson.toJson(dataContent));
    }

    public static void rejectInvite(String sendUserId, String receiveUid, String channelName) {
        Logger.i(TAG, "rejectInvite sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        CallStatusMessage callStatusMessage = new CallStatusMessage(50,
                sendUserId, receiveUid, channelName, "", null);
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));
        HiNowMessageContainer.instance().updateCallRecord(channelName, 50);
    }

    public static void response1v1JoinIMSuccess(String sendUserId, String receiveUid, String channelName) {
        Logger.i(TAG, "responseJoin1v1IMSuccess sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        CallStatusMessage callStatusMessage = new CallStatusMessage(110,
                sendUserId, receiveUid, channelName, "", null);
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));
        // Unlike responseCommonJoinIMSuccess, this records 110 even for random channels.
        HiNowMessageContainer.instance().updateCallRecord(channelName, 110);
    }

    public static void responseCommonJoinIMSuccess(String sendUserId, String receiveUid, String channelName) {
        Logger.i(TAG, "responseCommonJoinIMSuccess sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        CallStatusMessage callStatusMessage = new CallStatusMessage(120,
                sendUserId, receiveUid, channelName, "", null);
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));
        // Random channels are skipped here, just as the receiver skips them when recording
        // received statuses.
        if (!channelName.startsWith("random")) {
            HiNowMessageContainer.instance().updateCallRecord(channelName, 120);
        }
    }

    /**
     * response invite user receive this status
     */
    public static void responseReceiveInvite(String sendUserId, String receiveUid, String channelName) {
        Logger.i(TAG, "responseReceiveInvite sendUserId " + sendUserId + " receiveUid " + receiveUid + " channel " + channelName);
        // Status 25 is not among the codes that make enableAcceptThisCall refuse, so recording it
        // does not block a later invite on the channel.
        CallStatusMessage callStatusMessage = new CallStatusMessage(25,
                sendUserId, receiveUid, channelName, "", null);
        sendInstantMessage(receiveUid, sGson.toJson(callStatusMessage));
        HiNowMessageContainer.instance().updateCallRecord(channelName, 25);
    }

    public static void sendChannelMessage(String channelName, Object message) {
        // The object is serialized here and then wrapped again in ChannelMessage, so the channel
        // payload holds this JSON as a string. A String argument is serialized as a quoted JSON
        // string.
        sendChannelMessage(channelName, sGson.toJson(message), true);
    }

    public static void sendChannelMessageNoQos(String channelName, Object message) {
        sendChannelMessage(channelName, sGson.toJson(message), false);
    }

    private static void sendInstantMessage(String receiveUid, String content) {
        Logger.i(TAG, "sendInstantMessage receiveUid " + receiveUid + " message " + content);
        sendMessage(receiveUid, content, -1, true);
    }

    private static void sendMessage(String receiveUid, String content, int messageType, boolean qos) {
        // Every send, including channel operations, is queued under the "im" key, so callers
        // return before the protocol is built or sent.
        AsyncTaskRunner.getInstance().execute("im", new AsyncTaskRunner.DbTask() {

            @Override
            protected Void doInBackground() {
                // The sender uid is read from IMClient when the task runs, not when the helper was
                // called.
                IMSender.sendProtocol(ProtocolFactory.createCommonData(content, IMClient.instance().getUid(),
                        receiveUid, qos, null, messageType));

                return null;
            }
        });
    }

    public static void sendChannelMessage(String channelName, String message, boolean qos) {
        // A null or empty channel name only logs; nothing is queued.
        boolean isEmpty = TextUtils.isEmpty(channelName);
        if (isEmpty) {
            Logger.e(TAG, "sendChannelMessage failed -> channel is empty");
            return;
        }

        Logger.i(TAG, "sendChannelMessage channel " + channelName + " message " + message + " QoS " + qos);
        ChannelMessage channelMessage = new ChannelMessage(channelName, message);
        sendMessage("0", sGson.toJson(channelMessage),
                3021, qos);
    }

}
