/*
 * Robolectric tests that drive session-level jobs against servers that ChatUsers starts for the
 * whole class: a toast pushed by the IM server, push-token registration for two accounts in turn,
 * falling back to a second IM address, and Back handling on pages. Each test registers its own
 * accounts through ChatUsers, and tearDown logs out after every test so the next one starts
 * without a session. The hasPushToken helper reads the API server's pushTokens table to see which
 * user ids have a token. The address test changes a system property and puts it back in a finally
 * block, so later tests see the original IM URL.
 */
package com.evtebex.main.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.application.PushInit;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import analytics.NetworkStateManager;
import app.account.AccountSession;
import chat.ChatMessageSender;
import prefs.PreferenceHelper;
import prefs.PreferenceManager;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/**
 * What a session's handlers do around the calls: IM toasts, push registration for each account,
 * the IM address rotation, and Back on the say-hi page after sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * Runs once before any test in the class; the tests then reach the servers through Servers.api
     * and Servers.im.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        // Logs out after every test, so a later test's register and login calls do not run under
        // the previous account.
        ChatUsers.logOut();
    }

    /**
     * True when any row of pushTokens has a userId equal to the account id as a string; for id 42
     * it matches a row whose userId is "42".
     */
    private static boolean hasPushToken(HiNowDbAccount account) {
        return Servers.api.table("pushTokens").stream()
                .anyMatch(x -> x.get("userId").getAsString().equals(String.valueOf(account.getId())));
    }

    @Test
    public void toastFromTheImServerShows() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        ChatUsers.logIn(ann);
        // Sends Ann, by her id, a JSON payload whose toast field holds the text; the next step
        // waits until that text is the latest toast shown.
        Servers.im.push(String.valueOf(ann.getId()), 20, "{\"toast\":\"Welcome back\"}");
        ChatUsers.waitFor(() -> "Welcome back".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachAccountLoggedInOnThisDeviceRegistersItsPushToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount ben = ChatUsers.register("Ben");
        // What a login ends with, then Settings' logout, then the next login.
        AccountSession.getInstance().saveAccount(ann);
        new PushInit().initialize(app);
        // Waits until the server holds Ann's token and the local fcm_push_token preference is
        // non-empty, so the logout below starts from a registered device.
        ChatUsers.waitFor(() -> hasPushToken(ann) && !PreferenceManager.getInstance().getString("fcm_push_token", "").isEmpty());
        // Clearing the session between the two saves follows Settings' logout; the second
        // initialize must then register Ben's token even though a token was already stored on the
        // device for Ann.
        AccountSession.getInstance().clearSessionData();
        AccountSession.getInstance().saveAccount(ben);
        new PushInit().initialize(app);
        ChatUsers.waitFor(() -> hasPushToken(ben));
    }

    @Test
    public void withTheFirstImAddressDownTheClientLogsInThroughTheSecond() throws Exception {
        // Kept so the finally block can restore the configured IM URL.
        String url = System.getProperty(ChatMessageSender.IM_URL_PROPERTY);
        int closedPort;
        // Binding to port 0 takes a free port; closing the socket at once leaves nothing listening
        // there, so the first address cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The unreachable address is put first and the configured one second, joined by a comma.
        System.setProperty(ChatMessageSender.IM_URL_PROPERTY, "ws://127.0.0.1:" + closedPort + "/ws," + url);
        try {
            HiNowDbAccount ann = ChatUsers.register("Ann");
            // The app is in the foreground, as AppLifecycleInit records it.
            PreferenceHelper.getInstance().put("on_foreground", true);
            AccountSession.getInstance().saveAccount(ann);
            NetworkStateManager.getInstance().registerNetworkCallback(RuntimeEnvironment.getApplication());
            Screens.networkUp();
            ChatMessageSender.init(RuntimeEnvironment.getApplication());
            // Each failed try schedules the next on an alarm; the alarms go off one after another.
            ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
            // At most ten rounds: each sleeps 300 ms, runs queued main-looper tasks, then fires
            // the next scheduled alarm, if there is one, and runs what it posted; the loop stops
            // early once the client is logged in.
            for (int i = 0; i < 10 && !IMClient.instance().isLoggedIn(); i++) {
                Thread.sleep(300);
                ShadowLooper.idleMainLooper();
                ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                if (next != null) {
                    alarms.fireAlarm(next);
                    ShadowLooper.idleMainLooper();
                }
            }
            // Requires both the client's own logged-in flag and the IM server seeing Ann's id
            // online, so the login through the second address is confirmed from both ends.
            ChatUsers.waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(String.valueOf(ann.getId())));
        } finally {
            // Restored even when the test fails, since later tests read the same property.
            System.setProperty(ChatMessageSender.IM_URL_PROPERTY, url);
        }
    }

    /** A page opened by its key, after the user pressed Back on it. */
    private static FragmentContainer2 pressBackOn(String pageKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", pageKey);
        // setup() takes the activity through create, start and resume, so the page's fragment is
        // in place before Back is sent.
        FragmentContainer2 page = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();
        // Both the down and the up event are dispatched, as a real key press sends them.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs main-looper tasks posted by the Back handling before the caller reads isFinishing.
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void backClosesAPageOnlyWhenItsFragmentAllowsIt() throws Exception {
        ChatUsers.logIn(ChatUsers.register("Ann"));
        // Both pages are built only after the login and image setup above.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        // say_hi must stay open after Back while about_us must finish, so the outcome depends on
        // the page's fragment and not on the container.
        assertFalse(pressBackOn("say_hi").isFinishing());
        assertTrue(pressBackOn("about_us").isFinishing());
    }
}
