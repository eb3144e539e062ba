/*
 * Runs the phone-number login from the main screen's login dialog end to end under Robolectric,
 * against servers started once for the class. Each flow opens MainActivity with show_login_dialog
 * and taps the dialog's fourth option. It then follows started intents by their fragment_path
 * through the number page and the code page, reads the code the server stored in its otps table
 * and presses it on the page's keyboard. Session state lives in AccountSession, which tearDown
 * clears. Tests compare server tables by size or look rows up by a full number that newNumber
 * makes fresh for each test.
 */
package com.evtebex.main.ui.fragment.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import app.dialog.LoginDialog;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/**
 * The main screen's login dialog, option 4: enter a number, get a code from the API
 * replacement (or, when its SMS did not arrive, from the Firebase phone stand-in), type it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @Before
    public void setUp() {
        // Re-initialises Fresco against the application object Robolectric creates for each test.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AccountSession.getInstance().clearSessionData();
    }

    /**
     * At most 300 polls of 50 ms, about 15 seconds; it does not fail on timeout, so callers assert
     * afterwards.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next started screen that shows the given page, skipping others (and other apps). */
    public static Intent nextPage(String page) {
        // Consumes intents from the started queue until one carries the wanted fragment_path;
        // returns null when the queue runs out without a match.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !page.equals(intent.getStringExtra("fragment_path")));
        return intent;
    }

    public static FragmentContainer2 open(Intent intent) {
        // Fails at once when no matching page was started, instead of handing null to Robolectric.
        assertNotNull(intent);
        return Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();
    }

    /** A number no other test uses, without its area code. */
    public static String newNumber() {
        // Keeps the last ten digits of nanoTime. For example, 123456789012345 gives 6789012345,
        // and leading zeros drop, so a value may be shorter.
        return String.valueOf(System.nanoTime() % 10_000_000_000L);
    }

    /** Types the number (the area code comes from the SIM, else +91) and taps next. */
    public static void sendNumber(FragmentContainer2 enterPage, String number) {
        EditText edit = enterPage.findViewById(R.id.phone_number_edt);
        edit.setText(number);
        // The click on next is what asks the server for a code.
        enterPage.findViewById(R.id.next_button).performClick();
    }

    /** Presses the code's digits on the page's own number keyboard. */
    public static void typeCode(FragmentContainer2 verifyPage, String code) {
        RecyclerView keys = verifyPage.findViewById(R.id.keyboard_recycler);
        for (char digit : code.toCharArray()) {
            // Digits 1 to 9 sit at adapter positions 0 to 8 and 0 sits at position 10; position 9
            // is never pressed. For example, '5' maps to '5' minus '1', which is 4.
            int position = digit == '0' ? 10 : digit - '1';
            keys.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Idles after each key so the page handles one digit before the next arrives.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns the first stored code for the full number, or null when none is stored, as after a
     * code has been used.
     */
    public static String sentCode(String fullNumber) {
        return Servers.api.table("otps").stream().filter(x -> x.get("phoneNumber").getAsString().equals(fullNumber))
                .findFirst().map(x -> x.get("otp").getAsString()).orElse(null);
    }

    /** Opens the main screen with its login dialog and picks the phone option: the number page. */
    private static FragmentContainer2 openEnterPageFromMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("show_login_dialog", true);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        dialog.findViewById(R.id.login_fourth_option).performClick();
        // Choosing the phone option starts the enter_phone_number page, which is then built from
        // its intent.
        return open(nextPage("enter_phone_number"));
    }

    /** Opens the main screen with its login dialog, picks the phone option and sends the number. */
    private FragmentContainer2 requestCodeFromMain(String number) throws InterruptedException {
        FragmentContainer2 enterPage = openEnterPageFromMain();
        sendNumber(enterPage, number);
        // The number page finishes when it hands over to the code page, whose intent is opened
        // next.
        waitFor(() -> enterPage.isFinishing());
        return open(nextPage("verify_otp"));
    }

    private String loginByOtp(String number) throws InterruptedException {
        FragmentContainer2 verifyPage = requestCodeFromMain(number);
        // The otps table keys on the full number, with 91 in front.
        typeCode(verifyPage, sentCode("91" + number));
        waitFor(() -> AccountSession.getInstance().isLoggedIn());
        assertTrue(AccountSession.getInstance().isLoggedIn());
        // The user id string lets callers compare accounts and look up their server rows.
        return AccountSession.getInstance().getUserIdString();
    }

    private static JsonObject storedUser(String userId) {
        return Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(userId)).findFirst().get();
    }

    /** A finger's tap on the view's centre: a disabled view takes the touch without clicking. */
    private static void tap(View view) {
        // Both events share the down time, 50 ms apart. They go through the touch path because
        // performClick calls the listener whatever the enabled state.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Next starts off, so a tap on an empty number asks /sendOtp nothing and opens no code page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextIsOffUntilANumberIsTyped() throws Exception {
        FragmentContainer2 enterPage = openEnterPageFromMain();
        TextView next = enterPage.findViewById(R.id.next_button);
        Screens.savePng(enterPage, "enter_phone_number");
        // Counts stored codes now, so the check below can prove the tap sent no request.
        int otps = Servers.api.table("otps").size();

        assertFalse(next.isEnabled());
        tap(next);
        // Gives any request started by the tap time to reply before the looper runs its callbacks.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(otps, Servers.api.table("otps").size());
        assertFalse(enterPage.isFinishing());
        // Null means no code page was started.
        assertNull(nextPage("verify_otp"));

        // The same tap sends a typed number.
        String number = newNumber();
        ((EditText) enterPage.findViewById(R.id.phone_number_edt)).setText(number);
        assertTrue(next.isEnabled());
        Screens.savePng(enterPage, "enter_phone_number_typed");
        tap(next);
        // The same touch now sends the number, which shows up as a stored code for it.
        waitFor(() -> sentCode("91" + number) != null);
        assertNotNull(sentCode("91" + number));
    }

    @Test
    public void firstOtpLoginRegistersTheNumberAndOpensSayHi() throws Exception {
        String number = newNumber();
        String me = loginByOtp(number);

        // A first login registers the account with provider custom and providerUid built from
        // "phone:" and the full number.
        assertEquals("custom", storedUser(me).get("provider").getAsString());
        assertEquals("phone:91" + number, storedUser(me).get("providerUid").getAsString());
        assertNotNull(nextPage("say_hi"));
        // a code is used once
        assertNull(sentCode("91" + number));
    }

    @Test
    public void returningNumberLogsIntoItsAccountWithoutRegistering() throws Exception {
        String number = newNumber();
        String first = loginByOtp(number);
        // Only the local session is cleared; the server keeps the account, and the user count is
        // taken so a second registration would show.
        AccountSession.getInstance().clearSessionData();
        int users = Servers.api.table("users").size();

        String second = loginByOtp(number);

        assertEquals(first, second);
        assertEquals(users, Servers.api.table("users").size());
        // A returning login shows the log-in success toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_log_in_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndKeepsTheCodePage() throws Exception {
        String number = newNumber();
        FragmentContainer2 verifyPage = requestCodeFromMain(number);
        String right = sentCode("91" + number);
        // Picks a code that cannot equal the right one: 222222 if the right code is 111111, else
        // 111111.
        String wrong = right.equals("111111") ? "222222" : "111111";

        typeCode(verifyPage, wrong);
        waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountSession.getInstance().isLoggedIn());
        assertFalse(verifyPage.isFinishing());
        // The right code stays stored, unused, after the wrong attempt.
        assertEquals(right, sentCode("91" + number));
    }

    /** The number asks again on the same channel without using its code: Firebase SMS takes over. */
    @Test
    public void aSecondRequestForAnUnusedCodeFallsBackToFirebaseSms() throws Exception {
        String number = newNumber();
        // The first request leaves its code unused, so the second request for the same number
        // takes the Firebase SMS path.
        requestCodeFromMain(number);

        FragmentContainer2 verifyPage = requestCodeFromMain(number);
        // Waits until no dialog is showing, or none was ever shown, before typing.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The fixed code 123456 is typed; the test expects it to log in through the Firebase path.
        typeCode(verifyPage, "123456");
        waitFor(() -> AccountSession.getInstance().isLoggedIn());

        assertTrue(AccountSession.getInstance().isLoggedIn());
        JsonObject stored = storedUser(AccountSession.getInstance().getUserIdString());
        assertEquals("phone", stored.get("provider").getAsString());
        // An account created this way gets a username of "guest" followed by digits.
        assertTrue(stored.get("username").getAsString().matches("guest\\d+"));
        assertTrue(verifyPage.isFinishing());
    }
}
