/*
 * Taps the settings page's logout button, confirms its dialog and checks that the session ends,
 * the main activity starts and the settings page finishes. The dialog's backup checkbox is only
 * checked to exist and is left as it is.
 */
package com.evtebex.main.ui.fragment.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.activity.MainActivity;
import com.evtebex.main.ui.activity.base.FragmentContainer2;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountSession;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** Settings' logout button and its dialog, without the backup. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @Before
    public void setUp() {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AccountSession.getInstance().clearSessionData();
    }

    @Test
    public void confirmingTheLogoutDialogEndsTheSessionAndReopensMain() {
        // Signing up leaves a logged-in session, which logout has to end.
        Accounts.signUp("leaver" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "settings");
        // `setup()` takes the activity through create, start and resume, so the settings view can
        // be clicked right away.
        FragmentContainer2 settings = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();

        settings.findViewById(R.id.logout_tv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm.findViewById(R.id.back_up_check_box));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(AccountSession.getInstance().isLoggedIn());
        Intent next;
        // Started intents that have no component are skipped; the first one that names a class
        // must be the main activity.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
