/*
 * Checks three pages reached from Settings: feedback, the privacy page's hidden-mode item and the
 * block list. Each test opens Settings through AppNavigator, taps a row and reads the server
 * tables the page writes, matching rows by the signed-in account's id. tearDown logs out after
 * each test. The feedback test removes the row it caused, and the block-list test relies on
 * unblocking to empty its own rows.
 */
package com.evtebex.main.ui.fragment.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** The settings pages reached from Settings: feedback, privacy's hidden mode, the block list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    /** Opens Settings and taps the row; returns the sub-page's container. */
    private static FragmentContainer2 fromSettings(int row) throws Exception {
        // Navigation goes through AppNavigator, as in the app, so the Settings screen and then the
        // tapped row's page are each started in turn.
        AppNavigator.openPage(Me.caller(), "settings");
        FragmentContainer2 settings = Me.started();
        settings.findViewById(row).performClick();
        return Me.started();
    }

    @Test
    public void feedbackIsStoredOnTheServerAndClosesThePage() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        FragmentContainer2 page = fromSettings(R.id.feedback_layout);
        ((EditText) page.findViewById(R.id.email_edt)).setText("me@mail.example");
        // With only the email typed, submit must still be off; it turns on once the content is
        // filled in.
        assertFalse(page.findViewById(R.id.submit_tv).isEnabled());
        ((EditText) page.findViewById(R.id.content_edt)).setText("calls drop");
        page.findViewById(R.id.submit_tv).performClick();
        // The page finishing is the sign that the submission went through.
        Me.waitFor(page::isFinishing);

        JsonObject row = Servers.api.table("feedback").stream()
                .filter(f -> String.valueOf(me.getId()).equals(f.get("userId").getAsString())).findFirst().get();
        assertEquals("me@mail.example", row.get("email").getAsString());
        assertEquals("calls drop", row.get("content").getAsString());
        // Removes this test's row from the shared feedback table.
        Servers.api.table("feedback").remove(row);
    }

    @Test
    public void hiddenModeOnSendsToTheVipPageAndOffIsSavedOnTheServer() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        FragmentContainer2 page = fromSettings(R.id.privacy_layout);
        // For a user who is not hidden, confirming the fourth item's dialog must open the VIP page
        // rather than save anything.
        page.findViewById(R.id.fourth_item_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Activity vip = Me.started();
        assertEquals("vip_center", vip.getIntent().getStringExtra("fragment_path"));
        // The server flag is still false: turning the mode on was not stored.
        assertFalse(Me.server(me).get("hidden").getAsBoolean());

        // A hidden user turns it off: the server and the session follow.
        Me.server(me).addProperty("hidden", true);
        // Both the server row and the local session must say hidden before the tap, so the tap is
        // a turn-off.
        AccountSession.getInstance().updateHidden(true);
        Thread.sleep(1001); // the item takes one tap a second
        page.findViewById(R.id.fourth_item_view).performClick();
        // Waits on the session first, then checks that the server row followed.
        Me.waitFor(() -> !AccountSession.getInstance().getAccount().isHidden());
        assertFalse(Me.server(me).get("hidden").getAsBoolean());
    }

    @Test
    public void unblockingFromTheBlockListRemovesTheRowHereAndOnTheServer() throws Exception {
        // The first account becomes the blocked user; it is logged out so the second can sign in
        // as the one who blocks.
        HiNowDbAccount other = Me.logIn(0, 0);
        Me.logOut();
        HiNowDbAccount me = Me.logIn(0, 0);
        JsonObject block = new JsonObject();
        block.addProperty("from", String.valueOf(me.getId()));
        block.addProperty("to", String.valueOf(other.getId()));
        // The block is written straight into the server table, with both ids as strings, so the
        // list has exactly one row to load.
        Servers.api.table("blocks").add(block);

        FragmentContainer2 privacy = fromSettings(R.id.privacy_layout);
        privacy.findViewById(R.id.third_item_view).performClick();
        FragmentContainer2 page = Me.started();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Me.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A fixed 320 by 470 measure and layout makes the RecyclerView create its item views;
        // without them findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        // A long press on the only row opens the menu dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Chooses position 1 of the menu's list, which the test expects to be the unblock action.
        menu.getListView().performItemClick(null, 1, 1);
        Me.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // No block made by this user may remain on the server.
        assertTrue(Servers.api.table("blocks").stream().noneMatch(b -> b.get("from").getAsString().equals(String.valueOf(me.getId()))));
        // Runs work still posted on the main thread before tearDown logs out.
        ShadowLooper.idleMainLooper();
    }
}
