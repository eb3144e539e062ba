/*
 * Checks the daily check-in dialog that AppNavigator.openMain brings up for a logged-in user. The
 * cases are a newVip check-in that adds points, the dialog's texts and buttons, a refusal that
 * leads to the diamond store, and no second offer on the same day. openMain waits for the
 * CheckInDialog, texts collects every TextView's text under a view so that assertions can match
 * what is shown, and checkIns counts the server's check-in rows for one user. After each test the
 * check_in_date preference is reset.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;
import com.evtebex.main.ui.fragment.me.money.DiamondFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSession;
import app.util2.AppNavigator;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** The daily check-in that the main screen offers a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {

    @After
    public void tearDown() {
        Me.logOut();
        // The app's preferences outlive one test's app in this JVM; a new device has no check-in date.
        PreferenceManager.getInstance().put("check_in_date", "");
    }

    /** The main screen as the program opens it for a logged-in user; it asks for the check-in info. */
    private static Dialog openMain() throws Exception {
        // The dialog appears only after the main screen has fetched the check-in info, hence the
        // wait for it.
        AppNavigator.openMain(Me.caller(), false);
        Me.started();
        Me.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Walks the view tree depth first, adding each TextView's text to into in tree order, and
     * returns the same list; for example, a layout holding "Day 1" and then "+10" yields ["Day 1",
     * "+10"].
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Compares the row's userId with the account id as a string, because the table stores ids as
     * strings.
     */
    private static long checkIns(HiNowDbAccount me) {
        return Servers.api.table("checkIns").stream().filter(c -> c.get("userId").getAsString().equals(String.valueOf(me.getId()))).count();
    }

    @Test
    public void aVipChecksInAndGetsTheDaysPointsWithTheBonus() throws Exception {
        // The expected 16 below is this call's 5 plus the +11 that the reward dialog shows.
        HiNowDbAccount me = Me.logIn(0, 5);
        Me.server(me).addProperty("newVip", true);
        Dialog checkIn = openMain();

        checkIn.findViewById(R.id.check_in_button).performClick();
        Me.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PointRewardDialog);
        // The +11 is the day's +10 raised by the +10% bonus that the status line shows for a
        // newVip user.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("+11"));
        // A successful check-in closes the check-in dialog before the reward appears.
        assertFalse(checkIn.isShowing());
        assertEquals(16, Me.num(Me.server(me), "unconvertiblePoint"));
        // Both the server record and the session's cached account must show the new total; the
        // session holds it as a string.
        assertEquals("16", AccountSession.getInstance().getAccount().getUnconvertiblePoint());
        assertEquals(1, checkIns(me));
    }

    @Test
    public void theDialogShowsTheDaysTheStatusAndTheButtonsWord() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        Me.server(me).addProperty("newVip", true);
        Dialog checkIn = openMain();
        // "Day 7" is awaited so that the whole day list has been drawn before it is read.
        Me.waitFor(() -> texts(checkIn.getWindow().getDecorView(), new ArrayList<>()).contains("Day 7"));

        List<String> shown = texts(checkIn.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("Day 1", "+10", "Check in")));
        TextView status = checkIn.findViewById(R.id.status_tv);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Check-in bonus: +10%", status.getText().toString());
        // The tip is hidden in this newVip case; the refusal test expects it to be visible when
        // newVip is not set.
        assertEquals(View.GONE, checkIn.findViewById(R.id.tip_tv).getVisibility());
    }

    @Test
    public void aRefusedCheckInSendsTheUserToTheDiamondStore() throws Exception {
        // No newVip flag here, so the button offers diamonds instead of a check-in.
        HiNowDbAccount me = Me.logIn(0, 0);
        Dialog checkIn = openMain();
        Me.waitFor(() -> "Get diamonds".contentEquals(((TextView) checkIn.findViewById(R.id.check_in_button)).getText()));
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.tip_tv).getVisibility());

        checkIn.findViewById(R.id.check_in_button).performClick();
        // In the refusal case the button opens DiamondFragment and records no check-in.
        assertTrue(Me.page(Me.started()) instanceof DiamondFragment);
        assertEquals(0, checkIns(me));
    }

    @Test
    public void aUserWhoCheckedInTodayIsOfferedNoOther() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        Me.server(me).addProperty("newVip", true);
        openMain().findViewById(R.id.check_in_button).performClick();
        Me.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PointRewardDialog);

        // The same user on a new install: the server refuses a second check-in today (code 1010).
        PreferenceManager.getInstance().put("check_in_date", "");
        // Clears the recorded dialogs, so that the null check below proves that no new dialog
        // opened and does not see the earlier ones.
        ShadowDialog.reset();
        AppNavigator.openMain(Me.caller(), false);
        Me.started();
        // The preference is written again once the main screen has the server's answer, which
        // shows that the check is complete.
        Me.waitFor(() -> !PreferenceManager.getInstance().getString("check_in_date", "").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        // The first check-in is still the only row.
        assertEquals(1, checkIns(me));
    }
}
