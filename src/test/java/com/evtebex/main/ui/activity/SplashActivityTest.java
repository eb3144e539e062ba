/*
 * Launches SplashActivity under Robolectric with the launcher intent plus a link as its data, then
 * follows what it does: which activities it starts, what it saves in preferences, the dialog it
 * shows and the rows it sends to the server. setUp clears the preference keys the splash writes
 * and tearDown clears the account. next() reads started activities in order while skipping the
 * permission request, so each test calls launch first and then reads the results in the order the
 * splash produced them.
 */
package com.evtebex.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.account.AccountSession;
import app.util2.TimeFormatter;
import permission.PermissionGroup;
import prefs.PreferenceHelper;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The launch screen's own work, up to the main screen's intent (MainActivity is not built). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /** The settings store outlives one test's app: start each from a first launch. */
    @Before
    public void setUp() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        for (String key : new String[]{"need_check_dynamic_link", "promotion_channel", "shared_user_serial", "last_check_update_time"}) {
            prefs.put(key, null);
        }
    }

    @After
    public void tearDown() {
        AccountSession.getInstance().setAccount(null);
    }

    private static SplashActivity launch(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent, so the activity starts as a tap on the app icon would
        // start it, with the link added as data.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(Uri.parse(link));
        // setup() runs create, start and resume; idling the looper then runs what the activity
        // posted during them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    /** The next screen started, past the system's permission request. */
    private static Intent next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @Test
    public void deepLinkWhileLoggedOutOpensProfileSavesReferralAndGrantLeadsToMain() throws Exception {
        // A nanoTime serial makes the channel unique, so this run's device report can be told
        // apart from earlier rows on the shared server.
        String serial = "S" + System.nanoTime();
        String channel = "fb_ads_" + serial;
        PreferenceHelper.getInstance().put("gaid", "gaid-" + serial);
        SplashActivity splash = launch("https://hinow.link/user/profilePage.html?id=4242&channel=" + channel + "&sharedUserSerial=" + serial);

        Intent profile = next();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4242", profile.getStringExtra("uid"));
        assertEquals(channel, PreferenceManager.getInstance().getString("promotion_channel", ""));
        assertEquals(serial, PreferenceManager.getInstance().getString("shared_user_serial", ""));

        Screens.allowRequestedPermissions(splash);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default is true, so this passes only when the splash puts show_login_dialog in as
        // false.
        assertFalse(main.getBooleanExtra("show_login_dialog", true));
        assertTrue(splash.isFinishing());

        // The update check and the device report reach the server.
        JsonObject report = null;
        // Polls up to 300 times, 50 ms apart (about 15 s), until the device report with this
        // channel exists and the saved update-check date is today.
        for (int i = 0; i < 300 && (report == null
                || !TimeFormatter.getCurrentDate().equals(PreferenceManager.getInstance().getString("last_check_update_time", ""))); i++) {
            ShadowLooper.idleMainLooper();
            report = Servers.api.table("deviceInfo").stream()
                    .filter(r -> r.get("channel").getAsString().equals(channel)).findFirst().orElse(null);
            Thread.sleep(50);
        }
        assertEquals(TimeFormatter.getCurrentDate(), PreferenceManager.getInstance().getString("last_check_update_time", ""));
        // The advertiser info is sent as the text of a JSON object.
        assertTrue(report.get("advertiserExtinfo").getAsString().startsWith("{"));
    }

    @Test
    public void newerForcedVersionOnTheServerShowsAnUpdatePromptThatCannotBeDismissed() throws Exception {
        JsonObject update = Servers.api.table("update").get(0);
        // The shared update row is changed in place; this copy is written back in finally so later
        // tests see the old values.
        JsonObject saved = update.deepCopy();
        update.addProperty("versionCode", 45165);
        update.addProperty("forceUpdate", true);
        try {
            // Granted before launch, so no permission request stands between the splash and its
            // update check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.CHECK_IN_PERMISSIONS);
            launch("https://hinow.link/");
            AlertDialog prompt = null;
            for (int i = 0; i < 300 && prompt == null; i++) {
                ShadowLooper.idleMainLooper();
                // The prompt may appear only after several looper rounds, so the latest alert
                // dialog is polled for.
                prompt = ShadowAlertDialog.getLatestAlertDialog();
                Thread.sleep(50);
            }
            Application app = RuntimeEnvironment.getApplication();
            // The title is the version string formatted with 45165, and the dialog cannot be
            // cancelled.
            assertEquals(app.getString(R.string.settings_new_version, 45165), shadowOf(prompt).getTitle().toString());
            assertFalse(shadowOf(prompt).isCancelable());
        } finally {
            for (String key : saved.keySet()) update.add(key, saved.get(key));
        }
    }

    @Test
    public void permissionsAllowedInTheSettingsAfterTheAppStartedStillSetUpImages() throws Exception {
        // A new process started without them has no Fresco; this JVM keeps an earlier test's.
        Fresco.shutDown();
        // Clearing the static sIsInitialized flag by reflection makes Fresco count as never
        // initialized, as in a new process.
        Field initialized = Fresco.class.getDeclaredField("sIsInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroup.CHECK_IN_PERMISSIONS);

        SplashActivity splash = launch("https://hinow.link/");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The SimpleDraweeView constructor throws when Fresco was never initialized, so this line
        // fails unless the splash set Fresco up.
        new SimpleDraweeView(splash);
    }

    @Test
    public void deniedPermissionsCloseTheSplashWithoutMain() {
        SplashActivity splash = launch("https://hinow.link/other");
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash asks with request code 2001, and that code is sent back with every permission
        // denied.
        assertEquals(2001, request.requestCode);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(2001, request.requestedPermissions, denied);

        assertTrue(splash.isFinishing());
        // With every permission denied the splash only finishes; no activity with a component is
        // started.
        assertNull(next());
    }

    @Test
    public void deepLinkIsIgnoredWhenLoggedIn() {
        // A blank account is enough to count as logged in.
        AccountSession.getInstance().setAccount(new HiNowDbAccount());
        launch("https://hinow.link/user/profilePage.html?id=4243&channel=other_channel");

        Intent first = next();
        // If anything started, it is not the profile, and the link's channel was not saved over
        // the empty value setUp left.
        assertTrue(first == null || !UserProfileActivity.class.getName().equals(first.getComponent().getClassName()));
        assertEquals("", PreferenceManager.getInstance().getString("promotion_channel", ""));
    }
}
