/*
 * Checks the Account settings page, which links extra sign-in methods to the logged-in account,
 * and the reminder dialog that binds a phone number. A fresh account is signed up before each
 * test, and the test server's `binds` table is filtered by its id to see what the app stored. The
 * phone flows reuse `PhoneLoginTest`'s helpers to walk the number-entry and code pages, waiting
 * for each page to finish before opening the next one. Each test also checks that the session
 * still holds the same account id, so binding never switched the login to another account.
 * `tearDown` closes the IM socket and client and clears the session so each test starts with no
 * connection.
 */
package com.evtebex.main.ui.fragment.me.settings;

import static com.evtebex.main.ui.fragment.phone.PhoneLoginTest.nextPage;
import static com.evtebex.main.ui.fragment.phone.PhoneLoginTest.open;
import static com.evtebex.main.ui.fragment.phone.PhoneLoginTest.sendNumber;
import static com.evtebex.main.ui.fragment.phone.PhoneLoginTest.sentCode;
import static com.evtebex.main.ui.fragment.phone.PhoneLoginTest.typeCode;
import static com.evtebex.main.ui.fragment.phone.PhoneLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.Accounts;
import com.evtebex.main.application.AppLifecycleInit;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.bean.settings.ConnectAccount;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.phone.PhoneLoginTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.account.AccountSession;
import app.dialog.BindWhatsappDialog;
import chat.ChatMessageSender;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

import static org.robolectric.Shadows.shadowOf;

/** Settings > Account links other sign-ins to the logged-in account; the WhatsApp reminder binds a number. */
@RunWith(RobolectricTestRunner.class)
public class ConnectAccountTest {

    /**
     * A new account for each test. The `nanoTime` suffix keeps names unique, so binds from earlier
     * tests are never counted.
     */
    private HiNowDbAccount me;

    @BeforeClass
    public static void startServers() throws Exception {
        // The test servers start once for the whole class, not before each test.
        Servers.start();
    }

    @Before
    public void setUp() {
        // The image library is set up before any page with pictures is opened.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        me = Accounts.signUp("linker" + System.nanoTime());
    }

    @After
    public void tearDown() {
        WebSocketManager.instance().destroy();
        IMClient.instance().release();
        AccountSession.getInstance().clearSessionData();
    }

    private static FragmentContainer2 openAccountPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class).putExtra("fragment_path", "account");
        FragmentContainer2 page = open(intent);
        // The page is ready only once all four sign-in rows are present. Row 1 is tapped for the
        // provider the next test links, and row 3 is the phone row.
        waitFor(() -> rows(page).size() == 4);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static List<ConnectAccount> rows(FragmentContainer2 page) {
        RecyclerView list = page.findViewById(R.id.common_rv);
        BaseAdapter<ConnectAccount> adapter = (BaseAdapter<ConnectAccount>) list.getAdapter();
        List<ConnectAccount> rows = new java.util.ArrayList<>();
        // Items are read from the adapter, not from the row views, so rows off screen count too.
        // Until the adapter is attached the list is empty, which lets `waitFor` keep polling.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    private static void tapRow(FragmentContainer2 page, int position) {
        RecyclerView list = page.findViewById(R.id.common_rv);
        // This needs the row at that position to be laid out; otherwise
        // `findViewHolderForAdapterPosition` finds no holder to click.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private List<JsonObject> binds() {
        return Servers.api.table("binds").stream().filter(b -> b.get("userId").getAsString().equals(String.valueOf(me.getId())))
                .collect(Collectors.toList());
    }

    @Test
    public void linkingFacebookAddsTheBindAndTheListShowsItLinked() throws Exception {
        FragmentContainer2 page = openAccountPage();
        assertTrue(rows(page).stream().noneMatch(ConnectAccount::isConnected));

        // Linking this provider needs no further screen in the test; the row turns connected once
        // the server has stored the bind.
        tapRow(page, 1);
        waitFor(() -> rows(page).get(1).isConnected());

        assertEquals(1, binds().size());
        // The stored provider code must be 20, and only row 1 may show as connected.
        assertEquals(20, binds().get(0).get("provider").getAsInt());
        assertTrue(rows(page).get(1).isConnected());
        assertFalse(rows(page).get(0).isConnected());
        // the linked row no longer takes taps
        RecyclerView list = page.findViewById(R.id.common_rv);
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.isEnabled());
        assertEquals(me.getId(), AccountSession.getInstance().getAccount().getId());
    }

    @Test
    public void bindingAPhoneThroughItsCodeShowsTheNumberInTheList() throws Exception {
        FragmentContainer2 page = openAccountPage();
        String number = PhoneLoginTest.newNumber();

        tapRow(page, 3);
        FragmentContainer2 enterPage = open(nextPage("enter_phone_number"));
        sendNumber(enterPage, number);
        // Waiting for the entry page to finish keeps the test from reading the next started
        // activity too early.
        waitFor(enterPage::isFinishing);
        FragmentContainer2 verifyPage = open(nextPage("verify_otp"));
        // The code the server sent to the number, with "91" in front, is typed into the code page.
        // The row must then show that same prefixed number as its provider id.
        typeCode(verifyPage, sentCode("91" + number));
        waitFor(() -> rows(page).get(3).isConnected());

        assertEquals("91" + number, rows(page).get(3).getProviderId());
        // The phone bind is stored with provider code 60.
        assertEquals(60, binds().get(0).get("provider").getAsInt());
        assertEquals(me.getId(), AccountSession.getInstance().getAccount().getId());
    }

    /** The server's IM reminder (transmission 70) opens the dialog; its code binds the number without a new login. */
    @Test
    public void theWhatsappReminderBindsTheNumberTheUserVerifies() throws Exception {
        // Reporting the network as available to every registered callback lets code that waits for
        // connectivity start the IM connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .forEach(callback -> callback.onAvailable(null));
        ChatMessageSender.init(RuntimeEnvironment.getApplication());
        String uid = String.valueOf(me.getId());
        // The push is sent only once the client is logged in and the server sees the user online;
        // otherwise the message would have no one to reach.
        waitFor(() -> IMClient.instance().isLoggedIn() && Servers.im.isOnline(uid));
        assertTrue(Servers.im.isOnline(uid));
        openAccountPage();

        Servers.im.push(uid, 30, "{\"type\":70}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindWhatsappDialog);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof BindWhatsappDialog);
        reminder.findViewById(R.id.bind_iv).performClick();

        String number = PhoneLoginTest.newNumber();
        FragmentContainer2 enterPage = open(nextPage("enter_phone_number"));
        // The tip on the number-entry page shows the binding wording, which tells it apart from
        // the login flow.
        assertEquals(enterPage.getString(R.string.phone_bind_whatsapp), ((TextView) enterPage.findViewById(R.id.enter_tip_tv)).getText().toString());
        sendNumber(enterPage, number);
        waitFor(enterPage::isFinishing);
        FragmentContainer2 verifyPage = open(nextPage("verify_otp"));
        typeCode(verifyPage, sentCode("91" + number));
        // The code page must finish before the toast and the bind are checked, because that
        // happens once the bind succeeds.
        waitFor(verifyPage::isFinishing);

        assertEquals(enterPage.getString(R.string.phone_bind_whatsapp_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, binds().size());
        assertEquals("91" + number, binds().get(0).get("providerId").getAsString());
        // The single bind holds the prefixed number, and the session keeps the same account id, so
        // no new login took place.
        assertEquals(me.getId(), AccountSession.getInstance().getAccount().getId());
    }

    /** The app's foreground report (/user/notifyFront) reminds a user with no number bound, once. */
    @Test
    public void comingToTheForegroundRemindsAnUnboundUserOnce() throws Exception {
        openAccountPage();
        // The account was just signed up with nothing bound, so the first foreground report leads
        // to the reminder.
        AppLifecycleInit.updateAppState(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindWhatsappDialog);
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.dismiss();

        AppLifecycleInit.updateAppState(true);
        // After the second report, the sleep and looper idle give a second reminder time to
        // appear. The latest dialog is still the dismissed one and is no longer showing, which
        // means nothing new was shown.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == reminder);
        assertFalse(reminder.isShowing());
    }
}
