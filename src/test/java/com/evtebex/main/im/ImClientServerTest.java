/*
 * Robolectric tests of the IM layer: frame encoding in ProtoKit, an ImServer started for each
 * test, and the program's own client stack. setUp sets the app context and MMKV before starting
 * the server with KEY. tearDown destroys the websocket manager, releases IMClient, clears the
 * account and both IM properties, then stops the server, so the shared singletons start each test
 * unconnected. The nested Client acts as another user, startProgramClient logs the program in as
 * ME, and waitFor runs the main looper between checks so callbacks posted there get to run.
 */
package com.evtebex.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtebex.main.application.MMKVInit;
import com.evtebex.main.bean.message.transmission.TransmissionMessageType;
import com.evtebex.main.bean.message.transmission.TypingDataContent;
import com.evtebex.main.bean.message.transmission.TypingMessage;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.event.TypingMessageEvent;
import com.evtebex.main.im.protocol.LoginData;
import com.evtebex.main.im.protocol.LoginResponse;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.task.HeartBeatTask;
import com.evtebex.main.im.task.LoginTask;
import com.evtebex.main.im.util.ProtoKit;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.NetworkStateManager;
import app.account.AccountSession;
import app.im.IMMessageSender;
import app.util3.AppContext;
import app.util3.GsonUtil;
import chat.ChatMessageSender;
import prefs.PreferenceHelper;
import server.ImServer;

/**
 * The IM protocol through ProtoKit, the IM server replacement, and the program's own IM client as
 * ChatMessageSender joins it (IMClient, its tasks and IMMessageReceiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImClientServerTest {
    /**
     * The key the server starts with and that every client uses until its login reply.
     */
    private static final String KEY = "default-key";
    private static final String ME = "2002";
    private static final String PEER = "1001";

    private ImServer server;

    /** A test's own IM client: a websocket that sends and reads frames with ProtoKit. */
    private static final class Client {
        final String uid;
        final WebSocket ws;
        /**
         * Frames arrive on the websocket's reading thread and are taken on the test thread, hence
         * a blocking queue.
         */
        final BlockingQueue<Protocol> frames = new LinkedBlockingQueue<>();
        /**
         * Volatile because the listener thread replaces it after login while the test thread reads
         * it to send.
         */
        volatile String key = KEY;

        Client(String url, String uid) throws Exception {
            this.uid = uid;
            ws = new WebSocketFactory().createSocket(url, 5000);
            ws.addListener(new WebSocketAdapter() {
                @Override
                public void onBinaryMessage(WebSocket websocket, byte[] data) {
                    Protocol p = ProtoKit.unSerialize(data, key);
                    // A type-50 frame is the login reply; its extra becomes the key for later
                    // frames in both directions, before the frame is queued, so sends already use
                    // it once login() returns.
                    if (p != null && p.getType() == 50) {
                        key = ProtocolFactory.parseLoginResponse(p.getDataContent()).getExtra();
                    }
                    frames.add(p);
                }
            });
            ws.connect();
        }

        void send(Protocol p) {
            ws.sendBinary(ProtoKit.serialize(p, key));
        }

        /**
         * Returns null if nothing arrives within the given time.
         */
        Protocol next(long millis) throws InterruptedException {
            return frames.poll(millis, TimeUnit.MILLISECONDS);
        }

        /**
         * Sends a login frame with the given key and expects the very next frame to be the type-50
         * reply; any other frame first fails the assertion.
         */
        LoginResponse login(String loginKey) throws InterruptedException {
            send(ProtocolFactory.createLoginInfo(GsonUtil.getInstance().getGson().toJson(new LoginData(uid, loginKey)), uid));
            Protocol response = next(5000);
            assertEquals(50, response.getType());
            return ProtocolFactory.parseLoginResponse(response.getDataContent());
        }
    }

    public static class TypingListener {
        final BlockingQueue<String> uids = new LinkedBlockingQueue<>();

        @Subscribe
        public void onTyping(TypingMessageEvent event) {
            uids.add(event.getUid());
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        new MMKVInit().initialize(app);
        server = ImServer.start(0, KEY);
    }

    @After
    public void tearDown() {
        WebSocketManager.instance().destroy();
        IMClient.instance().release();
        AccountSession.getInstance().setAccount(null);
        System.clearProperty(ChatMessageSender.IM_URL_PROPERTY);
        System.clearProperty(ChatMessageSender.IM_KEY_PROPERTY);
        server.stop();
    }

    /**
     * Up to 750 rounds of idling the main looper and sleeping 20 ms, about 15 seconds in all, then
     * one last check so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs the program in as ME the way the app does after a login, with the network up. */
    private void startProgramClient() throws Exception {
        // Points ChatMessageSender at this test's server and key through the two properties.
        System.setProperty(ChatMessageSender.IM_URL_PROPERTY, server.getUrl());
        System.setProperty(ChatMessageSender.IM_KEY_PROPERTY, KEY);
        HiNowDbAccount account = new HiNowDbAccount();
        account.setId(Long.parseLong(ME));
        AccountSession.getInstance().setAccount(account);
        NetworkStateManager.getInstance().registerNetworkCallback(RuntimeEnvironment.getApplication());
        // The shadow ConnectivityManager reports no network by itself, so each registered callback
        // is called with onAvailable directly.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .getNetworkCallbacks().forEach(callback -> callback.onAvailable(null));
        ChatMessageSender.init(RuntimeEnvironment.getApplication());
        // Login counts as done only when the client, the server and the heartbeat task all agree.
        waitFor(() -> IMClient.instance().isLoggedIn() && server.isOnline(ME) && HeartBeatTask.instance().isRunning());
    }

    @Test
    public void frameSurvivesSerializeAndUnserializeWithAndWithoutKey() {
        Protocol sent = new Protocol(2, "{\"text\":\"hello\"}", PEER, ME, true, null, -1);
        // Each key must give back every field unchanged.
        for (String key : new String[]{"", KEY}) {
            Protocol got = ProtoKit.unSerialize(ProtoKit.serialize(sent, key), key);
            assertEquals(2, got.getType());
            assertEquals(sent.getDataContent(), got.getDataContent());
            assertEquals(PEER, got.getFrom());
            assertEquals(ME, got.getTo());
            assertTrue(got.isQoS());
            assertEquals(sent.getFp(), got.getFp());
            assertEquals(-1, got.getTypeu());
        }
        Protocol wrongKey = ProtoKit.unSerialize(ProtoKit.serialize(sent, KEY), "other-key");
        // Under another key the frame may fail to decode or decode to other content; either
        // passes, but the original text must not come back.
        assertTrue(wrongKey == null || !sent.getDataContent().equals(wrongKey.getDataContent()));
    }

    @Test
    public void serverLogsInRelaysAcknowledgesAndResendsUntilReceived() throws Exception {
        Client peer = new Client(server.getUrl(), PEER);
        Client me = new Client(server.getUrl(), ME);
        // A third user with a wrong key gets code 1; the two real clients below get code 0.
        assertEquals(1, new Client(server.getUrl(), "3003").login("not-the-key").getCode());
        LoginResponse login = peer.login(KEY);
        assertEquals(0, login.getCode());
        // The reply's extra differs from KEY, and Client switches to it for later frames.
        assertNotEquals(KEY, login.getExtra());
        assertEquals(0, me.login(KEY).getCode());

        Protocol message = ProtocolFactory.createCommonData("{\"content\":\"hi\"}", PEER, ME, true, null, -1);
        peer.send(message);
        // Before any relay, the sender gets a type-4 receipt whose content is the message's fp.
        Protocol receipt = peer.next(5000);
        assertEquals(4, receipt.getType());
        assertEquals(message.getFp(), receipt.getDataContent());

        Protocol relayed = me.next(5000);
        assertEquals(2, relayed.getType());
        assertEquals(PEER, relayed.getFrom());
        assertEquals("{\"content\":\"hi\"}", relayed.getDataContent());
        // Not acknowledged: the server sends it again, then stops once it is.
        assertEquals(message.getFp(), me.next(ImServer.RESEND_AFTER_MS + 2000).getFp());
        // The receipt names the relayed frame's fp; after it the server must stop resending.
        me.send(ProtocolFactory.createReceivedResponse(ME, PEER, relayed.getFp(), false));
        // The pause lets a resend already on its way arrive before the queue is cleared, so only a
        // resend after the receipt is caught.
        Thread.sleep(300);
        me.frames.clear();
        assertNull(me.next(ImServer.RESEND_AFTER_MS + 1500));
    }

    @Test
    public void programClientReceivesARelayedMessageAndSendsOne() throws Exception {
        startProgramClient();
        Client peer = new Client(server.getUrl(), PEER);
        assertEquals(0, peer.login(KEY).getCode());
        TypingListener listener = new TypingListener();
        EventBus.getDefault().register(listener);
        try {
            // Records PEER as the uid of the open text chat before the typing frame arrives.
            PreferenceHelper.getInstance().put("in_text_chat_activity_uid", PEER);
            String typing = GsonUtil.getInstance().getGson().toJson(
                    new TypingDataContent(new TypingDataContent.Content(30, new TypingMessage(TransmissionMessageType.MESSAGE_TYPING, PEER))));
            peer.send(ProtocolFactory.createCommonData(typing, PEER, ME, true, null, -1));
            // poll returns null after 5 seconds without an event, which then fails the comparison.
            assertEquals(PEER, listener.uids.poll(5, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        // Drops earlier frames, such as the login reply, so the loop sees only what arrives next.
        peer.frames.clear();
        IMMessageSender.sendInstantMessage(PEER, new TypingMessage(TransmissionMessageType.MESSAGE_TYPING, ME));
        Protocol got = null;
        // Skips frames of other types until a type-2 frame arrives or 5 seconds pass with none.
        for (Protocol p = peer.next(5000); p != null; p = peer.next(5000)) {
            if (p.getType() == 2) {
                got = p;
                break;
            }
        }
        assertNotNull(got);
        assertEquals(ME, got.getFrom());
        assertTrue(got.getDataContent().contains("305"));
    }

    @Test
    public void lostHeartbeatLogsInAgain() throws Exception {
        startProgramClient();
        long now = System.currentTimeMillis();
        long interval = IMClient.instance().getConfig().getHeartBeatIntervalTime();
        // The last sent heartbeat is back-dated by one interval and the last received one by the
        // maximum plus one second.
        HeartBeatTask.instance().updateSendHeartBeatTime(now - interval);
        HeartBeatTask.instance().updateReceiveHeartBeatTime(now - IMClient.instance().getConfig().getMaxHeartBeatTime() - 1000);

        HeartBeatTask.instance().start(); // what the heartbeat alarm runs

        // Checked straight after start with no waiting, so start must already have logged the
        // client out and started LoginTask.
        assertFalse(IMClient.instance().isLoggedIn());
        assertTrue(LoginTask.instance().isRunning());
        // The client must then log in again and restart its heartbeat within waitFor's time.
        waitFor(() -> IMClient.instance().isLoggedIn() && HeartBeatTask.instance().isRunning());
    }
}
