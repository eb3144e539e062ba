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

import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** J16 as the user sees it: the profile's Gifts tab, its menu to Report/Block and its bottom bar to the chat. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class UserProfileScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String anchorId;

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /** An anchor of this test's own that has received two gifts, counted 2 and 3. */
    @Before
    public void addAnchor() {
        new FrescoInit().initialize(app);
        anchorId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L));
        JsonObject anchor = new JsonObject();
        anchor.addProperty("userId", anchorId);
        anchor.addProperty("serial", anchorId);
        anchor.addProperty("username", "Gina" + anchorId);
        anchor.addProperty("anchor", true);
        Servers.api.table("users").add(anchor);
        for (int count = 2; count <= 3; count++) {
            JsonObject gift = new JsonObject();
            gift.addProperty("toUserId", anchorId);
            gift.addProperty("name", "Rose");
            gift.addProperty("count", count);
            Servers.api.table("gifts").add(gift);
        }
    }

    @After
    public void logOut() {
        AccountSession.getInstance().clearSessionData();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private FragmentActivity openProfile() throws InterruptedException {
        return openProfile(anchorId, "Gina" + anchorId);
    }

    private FragmentActivity openProfile(String uid, String username) throws InterruptedException {
        AppNavigator.openUserProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get(), uid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        waitFor(() -> Screens.visibleText(profile).contains(username));
        return profile;
    }

    @Test
    public void giftsTabListsTheGiftsAndTheirTotal() throws Exception {
        FragmentActivity profile = openProfile();
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();
        View gifts = ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.view_pager)).getChildAt(2);
        RecyclerView list = gifts.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5", ((TextView) gifts.findViewById(R.id.gift_total)).getText().toString());
        Screens.savePng(profile, "profile_gifts");
    }

    @Test
    public void menuReachesReportForAUserWithoutVip() throws Exception {
        Accounts.signUp("Viewer");
        FragmentActivity profile = openProfile();
        View card = profile.findViewById(R.id.guardian_layout);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        Screens.savePng(profile, "profile");
        // The guardian card: its icon beside its word, and the name row's chips and icons clear of it.
        Rect word = bounds(profile.findViewById(R.id.empty_text));
        assertEquals(profile.getString(R.string.profile_guardian), ((TextView) profile.findViewById(R.id.empty_text)).getText().toString());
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
        items.measure(0, 0);
        items.layout(0, 0, 400, 400);
        assertEquals(2, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals("report_item", report.getStringExtra("fragment_path"));
    }

    @Test
    public void anotherUsersProfileShowsItsIdAndSaysHiIntoTheChat() throws Exception {
        HiNowDbAccount other = Accounts.signUp("Olga");
        // A picture, as the chat keeps no message from a sender without one.
        Servers.api.table("users").stream().filter(u -> other.getUserId().equals(u.get("userId").getAsString()))
                .findFirst().get().addProperty("avatar", "/data/static/avatar/olga.png");
        Accounts.signUp("Viewer");
        FragmentActivity profile = openProfile(other.getUserId(), "Olga");
        Screens.savePng(profile, "profile_other");
        assertTrue(other.getSerial() != null && Screens.visibleText(profile).contains("ID:" + other.getSerial()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bottom_layout).getVisibility());

        ((View) profile.findViewById(R.id.tag_text).getParent()).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(TextChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
