/*
 * Two Robolectric tests cover the update prompt, using the Me helpers to log in, open the settings
 * page and wait. The first test edits the server's first update row in place into a forced update
 * with the highest possible version code. It then taps check-update in settings and expects a
 * dialog with the row's message that cannot be cancelled. The saved fields are written back in a
 * finally block. The second test passes a server error with code 3200 through ExceptionHandler and
 * expects the settings update tip as a dialog. It then checks that the dialog's positive button
 * starts a VIEW intent whose data names the app's package.
 */
package com.evtebex.main.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.ui.fragment.me.Me;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** A forced update from /updateInfo, and the server's "please update" code 3200. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @After
    public void tearDown() {
        // Runs after each test, so the next test's Me.logIn starts from a logged-out state.
        Me.logOut();
    }

    @Test
    public void aForcedUpdateFromCheckUpdateShowsADialogThatCannotBeDismissed() throws Exception {
        Me.logIn(0, 0);
        JsonObject update = Servers.api.table("update").get(0);
        // A deep copy of the row's fields, taken before the edits below change the row in place.
        JsonObject saved = update.deepCopy();
        // Integer.MAX_VALUE is above any installed version code, so the server's version is always
        // newer.
        update.addProperty("versionCode", Integer.MAX_VALUE);
        update.addProperty("forceUpdate", true);
        update.addProperty("updateMessage", "new calls");
        update.addProperty("storeUrl", "https://store.example/app");
        try {
            AppNavigator.openPage(Me.caller(), "settings");
            FragmentContainer2 settings = Me.started();
            settings.findViewById(R.id.check_update_layout).performClick();
            Me.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("new calls", shadowOf(dialog).getMessage().toString());
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            // Runs in finally, so the row gets its saved values back even when an assertion above
            // fails and later tests read the original update row.
            for (String key : saved.keySet()) update.add(key, saved.get(key));
        }
    }

    @Test
    public void code3200AsksForTheUpdateAndOpensTheStore() throws Exception {
        Me.logIn(0, 0);
        AppNavigator.openPage(Me.caller(), "settings");
        Me.started();
        // The conversion returns an exception that keeps the code. The dialog it leads to is read
        // right after, with no looper idle in between.
        ExceptionHandler.ResponseException e = ExceptionHandler.toResponseException(new ExceptionHandler.ServerException(3200, "", null));
        assertEquals(3200, e.getCode());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_update_tip), shadowOf(dialog).getMessage().toString());
        // The store is opened by the dialog's positive button. Idling lets the started intent be
        // recorded before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("tv.hinow.mobile"));
    }
}
