/*
 * Robolectric test of the Home tab's treasure box for a signed-up user. It polls the window until
 * a clickable TreasureBoxLayout appears, clicks it and waits for the reward dialog. It checks the
 * dialog's text against the points the server stored for the user and the hours derived from the
 * server's box interval. It then checks that the session account holds the same points and that
 * the box is gone.
 */
package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.view.TreasureBoxLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountSession;
import tv.hinow.mobile.Servers;

/** A logged-in user opens the Home tab's treasure box, gets its points and is told the hours until the next. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @After
    public void logOut() {
        // Clears the logged-in account after the test.
        AccountSession.getInstance().setAccount(null);
    }

    /**
     * Depth-first search that returns the first TreasureBoxLayout in child order, or null when
     * there is none.
     */
    private static TreasureBoxLayout find(View view) {
        if (view instanceof TreasureBoxLayout) return (TreasureBoxLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TreasureBoxLayout box = find(((ViewGroup) view).getChildAt(i));
                if (box != null) return box;
            }
        }
        return null;
    }

    @Test
    public void openingTheBoxShowsAndCreditsThePoints() throws Exception {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        HiNowDbAccount me = Accounts.signUp("BoxOpener");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AnchorPrimaryTabFragment()).commitNow();
        TreasureBoxLayout box = null;
        // Searches the whole window again every round, since the box can be added after the first
        // pass. The loop stops once the box exists and can be clicked, or after 300 rounds of
        // about 50 ms.
        for (int i = 0; i < 300 && (box == null || !box.isClickable()); i++) {
            ShadowLooper.idleMainLooper();
            box = find(activity.getWindow().getDecorView());
            Thread.sleep(50);
        }
        assertTrue("box shown and openable", box != null && box.isClickable());

        box.performClick();
        Dialog reward = null;
        for (int i = 0; i < 300 && reward == null; i++) {
            ShadowLooper.idleMainLooper();
            // getLatestDialog is null until a dialog has been shown, which ends the wait once the
            // reward appears.
            reward = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        // The user's row is matched by comparing userId as a string with the account id. get()
        // throws if no row matches, which fails the test.
        JsonObject stored = Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(String.valueOf(me.getId()))).findFirst().get();
        String points = stored.get("unconvertiblePoint").getAsString();
        // textOf joins every TextView's text with '|', so the checks below do not depend on which
        // view holds which line.
        String text = textOf(reward.getWindow().getDecorView());
        assertTrue(text.contains("+" + points));
        // The wait until the next box is named in whole hours, at least one.
        long seconds = Servers.api.table("prices").get(0).get("boxSeconds").getAsLong();
        // Example: boxSeconds 7200 gives hours 2, and the text must read "Open the next box in 2
        // hours.". The next line requires a whole, nonzero number of hours, because the integer
        // division would otherwise drop a remainder and the text could not match.
        long hours = seconds / 3600;
        assertTrue(seconds + " s", hours >= 1 && seconds % 3600 == 0);
        assertTrue(text, text.contains("Open the next box in " + hours + " hours."));
        // Both sides are strings, so the session's points must match the server's text exactly.
        assertEquals(points, AccountSession.getInstance().getAccount().getUnconvertiblePoint());
        assertEquals(View.GONE, box.getVisibility());
    }

    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        // The text is appended in pre-order, each piece followed by '|'. Views that are neither
        // TextViews nor groups add nothing.
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
