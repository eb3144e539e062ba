/*
 * Exercises the points page, where points are traded for diamonds once the exchange-policy box is
 * ticked. tapSku opens the page, waits for its two skus, sets the checkbox, lays out the list and
 * taps one row, leaving any dialog or toast for the test to handle. The tests cover a successful
 * exchange, the toast refusal when the box is unticked, and the insufficient-points dialog that
 * opens the points page again. A further test opens the page with no account in the session.
 */
package com.evtebex.main.ui.activity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** Exchanging points for diamonds, and the not-enough-points answer (4000). */
@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    /** Opens the points page and taps the sku at the position; returns the page. */
    private static PointsActivity tapSku(int position, boolean agreed) throws Exception {
        AppNavigator.openPoints(Me.caller());
        PointsActivity points = Me.started();
        RecyclerView skus = points.findViewById(R.id.points_sku_rv);
        // The tests tap only position 0 or 1, so the wait is for both skus; a shorter list would
        // leave the tapped row without a view holder.
        Me.waitFor(() -> skus.getAdapter() != null && skus.getAdapter().getItemCount() == 2);
        ((CheckBox) points.findViewById(R.id.check_box)).setChecked(agreed);
        // The list gets an exact 320x470 size and a layout pass so that its rows have view holders
        // to click.
        skus.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        skus.layout(0, 0, 320, 470);
        skus.findViewHolderForAdapterPosition(position).itemView.performClick();
        return points;
    }

    @Test
    public void exchangingPointsMovesThemIntoDiamonds() throws Exception {
        HiNowDbAccount me = Me.logIn(5, 150);
        // The box is ticked, so the tap leads to the exchange confirm dialog rather than the
        // policy toast.
        PointsActivity page = tapSku(0, true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The first sku turns 100 points into 10 diamonds: the login's 5 diamonds become 15, and
        // its 150 points become 50.
        Me.waitFor(() -> "15".equals(AccountSession.getInstance().getAccount().getDiamond()));
        assertEquals("50", AccountSession.getInstance().getAccount().getUnconvertiblePoint());
        assertEquals(15, Me.num(Me.server(me), "diamond"));
        assertEquals(50, Me.num(Me.server(me), "unconvertiblePoint"));
    }

    @Test
    public void pointsPageOpensWithNoSignedInAccount() throws Exception {
        // Only the servers are started here, with no login, so the page must build without an
        // account and must not finish itself.
        Servers.start();
        AppNavigator.openPoints(Me.caller());
        PointsActivity points = Me.started();
        assertFalse(points.isFinishing());
    }

    @Test
    public void noExchangeWithoutThePolicyAndTooFewPointsLeadToPointsExchange() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 150);
        // With the box unticked, the tap is answered by the policy toast checked next.
        tapSku(0, false);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.points_agree_with_exchange_policy_tip),
                ShadowToast.getTextOfLatestToast());

        // 1000 points asked, 150 held: the server answers 4000, and the app offers points exchange.
        tapSku(1, true);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The tip is a new dialog, so the test waits until the latest dialog is no longer the
        // confirm before reading it.
        Me.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.points_insufficient_tip), shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirming the tip opens PointsActivity again, the page where points are exchanged.
        assertEquals(PointsActivity.class.getName(), next.getComponent().getClassName());
        // Both balances are unchanged: the refused exchange took no points and gave no diamonds.
        assertEquals(150, Me.num(Me.server(me), "unconvertiblePoint"));
        assertEquals(0, Me.num(Me.server(me), "diamond"));
    }
}
