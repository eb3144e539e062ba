/*
 * Drives the VIP purchase page under Robolectric against the test servers, and checks both the
 * app's account and the server's record. Each test goes through buyFirstSku. It waits for the buy
 * button, taps it and confirms the dialog, then hands that dialog back so the test can read its
 * message or wait for a newer dialog to replace it. One test expects the diamonds spent and the
 * VIP flag set. The other expects a second dialog that leads to the diamond store, with nothing
 * charged.
 */
package com.evtebex.main.ui.activity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import android.app.AlertDialog;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.me.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.R;

/** VIP bought with diamonds, and the not-enough-diamonds answer (4001) leading to the store. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    /** Opens the VIP page and confirms buying its first sku; returns the dialog shown afterwards. */
    private static AlertDialog buyFirstSku() throws Exception {
        AppNavigator.openBuyVip(Me.caller());
        BuyVipActivity activity = Me.started();
        View buy = activity.findViewById(R.id.buy_tv);
        // The wait fails the test if the buy button never turns visible, so the tap below only
        // runs on a shown button.
        Me.waitFor(() -> buy.getVisibility() == View.VISIBLE);
        buy.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is returned so a caller can tell it apart from any dialog the
        // purchase answer opens later.
        return confirm;
    }

    @Test
    public void buyingVipWithDiamondsMakesTheAccountVip() throws Exception {
        HiNowDbAccount me = Me.logIn(1000, 0);
        AlertDialog confirm = buyFirstSku();
        assertEquals("Pay 300 diamonds for 1 months of VIP?", shadowOf(confirm).getMessage().toString());
        Me.waitFor(() -> AccountSession.getInstance().getAccount().isNewVip());
        // 700 is the 1000 passed to the login less the 300 the confirm message quotes; the app
        // keeps the balance as a string, while the server's record is read as a number.
        assertEquals("700", AccountSession.getInstance().getAccount().getDiamond());
        assertTrue(Me.server(me).get("newVip").getAsBoolean());
        assertEquals(700, Me.num(Me.server(me), "diamond"));
    }

    @Test
    public void notEnoughDiamondsOffersTheDiamondStore() throws Exception {
        HiNowDbAccount me = Me.logIn(100, 0);
        AlertDialog confirm = buyFirstSku();
        // The store offer is a new dialog, so the test waits until the latest dialog is no longer
        // the confirm that buyFirstSku returned, and only then reads it.
        Me.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.diamonds_insufficient_tip),
                shadowOf(store).getMessage().toString());
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentContainer2.class.getName(), next.getComponent().getClassName());
        assertEquals("diamond", next.getStringExtra("fragment_path"));
        assertFalse(AccountSession.getInstance().getAccount().isNewVip());
        // The server still holds the 100 given at login, so the refused purchase charged nothing
        // and set no VIP flag.
        assertEquals(100, Me.num(Me.server(me), "diamond"));
    }
}
