/*
 * Robolectric tests of the Home tab, AnchorPrimaryTabFragment, run against the local test servers
 * started once per class. Each test hosts the fragment in a bare FragmentActivity and polls with
 * firstAnchorList until a resumed AnchorListFragment's list holds server rows. It then lays that
 * list out, so view holders exist, before clicking. A click is checked through the intent the
 * application recorded as the next started activity instead of a launched screen. Fresco is set up
 * before each test and the session is cleared after it.
 */
package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.activity.base.FragmentContainer2;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.account.AccountSession;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The Home tab builds its tabs from the server and fills the anchor grid and its banners. */
@RunWith(RobolectricTestRunner.class)
public class AnchorListTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once, before any test of the class, since both tests load their rows and banners
        // from these servers.
        Servers.start();
    }

    /** The first list page of the Home tab, once it holds server rows. */
    private static RecyclerView firstAnchorList(Fragment home) throws InterruptedException {
        // Polls up to 300 rounds of about 50 ms, roughly 15 seconds. Each round drains the main
        // looper, so answers posted to it get applied. The tab's list pages sit two levels down,
        // in the child managers of the home fragment's own child fragments.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            for (Fragment sub : home.getChildFragmentManager().getFragments()) {
                for (Fragment page : sub.getChildFragmentManager().getFragments()) {
                    RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
                    // A page counts only when it is an AnchorListFragment, its view and adapter
                    // exist, the adapter has at least one row and the page is resumed. This
                    // returns the filled page on screen rather than an offscreen or still empty
                    // one.
                    if (page instanceof AnchorListFragment && list != null && list.getAdapter() != null
                            && list.getAdapter().getItemCount() > 0 && page.isResumed()) {
                        return list;
                    }
                }
            }
            Thread.sleep(50);
        }
        // Failing here with a named cause keeps a timeout from turning into a null pointer in the
        // caller.
        throw new AssertionError("no anchors shown");
    }

    @Before
    public void initImages() {
        // As SplashActivity does once the permissions are granted.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        // Clears the session after every test, so the user that
        // aBannerOpensItsPageWithTheUsersCookies signs up is not still logged in for the next
        // test.
        AccountSession.getInstance().clearSessionData();
    }

    @Test
    public void homeTabShowsServerTabsAndAnchorsAndOpensProfile() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorPrimaryTabFragment home = new AnchorPrimaryTabFragment();
        // commitNow attaches the fragment at once, so its child fragment managers exist before
        // polling starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = firstAnchorList(home);
        List<String> shown = Screens.visibleText(activity);
        // The message is the whole list of visible text, so a failure prints what the screen held.
        assertTrue(shown.toString(), shown.containsAll(List.of("Hot", "New", "English", "Spanish")));
        // "Hot" in English: the seed's four English anchors, and the banners' cell after the fourth.
        assertEquals(5, list.getAdapter().getItemCount());

        // A RecyclerView here gets no child views until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition would return null. 720 by 1280 is the size
        // the test gives it.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        shown = Screens.visibleText(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Alice", "Online", "Eva", "Busy")));
        // Position 0 is the first anchor. Its avatar click must start UserProfileActivity with
        // that anchor's uid as a string extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.avatar).performClick();
        // getNextStartedActivity takes the intent the app asked to start; nothing is launched, so
        // the test inspects it directly.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("uid"));
    }

    @Test
    public void aBannerOpensItsPageWithTheUsersCookies() throws Exception {
        // The nanoTime suffix gives each run a new name, so signing up does not meet an earlier
        // user on the same server.
        HiNowDbAccount me = Accounts.signUp("Viewer" + System.nanoTime());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorPrimaryTabFragment home = new AnchorPrimaryTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = firstAnchorList(home);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Position 4 is the banner cell after the four anchors. innerList searches under
        // banner_pager for the nested RecyclerView that holds the banner pages.
        RecyclerView banners = innerList(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.banner_pager));
        banners.measure(0, 0);
        // The inner banner list also needs its own layout pass before its first child exists to be
        // clicked.
        banners.layout(0, 0, 720, 300);
        banners.getChildAt(0).performClick(); // the page shown: the first banner

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building FragmentContainer2 from the recorded intent creates the fragment that the
        // intent names, here a WebViewFragment.
        FragmentContainer2 page = Robolectric.buildActivity(FragmentContainer2.class, next).setup().get();
        WebViewFragment web = (WebViewFragment) page.findCurrentFragment();
        String url = web.getWebViewConfig().getUrl();
        // Only the prefix is compared, leaving the timezone value open.
        assertTrue(url, url.startsWith(Servers.api.getUrl() + "/banner/b1.html?timezone="));
        // The cookies must be exactly the signed-up user's uid and token, with no other entries.
        assertEquals(Map.of("uid", String.valueOf(me.getId()), "token", me.getToken()), web.getWebViewConfig().getCookies());
        // Fetches the page itself from the test server, so its content is checked rather than just
        // its address.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("VIP week"));
    }

    /**
     * Depth-first search. It returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its children in order, and null if there is none. For a view that is not a
     * ViewGroup the loop condition fails at once.
     */
    private static RecyclerView innerList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = innerList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
