/*
 * Runs the program's IM stack against the IM and API servers from Servers, with a second user,
 * Peer, that holds its own WebSocket and calls the API over OkHttp. setUp reports the network as
 * available, registers both users, saves the program's account, starts ChatMessageSender and waits
 * until IMClient is logged in; tearDown undoes these steps. The tests act through the API and then
 * poll Room rows with stored, IM frames with Peer.nextMessage and EventBus posts through the
 * events queue. waitFor asserts its condition, so a timeout fails the test.
 */
package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.message.transmission.FriendRequestMessage;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.event.RecallMessageEvent;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.service.KeepAliveService;
import com.evtebex.main.im.protocol.LoginData;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.util.ProtoKit;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.evtebex.main.viewmodel.GiftViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.account.AccountSession;
import app.util3.GsonUtil;
import chat.ChatMessageSender;
import database.DatabaseManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ImServer;
import tv.hinow.mobile.Servers;

/**
 * The program logged in over IM as the app does after a login; a peer user on the API and its own IM
 * connection. Messages and transmissions pushed by the server reach IMMessageReceiver, are stored in
 * Room and posted; messages the program sends through the API reach the peer over IM; the keep-alive
 * service logs a stopped IM client in again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessagingTest {
    /**
     * Both sides serialize frames with this key until the login response supplies a new one.
     */
    private static final String KEY = "local-im-key";

    private HiNowDbAccount me;
    private Peer peer;
    /**
     * Filled by the Events subscribers and drained with poll(5, SECONDS) in the tests.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    /** The other user: its API token and its own IM connection reading frames with ProtoKit. */
    private static final class Peer {
        final String uid;
        final String token;
        final WebSocket ws;
        final BlockingQueue<Protocol> frames = new LinkedBlockingQueue<>();
        /**
         * Volatile because the WebSocket's reading thread replaces it while the test thread
         * serializes outgoing frames with it.
         */
        volatile String key = KEY;

        Peer(HiNowDbAccount account) throws Exception {
            uid = String.valueOf(account.getId());
            token = account.getToken();
            ws = new WebSocketFactory().createSocket(Servers.im.getUrl(), 5000);
            ws.addListener(new WebSocketAdapter() {
                @Override
                public void onBinaryMessage(WebSocket websocket, byte[] data) {
                    // Frames that fail to decode with the current key come back null and are
                    // dropped.
                    Protocol p = ProtoKit.unSerialize(data, key);
                    if (p == null) {
                        return;
                    }
                    if (p.getType() == 50) {
                        // The type-50 frame carries the login response, whose extra becomes the
                        // key for every later frame.
                        key = ProtocolFactory.parseLoginResponse(p.getDataContent()).getExtra();
                    } else if (p.getType() == 2 && p.isQoS()) {
                        // Each QoS message frame is acknowledged with a received response, built
                        // from the frame's sender and fp.
                        ws.sendBinary(ProtoKit.serialize(ProtocolFactory.createReceivedResponse(uid, p.getFrom(), p.getFp(), false), key));
                    }
                    // Every decoded frame is queued, including the login response and acknowledged
                    // messages.
                    frames.add(p);
                }
            });
            ws.connect();
            // Login is sent with KEY, because the key has not been replaced yet at this point.
            ws.sendBinary(ProtoKit.serialize(ProtocolFactory.createLoginInfo(
                    GsonUtil.getInstance().getGson().toJson(new LoginData(uid, KEY)), uid), key));
            // The constructor returns only once the IM server lists the peer as online, and fails
            // the test otherwise.
            waitFor(() -> Servers.im.isOnline(uid));
        }

        /** Calls the API as this user and returns the envelope's data. */
        JsonObject call(String path, String... kv) throws Exception {
            FormBody.Builder form = new FormBody.Builder();
            // kv holds names and values in pairs; for example, "messageId", id adds messageId=id,
            // and an odd count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < kv.length; i += 2) {
                form.add(kv[i], kv[i + 1]);
            }
            Request request = new Request.Builder().url(Servers.api.getUrl() + path).header("token", token).post(form.build()).build();
            try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
                JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                // Any nonzero code fails the test, with the whole envelope as the message.
                assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
                // Returns null when data is missing or is not an object, so callers that chain on
                // the result expect an object.
                return envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
            }
        }

        /** The next message frame (type 2) whose content matches, running the app's main looper meanwhile. */
        String nextMessage(Predicate<String> matching) throws InterruptedException {
            // About 15 seconds of 25 ms polls; frames that do not match are taken from the queue
            // and lost, so a later call cannot see them.
            for (int i = 0; i < 600; i++) {
                ShadowLooper.idleMainLooper();
                Protocol p = frames.poll(25, TimeUnit.MILLISECONDS);
                if (p != null && p.getType() == 2 && matching.test(p.getDataContent())) {
                    return p.getDataContent();
                }
            }
            return null;
        }
    }

    /**
     * Not static, so its handlers can reach this test's events queue; the instance is registered
     * in setUp and unregistered in tearDown.
     */
    public class Events {
        @Subscribe
        public void on(FriendRequestMessage message) {
            events.add(message);
        }

        @Subscribe
        public void on(RecallMessageEvent event) {
            events.add(event);
        }
    }

    private final Events listener = new Events();

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
        // Connects the API server to the IM server, so that API calls such as /message/send can
        // reach users over IM.
        Servers.api.setIm(Servers.im);
    }

    private static HiNowDbAccount register(String name) {
        // nanoTime keeps each registration's token unique, so repeated runs never reuse an
        // account.
        String token = "google.com:im-" + name + "-" + System.nanoTime();
        // toBlocking().first() makes the Rx call synchronous, so the login after it finds the
        // account already registered.
        ApiClient.apiService.register(token, "https://media.example/" + name + ".png", name, "1", "2000-01-01", "google_playstore", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
        return ApiClient.apiService.login(token).compose(RxResultHandler.resultTransformer()).toBlocking().first().getCurrentUser();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs the program in as the app does after a login: session account, then the IM client. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Calls onAvailable on every registered network callback so that the program's network
        // watchers treat the network as up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .forEach(callback -> callback.onAvailable(null));
        // The peer registers and connects first, so it is online before the program's user exists.
        peer = new Peer(register("peer"));
        me = register("me");
        // The account is saved before ChatMessageSender.init, and the wait below needs it as the
        // uid to check for.
        AccountSession.getInstance().saveAccount(me);
        ChatMessageSender.init(app);
        waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(String.valueOf(me.getId())));
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        peer.ws.disconnect();
        // The socket is destroyed and the IM client released before the session is cleared.
        WebSocketManager.instance().destroy();
        IMClient.instance().release();
        AccountSession.getInstance().setAccount(null);
        // Deletes the stored account so that the next setUp starts from an empty account table.
        DatabaseManager.getInstance().getDatabase().accountDao().deleteAccount();
    }

    private static List<HiNowDbMessage> stored(String ownerId) {
        // Rows are looked up by owner id; the tests pass the peer's uid for the conversation with
        // the peer.
        return MessageRepository.getInstance().getDao().getAllByOwner(ownerId);
    }

    private String sendFromPeer(String text) throws Exception {
        // Returns the server's id from data.message.id, which the stored row and the receipt must
        // both carry.
        return peer.call("/message/send", "type", "text", "receiveUserId", String.valueOf(me.getId()), "content", text)
                .getAsJsonObject("message").get("id").getAsString();
    }

    @Test
    public void peerMessageThroughApiIsStoredAndAcknowledgedWithReceipt() throws Exception {
        String id = sendFromPeer("hello from peer");

        waitFor(() -> !stored(peer.uid).isEmpty());
        HiNowDbMessage got = stored(peer.uid).get(0);
        assertEquals(id, got.getId());
        assertEquals("hello from peer", got.getContent());
        assertEquals(2, got.getChatUserType()); // a stranger's message
        // The receipt is matched by the text 301 in its content and must name the message's id.
        String receipt = peer.nextMessage(c -> c.contains("301"));
        assertNotNull(receipt);
        assertTrue(receipt.contains(id));
    }

    @Test
    public void programTextThroughApiReachesPeerOverImAndTakesServerId() throws Exception {
        ApiMessageSender.sendTextMessage(-1, peer.uid, "me", "", "hi from program", null);

        String pushed = peer.nextMessage(c -> c.contains("hi from program"));
        assertNotNull(pushed);
        // The stored row must receive its id back from the server before the status is read.
        waitFor(() -> !stored(peer.uid).isEmpty() && stored(peer.uid).get(0).getId() != null);
        assertEquals(1, stored(peer.uid).get(0).getSendStatus());
    }

    @Test
    public void friendRequestAndRecallFromPeerArePostedAndRecallMarksStoredMessage() throws Exception {
        peer.call("/friend/apply", "targetUserId", String.valueOf(me.getId()), "type", "call");
        // Waits up to 5 seconds for the friend request; null here fails the instanceof check.
        Object request = events.poll(5, TimeUnit.SECONDS);
        assertTrue(request instanceof FriendRequestMessage);
        assertEquals(peer.uid, ((FriendRequestMessage) request).getRequestUserId());
        assertEquals("peer", ((FriendRequestMessage) request).getRequestUsername());

        String id = sendFromPeer("to be recalled");
        waitFor(() -> !stored(peer.uid).isEmpty());
        peer.call("/message/recall", "messageId", id, "receiveUserId", String.valueOf(me.getId()));
        Object recall = events.poll(5, TimeUnit.SECONDS);
        assertTrue(recall instanceof RecallMessageEvent);
        // Recalling changes the stored row's type to 999.
        waitFor(() -> stored(peer.uid).get(0).getType() == 999);
    }

    @Test
    public void giftAcceptedByPeerMarksProgramsSentGift() throws Exception {
        // Sets 100 diamonds on the program's user directly on the server, so the gift send that
        // follows is not refused.
        Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(String.valueOf(me.getId())))
                .forEach(u -> u.addProperty("diamond", "100"));
        UserDetail to = new UserDetail();
        to.setUserId(peer.uid);
        to.setAvatar("https://media.example/me.png");
        to.setUsername("me");
        new GiftViewModel().sendGiftToUser(RuntimeEnvironment.getApplication(), to, "g1", 1);
        // The peer must receive the gift message, matched by the name Rose in its content, before
        // it can accept it.
        assertNotNull(peer.nextMessage(c -> c.contains("Rose")));
        // The receipt updates the conversation as the repository holds it (the open chat's list).
        waitFor(() -> MessageRepository.getInstance().getCachedMessageList(peer.uid) != null);
        // The first stored row for the peer is the gift just sent, and its id is what the peer
        // accepts.
        String id = stored(peer.uid).get(0).getId();

        peer.call("/message/giftAccepted", "messageId", id);

        waitFor(() -> stored(peer.uid).get(0).getGiftMessage().isGiftAccepted());
    }

    @Test
    public void keepAliveServiceStartLogsTheStoppedImClientInAgain() throws Exception {
        // Stops the tasks, marks the client as logged out and destroys the socket, then waits
        // until the server also sees the user go offline.
        IMClient.instance().stopAllTask();
        IMClient.instance().updateLoginState(IMClient.NOT_LOGIN);
        WebSocketManager.instance().destroy();
        waitFor(() -> !Servers.im.isOnline(String.valueOf(me.getId())));

        // Only create() runs, so logging in again must follow from the service's creation alone.
        Robolectric.buildService(KeepAliveService.class).create();

        waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(String.valueOf(me.getId())));
    }
}
