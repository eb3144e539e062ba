/*
 * Drives a first Facebook login from the main screen's login dialog under Robolectric. The main
 * looper is polled until AccountSession reports a login. The test then checks the user record that
 * Servers.api stored and the say-hi page the program starts next. Servers start once per class,
 * the image setup runs before each test and the session is cleared after each, so every test
 * begins logged out.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.activity.MainActivity;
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

import app.dialog.LoginDialog;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** A logged-out user picks Facebook in the main screen's login dialog; the Graph "me" profile feeds the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the whole class; the user lookup and the say-hi list below both read
        // from Servers.api.
        Servers.start();
    }

    @Before
    public void passTheLaunchScreen() {
        // MainActivity is built directly, so the launch screen never runs; its image setup is done
        // here before each test instead.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // AccountSession is a singleton that outlives each test, so without this the next test
        // would start already logged in.
        AccountSession.getInstance().clearSessionData();
    }

    @Test
    public void facebookFirstLoginRegistersWithTheGraphProfileThenListsSayHiAnchors() throws Exception {
        // With this extra the activity shows the login dialog on start, which the assertion below
        // depends on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("show_login_dialog", true);
        // setup() takes the activity through create, start and resume, so the dialog is shown by
        // the time the next line looks for it.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        // Picking the first option starts the login whose stored provider is asserted below as
        // facebook.com.
        dialog.findViewById(R.id.login_first_option).performClick();
        // Polls at most 300 times, 50 ms apart (about 15 seconds), and runs queued main-thread
        // work each round so the login's callbacks can land; it stops early once the session is
        // logged in.
        for (int i = 0; i < 300 && !AccountSession.getInstance().isLoggedIn(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // Fails here if the login did not finish within the polling budget.
        assertTrue(AccountSession.getInstance().isLoggedIn());
        String me = AccountSession.getInstance().getUserIdString();
        // Finds the server's record by the session's user id; get() throws if no such record
        // exists.
        JsonObject stored = Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(me)).findFirst().get();
        assertEquals("facebook.com", stored.get("provider").getAsString());
        // The avatar is built from the id that the "me" answer carries; name and gender are not in the token.
        assertTrue(stored.get("avatar").getAsString().matches("http://graph\\.facebook\\.com/\\d+/picture\\?type=large"));
        // The username is generated as guest followed by digits, because the profile gives no
        // name.
        assertTrue(stored.get("username").getAsString().matches("guest\\d+"));
        assertEquals(10, stored.get("gender").getAsInt());
        Intent next;
        // Drains the started-activity queue until an intent with fragment_path say_hi turns up;
        // other screens started on the way are skipped, and null means the queue ran out.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !"say_hi".equals(next.getStringExtra("fragment_path")));
        assertNotNull(next);
        // The say-hi intent is started by hand, because Robolectric only records started intents
        // and does not launch them.
        FragmentContainer2 sayHi = Robolectric.buildActivity(FragmentContainer2.class, next).setup().get();
        RecyclerView anchors = sayHi.findViewById(R.id.recycler_view);
        // Same 15-second budget, this time waiting until the list has an adapter with at least one
        // anchor.
        for (int i = 0; i < 300 && (anchors.getAdapter() == null || anchors.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // the page's list is the one the list base class binds
        assertTrue(anchors.getAdapter().getItemCount() > 0);
    }
}
