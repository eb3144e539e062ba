package com.evtebex.main.chat;

import static org.junit.Assert.assertTrue;

import com.evtebex.main.bean.user.UserInfo;
import com.evtebex.main.chat.invitation.InvitationMessage;
import com.evtebex.main.chat.room.RoomStateMessage;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.im.protocol.LoginData;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.util.ProtoKit;
import com.google.gson.JsonObject;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.util3.GsonUtil;
import chat.ChatMessageSender;
import tv.hinow.mobile.Servers;

/**
 * The other side of a call, as that user's app speaks to the IM server replacement: it sends
 * invitation signals ("call" instant messages), joins and leaves the call's IM channel, and keeps
 * what reaches it (acknowledging each frame).
 */
public final class CallPeer implements AutoCloseable {
    public final String uid;
    private final WebSocket ws;
    private final BlockingQueue<Protocol> frames = new LinkedBlockingQueue<>();
    private volatile String key = System.getProperty(ChatMessageSender.IM_KEY_PROPERTY);

    public CallPeer(HiNowDbAccount account) throws Exception {
        uid = String.valueOf(account.getId());
        ws = new WebSocketFactory().createSocket(Servers.im.getUrl(), 5000);
        ws.addListener(new WebSocketAdapter() {
            @Override
            public void onBinaryMessage(WebSocket websocket, byte[] data) {
                Protocol p = ProtoKit.unSerialize(data, key);
                if (p == null) {
                    return;
                }
                if (p.getType() == 50) {
                    key = ProtocolFactory.parseLoginResponse(p.getDataContent()).getExtra();
                } else if (p.getType() == 2) {
                    send(ProtocolFactory.createReceivedResponse(uid, p.getFrom(), p.getFp(), false));
                    frames.add(p);
                }
            }
        });
        ws.connect();
        send(ProtocolFactory.createLoginInfo(GsonUtil.getInstance().getGson().toJson(new LoginData(uid, key)), uid));
        for (int i = 0; i < 750 && !Servers.im.isOnline(uid); i++) {
            Thread.sleep(20);
        }
        assertTrue(Servers.im.isOnline(uid));
    }

    private void send(Protocol p) {
        ws.sendBinary(ProtoKit.serialize(p, key));
    }

    private void send(String to, int typeu, String data) {
        send(ProtocolFactory.createCommonData(data, uid, to, true, null, typeu));
    }

    /** An invitation signal to another user, as LocalInvitation and RemoteInvitation send it. */
    public void signal(String to, int status, String roomNumber) {
        send(to, -1, GsonUtil.getInstance().getGson().toJson(new InvitationMessage(status, uid, to, roomNumber)));
    }

    /** A new call (status 10) to another user, with the caller's profile. */
    public void call(String to, String roomNumber, UserInfo me) {
        send(to, -1, GsonUtil.getInstance().getGson().toJson(new InvitationMessage(10, uid, to, roomNumber,
                roomNumber.startsWith("voice") ? "voice" : "default", me)));
    }

    public void joinChannel(String roomNumber) {
        send("0", 3001, channel(roomNumber));
    }

    /** Tells another user of this user's join, as the app does when it sees the other join the channel. */
    public void joinedChannel(String to, String roomNumber) {
        send(to, -1, GsonUtil.getInstance().getGson().toJson(
                new RoomStateMessage(RoomStateMessage.COMMON_JOIN_CHANNEL, uid, to, roomNumber)));
    }

    public void leaveChannel(String roomNumber) {
        send("0", 3011, channel(roomNumber));
    }

    private static String channel(String roomNumber) {
        JsonObject o = new JsonObject();
        o.addProperty("channelName", roomNumber);
        return o.toString();
    }

    /** The next frame that reaches this user and passes the test, or null within 5 s. */
    public Protocol next(Predicate<Protocol> test) throws InterruptedException {
        for (Protocol p = frames.poll(5, TimeUnit.SECONDS); p != null; p = frames.poll(5, TimeUnit.SECONDS)) {
            if (test.test(p)) {
                return p;
            }
        }
        return null;
    }

    /** The next invitation signal with this status that reaches this user, or null. */
    public InvitationMessage nextSignal(int status) throws InterruptedException {
        Protocol p = next(f -> f.getTypeu() == -1 && f.getDataContent().contains("\"type\":\"call\"")
                && GsonUtil.getInstance().getGson().fromJson(f.getDataContent(), InvitationMessage.class)
                .getContent().getStatus() == status);
        return p == null ? null : GsonUtil.getInstance().getGson().fromJson(p.getDataContent(), InvitationMessage.class);
    }

    @Override
    public void close() {
        ws.disconnect();
    }
}
