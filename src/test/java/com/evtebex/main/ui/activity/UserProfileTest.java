/*
 * These Robolectric tests open a user's profile screen against the test server and check two
 * things: the name and call figures it shows, and buying access to the paid album. The servers
 * start once for the class. Before each test a new anchor row with a random id and one album
 * picture is added to the server's users and albums tables. Each test ends by clearing the
 * session's account. The profile is opened through AppNavigator: the test reads the intent it
 * starts and builds the activity from it. waitFor then runs main-thread tasks until the server's
 * answers show on screen. The album test taps a locked picture and tries the purchase in the blur
 * viewer twice, first with no diamonds and then with 50. It then checks the stored balance and
 * which viewer the picture opens afterwards.
 */
package com.evtebex.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.activity.photo.BlurPictureViewerActivity;
import com.evtebex.main.ui.activity.photo.NormalPictureViewerActivity;
import com.evtebex.main.ui.fragment.profile.ProfileAlbumFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** A user's profile from the server, and its paid album. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * The Robolectric application. Its shadow yields the intents the app starts, and it also
     * resolves string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew by addAnchor before every test. Rows from earlier tests are never removed, so each
     * test looks up its own rows by this id.
     */
    private String anchorId;

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /** An anchor of this test's own, with one album picture and a 30-diamond album price. */
    @Before
    public void addAnchor() {
        new FrescoInit().initialize(app);
        // The remainder keeps the dividend's sign and stays below 1,000,000,000 in size, so
        // Math.abs cannot overflow and the id is 0 to 999,999,999. For example, bits of
        // -123456789012 give a remainder of -456789012, so the id is 456789012.
        anchorId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L));
        JsonObject anchor = new JsonObject();
        anchor.addProperty("userId", anchorId);
        anchor.addProperty("username", "Dora" + anchorId);
        anchor.addProperty("anchor", true);
        anchor.addProperty("profilePrice", "30");
        anchor.addProperty("diamond", "0");
        Servers.api.table("users").add(anchor);
        JsonObject album = new JsonObject();
        album.addProperty("id", "a" + anchorId);
        album.addProperty("userId", anchorId);
        // The picture's URL points into the test server's own files path.
        album.addProperty("url", Servers.api.getUrl() + "/files/none.jpg");
        Servers.api.table("albums").add(album);
    }

    @After
    public void logOut() {
        // A null account ends the session, so the next test's sign-up or profile load starts with
        // nobody signed in.
        AccountSession.getInstance().setAccount(null);
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 s in all, and runs queued main-thread
     * tasks each round so that posted network callbacks are delivered. It does not fail on
     * timeout; the caller's next assertion reports it. The final idle runs tasks posted after the
     * condition turned true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private FragmentActivity openProfile() throws InterruptedException {
        // Under Robolectric this only records the intent. A throwaway FragmentActivity serves as
        // the caller.
        AppNavigator.openUserProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get(), anchorId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        waitFor(() -> Screens.visibleText(profile).contains("Dora" + anchorId));
        return profile;
    }

    /** Taps the profile's "Album" tab. */
    private static void selectAlbumTab(FragmentActivity profile) {
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is found by its label string rather than by its position. Every tab with
            // that label is clicked.
            if (profile.getString(R.string.profile_album).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches the activity's attached fragments and fails the test with an AssertionError if no
     * album fragment is among them.
     */
    private static ProfileAlbumFragment albumTab(FragmentActivity profile) {
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileAlbumFragment) return (ProfileAlbumFragment) f;
        }
        throw new AssertionError("no album tab");
    }

    /** Taps the first album picture and returns the activity that it starts. */
    private Intent tapFirstPicture(FragmentActivity profile) throws InterruptedException {
        ProfileAlbumFragment album = albumTab(profile);
        RecyclerView list = album.getView().findViewById(R.id.recycler_view);
        // Waits for exactly one item, the single album row added in addAnchor.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at 720x720 by hand. Without a layout pass,
        // findViewHolderForAdapterPosition returns null and the click below would fail.
        list.measure(0, 0);
        list.layout(0, 0, 720, 720);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void profileShowsTheUsersNameAndCallFigures() throws Exception {
        // Two calls to the anchor in the server's store, one answered and talked for 125 seconds.
        JsonObject answered = new JsonObject();
        // calledUid ties both rows to this test's anchor.
        answered.addProperty("roomNumber", "default_1_" + anchorId + "_1");
        answered.addProperty("dialingUserId", "1");
        answered.addProperty("calledUid", anchorId);
        answered.addProperty("startTime", 1);
        answered.addProperty("durationSeconds", "125");
        Servers.api.table("rooms").add(answered);
        // The copy keeps the room number but loses startTime and durationSeconds, so it counts as
        // a call that was not answered.
        JsonObject missed = answered.deepCopy();
        missed.remove("startTime");
        missed.remove("durationSeconds");
        Servers.api.table("rooms").add(missed);

        FragmentActivity profile = openProfile();
        List<String> shown = Screens.visibleText(profile);
        assertTrue(shown.toString(), shown.contains("Dora" + anchorId));
        // One answered call out of two gives 50%. 125 seconds shown in whole minutes gives 2.
        assertTrue(shown.toString(), shown.contains("Answer rate: 50%") && shown.contains("Total call time: 2 minutes"));
    }

    @Test
    public void paidAlbumIsLockedUntilBoughtWithEnoughDiamonds() throws Exception {
        Accounts.signUp("Buyer");
        FragmentActivity profile = openProfile();
        selectAlbumTab(profile);
        Intent viewer = tapFirstPicture(profile);
        // While the album is locked, tapping a picture starts the blur viewer rather than the
        // normal one.
        assertEquals(BlurPictureViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(albumTab(profile).getItems().get(0).isLocked());

        Activity blur = Robolectric.buildActivity(BlurPictureViewerActivity.class, viewer).setup().get();
        // No diamonds: the server answers 4001, the user is told so and the album stays locked.
        blur.findViewById(R.id.count_text).performClick();
        // The toast is compared with the resource string, so the check holds in whatever language
        // the resources resolve to.
        String insufficient = app.getString(R.string.diamonds_insufficient);
        waitFor(() -> insufficient.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(insufficient, ShadowToast.getTextOfLatestToast());
        assertTrue(albumTab(profile).getItems().get(0).isLocked());

        // Finds the buyer's row in the server's users table by the session's user id. The
        // assertion below reads this same object after the purchase to see the charged balance.
        JsonObject me = Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString()
                .equals(AccountSession.getInstance().getUserIdString())).findFirst().get();
        // 50 diamonds cover the anchor's price of 30, leaving 50 - 30 = 20, which is checked
        // below.
        me.addProperty("diamond", "50");
        Thread.sleep(1001); // the buy button ignores a second tap within 1 s
        blur.findViewById(R.id.count_text).performClick();
        waitFor(() -> !albumTab(profile).getItems().get(0).isLocked());
        assertFalse(albumTab(profile).getItems().get(0).isLocked());
        assertEquals("20", me.get("diamond").getAsString());
        // Once the album is bought, the same picture opens the normal viewer instead of the blur
        // one.
        assertEquals(NormalPictureViewerActivity.class.getName(), tapFirstPicture(profile).getComponent().getClassName());
    }
}
