package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.event.NetworkStateEvent;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.task.LoginTask;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.account.AccountSession;
import chat.ChatMessageSender;
import prefs.PreferenceHelper;
import tv.hinow.mobile.Servers;

/**
 * Network state (J49): the callback that the app's start registers (RouterInit) posts NetworkStateEvent on
 * loss and return; on return the IM client logs in again (J44).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateManagerTest {
    private final List<Boolean> events = new ArrayList<>();
    private String uid;

    public class Listener {
        @Subscribe
        public void on(NetworkStateEvent event) {
            events.add(event.isAvailable());
        }
    }

    private final Listener listener = new Listener();

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    private static Set<ConnectivityManager.NetworkCallback> callbacks() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
    }

    /** Logged in over IM as after a login, with the network up (as the start registered its callback). */
    @Before
    public void setUp() throws Exception {
        callbacks().forEach(c -> c.onAvailable(null));
        HiNowDbAccount me = ChatUsers.register("net");
        uid = String.valueOf(me.getId());
        AccountSession.getInstance().saveAccount(me);
        ChatMessageSender.init(RuntimeEnvironment.getApplication());
        ChatUsers.waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(uid));
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        AccountSession.getInstance().clearSessionData();
        ChatUsers.logOut();
    }

    /** The network goes: the IM connection is gone with it. */
    private void loseNetwork() throws Exception {
        callbacks().forEach(c -> c.onLost(null));
        IMClient.instance().stopAllTask();
        IMClient.instance().updateLoginState(IMClient.NOT_LOGIN);
        WebSocketManager.instance().destroy();
        ChatUsers.waitFor(() -> !Servers.im.isOnline(uid));
    }

    @Test
    public void lossAndReturnArePostedAndTheImClientLogsInAgainOnReturn() throws Exception {
        PreferenceHelper.getPreferences().putBoolean("on_foreground", true); // as AppLifecycleInit marks the app
        loseNetwork();
        assertFalse(NetworkStateManager.getInstance().isConnected());

        callbacks().forEach(c -> c.onAvailable(null));

        assertEquals(List.of(false, true), events);
        assertTrue(NetworkStateManager.getInstance().isConnected());
        ChatUsers.waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(uid));
    }

    @Test
    public void networkReturnInTheBackgroundStartsNoLogin() throws Exception {
        PreferenceHelper.getPreferences().putBoolean("on_foreground", false);
        loseNetwork();

        callbacks().forEach(c -> c.onAvailable(null));

        assertEquals(List.of(false, true), events);
        assertFalse(LoginTask.instance().isRunning());
        assertFalse(IMClient.instance().isLoggedIn());
    }
}
