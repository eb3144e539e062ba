/*
 * Checks three sign-in routes reached from a logged-out user profile's chat action: a Google
 * sign-in whose result comes back OK, the same sign-in cancelled, and a first Twitter login that
 * carries a saved referral. Each test calls chooseLogin, which opens profile 1001, taps chat and
 * clicks one dialog option. waitFor then polls the main looper until the session changes, and the
 * assertions read the API server's users, shares and sayHi tables. Servers start once per class,
 * and the session is cleared after each test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.dialog.LoginDialog;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/**
 * A logged-out user on a profile taps "chat", picks a sign-in in the login dialog,
 * and the program signs in through the stand-ins and the API replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginManagerTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Every test below reads Servers.api tables, so the servers must be running before the
        // first test.
        Servers.start();
    }

    /** The launch screen sets up the image pipeline once the user grants its permissions. */
    @Before
    public void passTheLaunchScreen() {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // AccountSession is a singleton; clearing it keeps one test's login from leaking into the
        // next.
        AccountSession.getInstance().clearSessionData();
    }

    /**
     * Polls up to 300 rounds of 50 ms, about 15 seconds. It does not assert, so each caller checks
     * the outcome itself. The idle after the loop runs any work posted in the round that met the
     * condition.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static UserProfileActivity openProfileLoggedOut() {
        // User 1001 is the profile opened here; the Twitter test later expects its say-hi to go to
        // this same id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("uid", "1001");
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    /** Taps "chat" while logged out and picks the given option of the login dialog. */
    static UserProfileActivity chooseLogin(int optionId) {
        UserProfileActivity profile = openProfileLoggedOut();
        // Tapping chat while logged out shows the login dialog, as the next assertion requires.
        profile.onTextChatClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        dialog.findViewById(optionId).performClick();
        ShadowLooper.idleMainLooper();
        // Picking an option must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        return profile;
    }

    /**
     * Skips started intents that have no component, such as implicit ones, and returns the first
     * explicit one, or null once the queue is empty.
     */
    private static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @Test
    public void googleLoginCompletesWhenTheSignInResultComesBack() throws Exception {
        UserProfileActivity profile = chooseLogin(R.id.login_second_option);
        // The Google option starts an activity for result; the test answers it with RESULT_OK
        // itself and passes the same intent back as the result data.
        Intent signIn = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitFor(() -> AccountSession.getInstance().isLoggedIn());

        assertTrue(AccountSession.getInstance().isLoggedIn());
        assertEquals("google.com", Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(AccountSession.getInstance().getUserIdString()))
                .findFirst().get().get("provider").getAsString());
    }

    @Test
    public void cancelledGoogleSignInTellsTheUserAndLeavesThemLoggedOut() throws Exception {
        UserProfileActivity profile = chooseLogin(R.id.login_second_option);
        Intent signIn = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A cancel carries no data, so the program must handle the null.
        shadowOf(profile).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // Runs the posted work that raises the toast checked below.
        ShadowLooper.idleMainLooper();

        assertFalse(AccountSession.getInstance().isLoggedIn());
        assertEquals(profile.getString(R.string.common_user_canceled), ShadowToast.getTextOfLatestToast());
    }

    /** A first Twitter login registers with the saved referral, then the say-hi page greets anchors. */
    @Test
    public void twitterFirstLoginRegistersWithTheReferralAndSaysHi() throws Exception {
        // nanoTime makes the serial unique, so the shares lookup below cannot match a row left by
        // an earlier run.
        String serial = "tw" + System.nanoTime();
        // The serial and channel saved here are what the registration is expected to carry; the
        // channel reappears on the stored user.
        PreferenceManager.getInstance().put("shared_user_serial", serial);
        PreferenceManager.getInstance().put("promotion_channel", "channel_" + serial);
        chooseLogin(R.id.login_third_option);
        waitFor(() -> AccountSession.getInstance().isLoggedIn());

        String me = AccountSession.getInstance().getUserIdString();
        JsonObject stored = Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(me)).findFirst().get();
        assertEquals("twitter.com", stored.get("provider").getAsString());
        assertEquals("channel_" + serial, stored.get("channel").getAsString());
        assertTrue(Servers.api.table("shares").stream().anyMatch(x -> x.get("serial").getAsString().equals(serial)));
        // The saved serial is reset to the empty string after registration; the default "x" tells
        // a reset value apart from a missing key.
        assertEquals("", PreferenceManager.getInstance().getString("shared_user_serial", "x"));
        assertFalse(AccountSession.getInstance().isSessionLocked());

        // The first explicit screen after the login must be the say-hi page.
        Intent sayHiPage = nextScreen();
        assertEquals("say_hi", sayHiPage.getStringExtra("fragment_path"));
        FragmentContainer2 page = Robolectric.buildActivity(FragmentContainer2.class, sayHiPage).setup().get();
        View send = page.findViewById(R.id.action_tv);
        // The send button is visible only once the page has loaded, so clicking it earlier would
        // test nothing.
        waitFor(() -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        // Waits until the server has stored a say-hi from this user before checking its target.
        waitFor(() -> Servers.api.table("sayHi").stream().anyMatch(x -> x.get("from").getAsString().equals(me)));

        assertTrue(Servers.api.table("sayHi").stream().anyMatch(x -> x.get("from").getAsString().equals(me)
                && x.get("to").getAsString().equals("1001")));
        // The page finishes itself after sending.
        assertTrue(page.isFinishing());
    }
}
