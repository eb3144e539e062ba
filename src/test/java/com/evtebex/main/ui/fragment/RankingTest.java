/*
 * Tests the Ranking tab. Main is launched, an account is signed up, the second tab is tapped, and
 * the RankingFragment is found among main's fragments. The test reads the URL each child
 * WebViewFragment's WebView last loaded, and fetch repeats a load with OkHttp, sending the cookies
 * CookieManager holds for that URL, so the page text comes from the API replacement. One test
 * seeds gift purchases and checks the order on the anchor page; the other drives the period popup
 * and checks which URLs reload. The servers start once per class, and the session is cleared after
 * each test.
 */
package com.evtebex.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtebex.main.Accounts;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.textchat.ChatUsers;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.account.AccountSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The Ranking tab's two web pages, loaded from the server with the session's cookies, and the period menu. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @After
    public void logOut() {
        AccountSession.getInstance().clearSessionData();
    }

    /** Main, logged in, with the Ranking tab tapped. */
    private static Fragment openRankingTab(HiNowDbAccount[] me) throws Exception {
        // Of the activities Screens.launch returns, the last is taken as main.
        List<Activity> screens = Screens.launch(3);
        FragmentActivity main = (FragmentActivity) screens.get(screens.size() - 1);
        // The one-element array lets the caller also receive the account signed up here. Sign-up
        // comes after the launch and before the tab tap.
        me[0] = Accounts.signUp("Ranker");
        ((RecyclerView) main.findViewById(R.id.tab_rv)).getChildAt(1).performClick();
        // Idling lets the tab switch's fragment work run before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingFragment) return f;
        }
        throw new AssertionError("no ranking tab");
    }

    /** The URL that the page's WebView last loaded. */
    private static String loaded(Fragment ranking, int page) {
        // page counts WebViewFragments in the child manager's order: 0 is the first and 1 the
        // second. get() throws if that page has not been created yet.
        WebViewFragment web = (WebViewFragment) ranking.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewFragment).skip(page).findFirst().get();
        WebView view = web.getView().findViewById(R.id.web_view);
        return shadowOf(view).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // Sends CookieManager's cookie string for the URL as the Cookie header, so the server gets
        // the same cookies as the WebView.
        Request request = new Request.Builder().url(url).header("Cookie", CookieManager.getInstance().getCookie(url)).build();
        // try-with-resources closes the response after body().string() has read the whole page.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void rankingTabShowsAnchorsByGiftsReceivedFromTheServer() throws Exception {
        HiNowDbAccount giver = ChatUsers.register("Generous");
        // Gives the giver 1000 diamonds in the users row before the purchases below.
        Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(String.valueOf(giver.getId())))
                .forEach(u -> u.addProperty("diamond", "1000"));
        // Two of gift g2 go to user 1003 and one g1 to user 1002. The first result must have code
        // 0, and the failure message carries the whole response.
        JsonObject bought = ChatUsers.post(giver, "/gift/buy", "giftId", "g2", "amount", "2", "toUserId", "1003");
        assertEquals(bought.toString(), 0, bought.get("code").getAsInt());
        ChatUsers.post(giver, "/gift/buy", "giftId", "g1", "toUserId", "1002");

        HiNowDbAccount[] me = new HiNowDbAccount[1];
        Fragment ranking = openRankingTab(me);
        String url = loaded(ranking, 0);
        assertEquals(Servers.api.getUrl() + "/ranking/anchor/daily", url);
        // The WebView's cookies must carry uid set to the signed-up account's id.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("uid=" + me[0].getId()));
        String page = fetch(url);
        // Carla must appear and come before Bella. If Bella is missing, indexOf gives -1 and the
        // check fails as well.
        int carla = page.indexOf("Carla 200");
        assertTrue(page, carla >= 0 && carla < page.indexOf("Bella 10"));
    }

    @Test
    public void periodMenuReloadsTheShownPageAndTheOtherWhenSelected() throws Exception {
        Fragment ranking = openRankingTab(new HiNowDbAccount[1]);
        String server = Servers.api.getUrl();
        TextView period = ranking.getView().findViewById(R.id.time_tv);
        ViewPager pager = ranking.getView().findViewById(R.id.view_pager);

        // Weekly is chosen while the first page is shown. The second page's URL is checked only
        // after the pager moves to it and the looper has idled.
        pick(period, 1);
        assertEquals(ranking.getString(R.string.ranking_weekly), period.getText().toString());
        assertEquals(server + "/ranking/anchor/weekly", loaded(ranking, 0));
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(server + "/ranking/user/weekly", loaded(ranking, 1));

        // Back to daily while the second page is shown. That page is checked at once, and the
        // first is checked after the pager returns to it.
        pick(period, 0);
        assertEquals(server + "/ranking/user/daily", loaded(ranking, 1));
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(server + "/ranking/anchor/daily", loaded(ranking, 0));
    }

    /** Opens the period menu and taps its row (0 daily, 1 weekly). */
    private static void pick(TextView period, int row) {
        period.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_rv);
        // The popup's list is measured and laid out by hand at 400 by 400, so that
        // findViewHolderForAdapterPosition has laid-out holders to return for the row.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 400);
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        item.performClick();
        ShadowLooper.idleMainLooper();
    }
}
