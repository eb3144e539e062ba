/*
 * Robolectric tests that log a user in over IM, drive the shadowed ConnectivityManager callbacks
 * through loss and return, and record each NetworkStateEvent posted on the EventBus. setUp brings
 * the network up and waits until client and server both see the login, and only then registers the
 * listener, so events holds only what the test itself causes. loseNetwork also tears the IM
 * connection down, and the tests check whether a return in the foreground or background logs in
 * again. The last test opens the launcher and checks the banner on two tabs.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.event.NetworkStateEvent;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.task.LoginTask;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.evtebex.main.ui.activity.textchat.ChatUsers;
import com.evtebex.main.ui.fragment.me.MeFragment;
import com.evtebex.main.ui.fragment.message.MessageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.account.AccountSession;
import chat.ChatMessageSender;
import prefs.PreferenceHelper;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/**
 * Network state: the callback that the app's start registers (RouterInit) posts NetworkStateEvent on
 * loss and return; on return the IM client logs in again. While it is lost, the Messages and Me
 * tabs show the network banner.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateManagerTest {
    /**
     * Availability flags in the order the events arrive; an exact list of false then true is
     * expected.
     */
    private final List<Boolean> events = new ArrayList<>();
    private String uid;

    /**
     * Inner, not static, so it can add to the enclosing test's events list.
     */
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
        // Marks the network up before the login so the IM client can connect.
        callbacks().forEach(c -> c.onAvailable(null));
        HiNowDbAccount me = ChatUsers.register("net");
        uid = String.valueOf(me.getId());
        AccountSession.getInstance().saveAccount(me);
        ChatMessageSender.init(RuntimeEnvironment.getApplication());
        // Waits until both the client and the server's IM side see the login.
        ChatUsers.waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(uid));
        // Registered last so the onAvailable in this setUp is not recorded.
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
        // Besides the callback, stops the IM tasks, marks the client not logged in and destroys
        // the socket, then waits until the server shows this uid offline.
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

        // Checked right after the callbacks with no wait.
        assertEquals(List.of(false, true), events);
        assertTrue(NetworkStateManager.getInstance().isConnected());
        ChatUsers.waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(uid));
    }

    @Test
    public void networkReturnInTheBackgroundStartsNoLogin() throws Exception {
        // With the app in the background, the network's return must start no login task and leave
        // the client logged out.
        PreferenceHelper.getPreferences().putBoolean("on_foreground", false);
        loseNetwork();

        callbacks().forEach(c -> c.onAvailable(null));

        assertEquals(List.of(false, true), events);
        assertFalse(LoginTask.instance().isRunning());
        assertFalse(IMClient.instance().isLoggedIn());
    }

    /** From the launcher: the network goes, and the Messages and Me tabs each show the banner, with a height. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messagesAndMeTabsShowTheNetworkBannerWhenTheNetworkIsLost() throws Exception {
        Activity main = ChatUsers.launch();
        loseNetwork();
        // Also clears the active network info, for code that reads it instead of the callbacks.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecyclerView tabs = main.findViewById(R.id.tab_rv);
        // Children 3 and 4 of the tab list are the Messages and Me tabs; each click is followed by
        // a looper pass so the page is shown.
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertBannerShows(main, MessageFragment.class, "messages_network_lost");
        tabs.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        assertBannerShows(main, MeFragment.class, "me_network_lost");
    }

    /** The tab's banner is shown, has a height (as the window laid it out) and carries its words. */
    private static void assertBannerShows(Activity main, Class<? extends Fragment> tab, String png) throws Exception {
        // Takes the first fragment of the given class; get() throws if the tab was never added.
        Fragment page = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get();
        View banner = page.requireView().findViewById(R.id.network_error_tip_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(png + ": banner " + banner.getHeight() + " px high", banner.getHeight() > 0);
        // The text sits at index 1 inside the banner's first child, so this depends on the
        // banner's layout.
        TextView words = (TextView) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(1);
        assertEquals(main.getString(R.string.network_error_tip), words.getText().toString());
        assertTrue(png + ": words " + words.getHeight() + " px high", words.getHeight() > 0);
        // Saves a screenshot under the given name.
        Screens.savePng(main, png);
    }
}
