package com.evtebex.main.ui.activity.textchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.protocol.LoginData;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.util.ProtoKit;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.NetworkStateManager;
import app.account.AccountSession;
import app.util3.GsonUtil;
import chat.ChatMessageSender;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/**
 * Users of the chat tests: registered on the API server replacement, the program logged in as one of
 * them the way a login ends (account saved, IM client started), another one's app played by the
 * test's own HTTP calls and IM client.
 */
public final class ChatUsers {
    private ChatUsers() {
    }

    public static void startServers() throws Exception {
        Servers.start();
        Servers.api.setIm(Servers.im);
    }

    public static HiNowDbAccount register(String name) {
        return ApiClient.apiService.register("test:" + UUID.randomUUID(), "http://127.0.0.1/" + name + ".png", name,
                        "1", "2000-01-01", "google_playstore", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first().getCurrentUser();
    }

    /** What a successful login leaves: the saved account, the network up, the IM client logged in. */
    public static void logIn(HiNowDbAccount account) throws Exception {
        AccountSession.getInstance().saveAccount(account);
        Application app = RuntimeEnvironment.getApplication();
        NetworkStateManager.getInstance().registerNetworkCallback(app);
        shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .forEach(callback -> callback.onAvailable(null));
        ChatMessageSender.init(app);
        String uid = String.valueOf(account.getId());
        waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(uid));
    }

    /** Ends the program's session and IM client, so that the next test's app starts its own. */
    public static void logOut() {
        WebSocketManager.instance().destroy();
        IMClient.instance().release();
        AccountSession.getInstance().setAccount(null);
    }

    /** Starts the app from its launcher as a user does (Splash, permissions, Main) and returns the last screen. */
    public static Activity launch() {
        List<Activity> screens = Screens.launch(3);
        return screens.get(screens.size() - 1);
    }

    /** Builds the activity that the program's last opener call started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startedActivity() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** An API call made by another user's app: the envelope's data, or the error code as "code". */
    public static JsonObject post(HiNowDbAccount as, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(Servers.api.getUrl() + path).header("token", as.getToken())
                .post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Another user's IM connection, as that user's app holds it: logs in, acknowledges what it gets. */
    public static final class ImPeer {
        private final WebSocket ws;
        private final BlockingQueue<Protocol> frames = new LinkedBlockingQueue<>();
        private final String uid;
        private volatile String key = System.getProperty(ChatMessageSender.IM_KEY_PROPERTY);

        public ImPeer(HiNowDbAccount account) throws Exception {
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
            waitFor(() -> Servers.im.isOnline(uid));
        }

        private void send(Protocol p) {
            ws.sendBinary(ProtoKit.serialize(p, key));
        }

        /** The data of the next message that reaches this user and holds the text, or null. */
        public String nextContaining(String text) throws InterruptedException {
            for (Protocol p = frames.poll(5, TimeUnit.SECONDS); p != null; p = frames.poll(5, TimeUnit.SECONDS)) {
                if (p.getDataContent().contains(text)) {
                    return p.getDataContent();
                }
            }
            return null;
        }

        public void close() {
            ws.disconnect();
        }
    }
}
