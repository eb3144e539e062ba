/*
 * Drives the app's Xiaomi push receiver the way the push library does, by broadcasting
 * MiPushMessage and MiPushCommandMessage objects to the app's own package. It then checks the
 * effects on the local message table, on a peer's chat connection and on the server's pushTokens
 * table. setUp registers a peer with an open connection and then signs in a second account, so
 * every push goes from the peer to the signed-in user. push builds the nested JSON payload the
 * receiver reads, and deliver runs each broadcast through the main looper before the test goes on.
 */
package com.evtebex.main.receiver.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.ui.activity.textchat.ChatUsers;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.account.AccountSession;
import tv.hinow.mobile.Servers;

/**
 * Xiaomi push: pass-through messages and the register result reach the program's
 * XiaoMiPushReceiver as the Xiaomi stand-in delivers them, by a broadcast to the app's package.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiPushReceiverTest {
    /**
     * The signed-in receiver of every push; its id fills receiveUserId and is the owner filter in
     * myPushTokens.
     */
    private HiNowDbAccount me;
    private HiNowDbAccount peerAccount;
    /**
     * The peer's live chat connection, read for the receipt and closed in tearDown.
     */
    private ChatUsers.ImPeer peer;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @Before
    public void setUp() throws Exception {
        // The peer's account and connection exist before the user logs in, so a receipt from the
        // first push has somewhere to go.
        peerAccount = ChatUsers.register("mipeer");
        peer = new ChatUsers.ImPeer(peerAccount);
        me = ChatUsers.register("mime");
        ChatUsers.logIn(me);
    }

    @After
    public void tearDown() {
        peer.close();
        AccountSession.getInstance().clearSessionData();
        ChatUsers.logOut();
    }

    private static void deliver(Serializable message) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver now, so the next step sees what the broadcast
        // did.
        ShadowLooper.idleMainLooper();
    }

    private MiPushMessage push(int type, String id, boolean muted) {
        String from = String.valueOf(peerAccount.getId());
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("type", 10);
        m.addProperty("sendUserId", from);
        m.addProperty("receiveUserId", String.valueOf(me.getId()));
        m.addProperty("content", "pushed " + id);
        m.addProperty("enableReceipt", true);
        m.addProperty("createdTime", System.currentTimeMillis());
        JsonObject recall = new JsonObject();
        recall.addProperty("uid", from);
        recall.addProperty("serverMessageId", id);
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("targetId", from);
        p.addProperty("title", "mipeer");
        p.addProperty("icon", "http://127.0.0.1/mipeer.png");
        // messageId is the id parsed as a long, so id must be all digits or Long.parseLong throws
        // NumberFormatException.
        p.addProperty("messageId", Long.parseLong(id));
        p.addProperty("muted", muted);
        // The inner message and the body are put in as JSON strings, not as nested objects.
        p.addProperty("message", m.toString());
        p.addProperty("body", recall.toString());
        MiPushMessage message = new MiPushMessage();
        message.setContent(p.toString());
        return message;
    }

    private List<HiNowDbMessage> stored() {
        // Pushed messages are kept under the peer's id as owner, so this reads the conversation
        // with the peer.
        return MessageRepository.getInstance().getDao().getAllByOwner(String.valueOf(peerAccount.getId()));
    }

    private List<JsonObject> myPushTokens() {
        String uid = String.valueOf(me.getId());
        // Rows without a userId are skipped instead of failing on a missing field.
        return Servers.api.table("pushTokens").stream()
                .filter(x -> x.has("userId") && x.get("userId").getAsString().equals(uid)).collect(Collectors.toList());
    }

    @Test
    public void passThroughTextIsStoredOnceWithReceiptAndRecallMarksIt() throws Exception {
        deliver(push(10, "610001", false));
        deliver(push(10, "610001", false)); // the same message pushed again
        ChatUsers.waitFor(() -> stored().size() == 1);
        assertEquals("pushed 610001", stored().get(0).getContent());
        assertEquals("mipeer", stored().get(0).getSendUsername());
        // The receipt the app sends back must name the pushed id and carry 301.
        String receipt = peer.nextContaining("610001");
        assertNotNull(receipt);
        assertTrue(receipt.contains("301"));

        // A type 304 push for the same id must change the stored row's type to 999 without adding
        // a second row.
        deliver(push(304, "610001", false));
        ChatUsers.waitFor(() -> stored().get(0).getType() == 999);
        assertEquals(1, stored().size());
    }

    @Test
    public void mutedPushAndPushWhileLoggedOutAreDropped() throws Exception {
        deliver(push(10, "620001", true));
        // With no account set, the push for 620002 must be dropped; the account is restored before
        // the last push.
        AccountSession.getInstance().setAccount(null);
        deliver(push(10, "620002", false));
        AccountSession.getInstance().setAccount(me);
        deliver(push(10, "620003", false));

        ChatUsers.waitFor(() -> !stored().isEmpty());
        // Only 620003 may be stored: 620001 was muted and 620002 arrived while logged out.
        assertEquals(Collections.singletonList("620003"),
                stored().stream().map(HiNowDbMessage::getId).collect(Collectors.toList()));
    }

    @Test
    public void registerResultUploadsTheTokenOnlyOnSuccess() throws Exception {
        // A register result with a nonzero code and a reason must not upload its token; the one
        // with code 0 must.
        deliver(new MiPushCommandMessage("register", Collections.singletonList("mi-failed"), 70000001L, "network"));
        deliver(new MiPushCommandMessage("register", Collections.singletonList("mi-token"), 0L, null));

        ChatUsers.waitFor(() -> !myPushTokens().isEmpty());
        assertEquals(1, myPushTokens().size());
        assertEquals("mi-token", myPushTokens().get(0).get("registrationToken").getAsString());
        // Exactly one row remains: "mi-token" with type "20", so "mi-failed" never reached the
        // table.
        assertEquals("20", myPushTokens().get(0).get("type").getAsString());
    }
}
