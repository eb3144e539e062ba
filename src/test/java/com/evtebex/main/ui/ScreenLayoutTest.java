/*
 * Checks on a 720x1280 screen that each list page lays its list out below its toolbar or balance
 * card. Each test signs in through Me, opens a page through AppNavigator and hands the started
 * activity to listBelow, which saves a PNG and compares vertical window coordinates of the two
 * views.
 */
package com.evtebex.main.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtebex.main.ui.fragment.me.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;

/** On a 720x1280 screen each list sits on screen, below its title bar or balance. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutTest {

    @After
    public void tearDown() {
        // Each test signs in, so signing out keeps the next test's state its own.
        Me.logOut();
    }

    /**
     * Returns the view's top and bottom in window coordinates, for example {112, 1280} for a list
     * running from 112 px to the foot of the screen.
     */
    private static int[] bounds(Activity screen, int id) {
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[1], at[1] + view.getHeight()};
    }

    /** The list starts below the other view and is given some of the screen. */
    private static void listBelow(Activity screen, int list, int above, String name) throws Exception {
        Screens.savePng(screen, name);
        int[] l = bounds(screen, list);
        int[] a = bounds(screen, above);
        // Passes when the list starts at or below the other view's bottom, has positive height and
        // starts above 1280, the screen height; a list at 1280..1400 under a toolbar at 0..112
        // fails only the last check.
        assertTrue(name + " list " + l[0] + ".." + l[1] + " above " + a[0] + ".." + a[1], l[0] >= a[1] && l[1] > l[0] && l[0] < 1280);
    }

    @Test
    public void mallPagerFillsTheScreenBelowItsTabs() throws Exception {
        Me.logIn(0, 0);
        AppNavigator.openMall(Me.caller());
        listBelow(Me.started(), R.id.view_pager_mall, R.id.toolbar, "mall");
    }

    @Test
    public void customerServiceMessagesStartBelowTheTitle() throws Exception {
        Me.logIn(0, 0);
        AppNavigator.openCustomerService(Me.caller());
        listBelow(Me.started(), R.id.message_rv, R.id.toolbar, "customer_service");
    }

    @Test
    public void diamondSkusFollowTheBalance() throws Exception {
        Me.logIn(120, 0);
        AppNavigator.openPage(Me.caller(), "diamond");
        Activity page = Me.started();
        // Waits until the SKU list is visible before its bounds are taken.
        Me.waitFor(() -> page.findViewById(R.id.diamond_sku_rv).getVisibility() == View.VISIBLE);
        listBelow(page, R.id.diamond_sku_rv, R.id.diamonds_layout, "diamond");
    }

    /** The page sizes its header and balance card from the screen width: a 720x1280 phone. */
    @Test
    public void pointSkusFollowTheBalance() throws Exception {
        Me.logIn(0, 500);
        AppNavigator.openPoints(Me.caller());
        Activity page = Me.started();
        Me.waitFor(() -> page.findViewById(R.id.points_sku_rv).getVisibility() == View.VISIBLE);
        listBelow(page, R.id.points_sku_rv, R.id.points_layout, "points");
    }
}
