/*
 * Handles Xiaomi push pass-through messages and registration results. The pass-through content is
 * JSON parsed into an FCMPushMessage. Pushes that are muted, or that arrive while no account is
 * logged in, are dropped. For a text message the id is checked against a static list of seen ids,
 * so each message is handled once per process. A first-seen message may send a delivery receipt
 * back over IM, then gets its sender fields filled from the push and is handed to
 * IMMessageReceiver. A recall message cancels its notification, marks the message recalled in both
 * repositories and posts a RecallMessageEvent. A successful register result uploads the token from
 * the first command argument.
 */
package com.evtebex.main.receiver.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.main.bean.message.fcm.FCMPushMessage;
import com.evtebex.main.bean.message.transmission.RecallMessage;
import com.evtebex.main.bean.message.transmission.ReceiptDataContent;
import com.evtebex.main.bean.message.transmission.ReceiptMessage;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.RecallMessageEvent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.im.IMMessageReceiver;
import app.im.IMMessageSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

import app.util3.GsonUtil;
import app.util3.NotificationUtil;

import app.account.AccountSession;

import org.greenrobot.eventbus.EventBus;

import app.util2.DeviceInfo;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    /**
     * Ids stay here for the life of the process and are never removed; contains scans the whole
     * list.
     */
    private static List<String> receivedMessageIds = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logger.info("XiaoMiPushReceiver", "onReceivePassThroughMessage -> " + miPushMessage.toString());

        // Empty or null content returns before Gson is called.
        if (miPushMessage.getContent() == null || TextUtils.isEmpty(miPushMessage.getContent())) {
            return;
        }
        FCMPushMessage pushMessage = GsonUtil.getInstance().getGson().fromJson(miPushMessage.getContent(), FCMPushMessage.class);
        if (pushMessage.isMuted()) {
            Logger.error("XiaoMiPushReceiver", "showNotification failed -> GCMPushMessage is muted");
            return;
        }

        if (!AccountSession.getInstance().isLoggedIn()) {
            Logger.error("XiaoMiPushReceiver", "showNotification failed -> Not login yet");
            return;
        }

        if (pushMessage.isTextMessage()) {
            HiNowDbMessage hiNowDbMessage = pushMessage.getHiNowDbMessage();
            if (hiNowDbMessage == null) {
                return;
            }
            if (!receivedMessageIds.contains(hiNowDbMessage.getId())) {
                // The id is recorded before any processing, so a later delivery of the same id
                // takes the duplicate branch.
                receivedMessageIds.add(hiNowDbMessage.getId());

                if (hiNowDbMessage.isEnableReceipt()) {
                    ReceiptDataContent receiptDataContent;
                    // Both receipt kinds use content type 30 and carry this user's id and the
                    // push's message id as a string; only the receipt code differs, 302 when
                    // chatting with the user and 301 otherwise.
                    if (pushMessage.isChatWithTheUser()) {
                        receiptDataContent = new ReceiptDataContent(new ReceiptDataContent.Content(30, new ReceiptMessage(302, AccountSession.getInstance().getUserIdString(), String.valueOf(pushMessage.getMessageId()))));
                    } else {
                        receiptDataContent = new ReceiptDataContent(new ReceiptDataContent.Content(30, new ReceiptMessage(301, AccountSession.getInstance().getUserIdString(), String.valueOf(pushMessage.getMessageId()))));
                    }
                    // The receipt is sent to the push's target id before the message is stored.
                    IMMessageSender.sendInstantMessage(pushMessage.getTargetId(), receiptDataContent);
                }

                // update avatar and username
                hiNowDbMessage.setSendUserAvatar(pushMessage.getIcon());
                hiNowDbMessage.setSendUsername(pushMessage.getTitle());
                // The sender id is also overwritten with the target id, so the stored message is
                // attributed to the push's target.
                hiNowDbMessage.setSendUserId(pushMessage.getTargetId());
                IMMessageReceiver.handleHiNowMessage(hiNowDbMessage);
            } else {
                Logger.error("XiaoMiPushReceiver", "duplicate message(" + hiNowDbMessage.getId() + ")");
            }
        } else if (pushMessage.isRecallMessage()) {
            RecallMessage recallMessage = pushMessage.getRecallMessage();
            if (recallMessage != null) {
                // The notification id is the recall uid parsed as an int; a non-numeric uid throws
                // NumberFormatException before any store is updated.
                NotificationUtil.cancelNotification(Integer.parseInt(recallMessage.getUid()));
                MessageRepository.getInstance().recallMessage(recallMessage.getUid(), recallMessage.getServerMessageId(), System.currentTimeMillis());
                // Each store reads the clock on its own, so the two recall times can differ by a
                // few milliseconds.
                ChatUserRepository.getInstance().recallMessage(recallMessage.getUid(), recallMessage.getServerMessageId(), System.currentTimeMillis());
                // The event is posted only after both stores are updated.
                EventBus.getDefault().post(new RecallMessageEvent(recallMessage.getUid(), recallMessage.getServerMessageId()));
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.info("XiaoMiPushReceiver", "onReceiveRegisterResult -> " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        String token = null;
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        // With no arguments the token stays null, and the register branch passes null to
        // uploadPushToken.
        if (commandArguments != null && commandArguments.size() > 0) {
            token = commandArguments.get(0);
        }
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Logger.info("XiaoMiPushReceiver", "register success -> " + token);
                DeviceInfo.uploadPushToken(20, token);
            } else {
                Logger.error("XiaoMiPushReceiver", "register failed -> resultCode(" + miPushCommandMessage.getResultCode() + "),reason(" + miPushCommandMessage.getReason() + ")");
            }
        } else {
            // Results of any command other than register are only logged.
            Logger.error("XiaoMiPushReceiver", "command(" + command + "),resultCode(" + miPushCommandMessage.getResultCode() + "),reason(" + miPushCommandMessage.getReason() + ")");
        }
    }
}
