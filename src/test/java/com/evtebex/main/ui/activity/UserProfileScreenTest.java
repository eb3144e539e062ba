/*
 * Opens UserProfileActivity for an anchor added to the server and checks, through the views, the
 * Gifts tab, the guardian card, the menu leading to Report and the bottom bar leading to the chat.
 * Before each test a new anchor row with a random id goes into the server's users table. A test
 * signs in with Accounts.signUp and opens a profile with openProfile, which goes through
 * AppNavigator and waits until the username is on screen. giftsTab then selects the third tab and
 * waits for its list to hold a given count.
 */
package com.evtebex.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.Accounts;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** A user's profile as the user sees it: its Gifts tab, its menu to Report/Block and its bottom bar to the chat. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class UserProfileScreenTest {
    /**
     * The Robolectric application, whose shadow records started activities and shown popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Id of this test's anchor, also used as its serial and inside its username, so openProfile
     * can wait for the name.
     */
    private String anchorId;

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /** An anchor of this test's own. */
    @Before
    public void addAnchor() {
        new FrescoInit().initialize(app);
        // Random id below 1,000,000,000: the remainder keeps the dividend's sign, so Math.abs
        // folds negatives, e.g. -1234567891234 % 1_000_000_000 = -567891234, giving 567891234.
        anchorId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L));
        JsonObject anchor = new JsonObject();
        anchor.addProperty("userId", anchorId);
        anchor.addProperty("serial", anchorId);
        anchor.addProperty("username", "Gina" + anchorId);
        anchor.addProperty("anchor", true);
        // Added straight to the server's users table, so the app loads the anchor as it would any
        // other user.
        Servers.api.table("users").add(anchor);
    }

    /** A gift bought for the anchor by the signed-in user, as the app's gift panel asks for it. */
    private void sendGift(String giftId, int amount) {
        // Blocks the test thread until the first result, so the gift is recorded on the server
        // before the profile is opened.
        ApiClient.apiService.sendGift("chat", "", anchorId, giftId, amount)
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
    }

    /** The Gifts tab of an open profile, once its list holds the given number of gifts. */
    private static View giftsTab(FragmentActivity profile, int gifts) throws InterruptedException {
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tab_layout);
        // Index 2 is the Gifts tab, and the pager's child at the same index is read as its page.
        tabs.getTabAt(2).view.performClick();
        // The user scrolls the header up, so the tab's gifts are on the screen.
        ((com.google.android.material.appbar.AppBarLayout) profile.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        View tab = ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.view_pager)).getChildAt(2);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // waitFor gives up without failing, so the count is asserted again after it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == gifts);
        assertEquals(gifts, list.getAdapter().getItemCount());
        return tab;
    }

    @After
    public void logOut() {
        AccountSession.getInstance().clearSessionData();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, 50 ms apart, about 15 s; it returns quietly when the condition never
        // holds, leaving the check to the caller.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle runs what was posted while the last check ran.
        ShadowLooper.idleMainLooper();
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, so views in different parents can be compared directly.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private FragmentActivity openProfile() throws InterruptedException {
        return openProfile(anchorId, "Gina" + anchorId);
    }

    private FragmentActivity openProfile(String uid, String username) throws InterruptedException {
        // The navigator is given a bare FragmentActivity; the intent it starts is captured and the
        // profile is built from it, so the extras are exactly what AppNavigator put in.
        AppNavigator.openUserProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get(), uid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // Returns once the username shows, as the profile fills in from the server.
        waitFor(() -> Screens.visibleText(profile).contains(username));
        return profile;
    }

    @Test
    public void giftsTabShowsWhatAnAnchorReceivedAndWhatAUserSent() throws Exception {
        // A user buys her a Rose, two Crowns, then one more Crown.
        HiNowDbAccount giver = Accounts.signUp("Giver");
        // A diamond balance of 310 is written onto the giver's server row before the gifts are
        // bought.
        Servers.api.table("users").stream().filter(u -> giver.getUserId().equals(u.get("userId").getAsString()))
                .findFirst().get().addProperty("diamond", "310");
        sendGift("g1", 1);
        sendGift("g2", 2);
        // g1 once, then g2 twice and once more: two entries, x1 and x3, and 1 + 3 = 4 in all.
        sendGift("g2", 1);

        // Her tab: "Received", one entry per gift with its count summed, 4 in all.
        FragmentActivity profile = openProfile();
        View gifts = giftsTab(profile, 2);
        assertEquals(profile.getString(R.string.profile_gift_receive), ((TextView) gifts.findViewById(R.id.gift_label)).getText().toString());
        assertEquals("4", ((TextView) gifts.findViewById(R.id.gift_total)).getText().toString());
        List<String> shown = Screens.visibleText(profile);
        assertTrue(shown.toString(), shown.contains("x1") && shown.contains("x3"));
        Screens.savePng(profile, "profile_gifts");
        // The toolbar's bottom must not reach below the tab layout's top.
        assertTrue("title bar over the tabs", bounds(profile.findViewById(R.id.toolbar)).bottom <= bounds(profile.findViewById(R.id.tab_layout)).top);

        // His tab: "Sent", the same gifts.
        FragmentActivity his = openProfile(giver.getUserId(), "Giver");
        View sent = giftsTab(his, 2);
        assertEquals(his.getString(R.string.profile_gift_send), ((TextView) sent.findViewById(R.id.gift_label)).getText().toString());
        assertEquals("4", ((TextView) sent.findViewById(R.id.gift_total)).getText().toString());
        Screens.savePng(his, "profile_gifts_sent");
    }

    @Test
    public void menuReachesReportForAUserWithoutVip() throws Exception {
        // The viewer signs in without VIP, so the VIP icon must stay gone.
        Accounts.signUp("Viewer");
        FragmentActivity profile = openProfile();
        View card = profile.findViewById(R.id.guardian_layout);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        Screens.savePng(profile, "profile");
        // The guardian card: its icon beside its word, and the name row's chips and icons clear of it.
        Rect word = bounds(profile.findViewById(R.id.empty_text));
        assertEquals(profile.getString(R.string.profile_guardian), ((TextView) profile.findViewById(R.id.empty_text)).getText().toString());
        // The card's avatar must not overlap its word, the word must lie inside the card, and the
        // row holding the title count must not overlap the card.
        assertFalse("icon over the word", Rect.intersects(bounds(profile.findViewById(R.id.guardian_avatar_iv)), word));
        assertTrue("word outside its card", bounds(card).contains(word));
        assertFalse("name row over the card", Rect.intersects(bounds((View) profile.findViewById(R.id.title_count_text).getParent()), bounds(card)));
        View menu = profile.findViewById(R.id.menu_iv);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.vip_icon).getVisibility());

        menu.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        RecyclerView items = popup.getContentView().findViewById(R.id.menu_rv);
        // measure(0, 0) passes UNSPECIFIED specs; the layout to 400x400 makes the RecyclerView
        // bind its items, without which findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        items.layout(0, 0, 400, 400);
        // Two entries for a viewer without VIP, and the first opens the report page.
        assertEquals(2, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        // The started intent names report_item as its fragment_path.
        assertEquals("report_item", report.getStringExtra("fragment_path"));
    }

    @Test
    public void anotherUsersProfileShowsItsIdAndSaysHiIntoTheChat() throws Exception {
        HiNowDbAccount other = Accounts.signUp("Olga");
        // A picture, as the chat keeps no message from a sender without one.
        Servers.api.table("users").stream().filter(u -> other.getUserId().equals(u.get("userId").getAsString()))
                .findFirst().get().addProperty("avatar", "/data/static/avatar/olga.png");
        // The viewer signs up after Olga, so the viewer is the account signed in when Olga's
        // profile opens.
        Accounts.signUp("Viewer");
        FragmentActivity profile = openProfile(other.getUserId(), "Olga");
        Screens.savePng(profile, "profile_other");
        // The serial must be set and shown as "ID:" followed by it.
        assertTrue(other.getSerial() != null && Screens.visibleText(profile).contains("ID:" + other.getSerial()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bottom_layout).getVisibility());

        ((View) profile.findViewById(R.id.tag_text).getParent()).performClick();
        // Waits until an activity start is recorded, then takes it; it must be the text chat.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(TextChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
