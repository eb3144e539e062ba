/*
 * Drives the Settings page inside a FragmentContainer2 under Robolectric, against servers started
 * once for the class. It checks three things: deleting the account, the reaction to a token the
 * server has dropped, and a log upload tapped while another is running. Each test signs up a fresh
 * account, builds the container with fragment_path "settings" and acts on its views or dialogs. It
 * then pumps the main looper until the shared AccountSession singleton changes or a callback
 * fires. setUp clears that singleton's login-dialog flag and tearDown clears its session data, so
 * each test starts logged out.
 */
package com.evtebex.main.ui.fragment.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.MainActivity;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.viewmodel.SettingsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import analytics.OssManager;
import app.account.AccountSession;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** Deleting the account from Settings, a login the server no longer accepts, and the log upload. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once for the class; every test reads and edits the same api tables.
        Servers.start();
    }

    /** A fresh process: no login-expired flow under way from an earlier test's session. */
    @Before
    public void setUp() {
        AccountSession.getInstance().setLoginDialogShowing(false);
        // Re-initialises Fresco against the current test's application object, which Robolectric
        // creates anew for each test.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Signing up logs the account in, so without this a session would carry into the next
        // test.
        AccountSession.getInstance().clearSessionData();
    }

    /**
     * Polls up to 300 rounds of 50 ms, about 15 seconds at most, running posted main-thread work
     * each round so replies from background requests are delivered. It never fails on timeout
     * itself; the caller's assertion reports it. The last idle flushes work posted after the
     * condition turned true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drains the application's started-intent queue, skipping intents with no explicit component,
     * and returns the first explicit one or null once the queue is empty; every skipped intent is
     * consumed.
     */
    private static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerAndLogsOut() throws Exception {
        // The nanoTime suffix keeps usernames distinct across tests that share one server.
        HiNowDbAccount me = Accounts.signUp("deleter" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "settings");
        FragmentContainer2 settings = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();

        settings.findViewById(R.id.delete_account_layout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the confirmation dialog opened by the row starts the deletion.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion finishes asynchronously, so the looper is pumped until the session reports
        // logged out.
        waitFor(() -> !AccountSession.getInstance().isLoggedIn());

        assertFalse(AccountSession.getInstance().isLoggedIn());
        // Server rows hold userId as a JSON string, so the numeric id is converted with
        // String.valueOf before comparing.
        assertTrue(Servers.api.table("users").stream().noneMatch(u -> u.get("userId").getAsString().equals(String.valueOf(me.getId()))));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRefusedTokenEndsTheSessionAndReopensMainWithTheLoginDialog() throws Exception {
        HiNowDbAccount me = Accounts.signUp("expired" + System.nanoTime());
        // Dropping the token from the server's user row makes the session's next authenticated
        // request fail.
        Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(String.valueOf(me.getId())))
                .findFirst().get().remove("token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "settings");
        FragmentContainer2 settings = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();
        // Consumes the first explicit intent started while the container was set up, so the later
        // nextScreen call reads only the one launched after the refusal.
        nextScreen();

        // A fresh view model issues a request with the now-refused token, which is what ends the
        // session.
        new SettingsViewModel().loadConnectAccounts();
        waitFor(() -> !AccountSession.getInstance().isLoggedIn());

        assertFalse(AccountSession.getInstance().isLoggedIn());
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("show_login_dialog", false));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void uploadingLogsWhileAnUploadIsUnderWayLeavesTheScreenUsable() throws Exception {
        Accounts.signUp("uploader" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "settings");
        FragmentContainer2 settings = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();
        // The app's own upload of its log, still under way when the user asks for one.
        AtomicBoolean firstDone = new AtomicBoolean();
        // The callback sets firstDone on success and on failure alike, so the final wait ends
        // whichever way the upload goes.
        OssManager.getInstance().uploadLogs(null, false, new OssManager.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                firstDone.set(true);
            }

            @Override
            public void onUploadFailed(String message) {
                firstDone.set(true);
            }
        });

        settings.findViewById(R.id.upload_log_layout).performClick();

        // Checked right after the tap: the second request must leave no dialog showing over the
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the first upload finish before tearDown clears the session.
        waitFor(firstDone::get);
    }
}
