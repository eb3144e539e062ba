/*
 * Robolectric tests of the share, help-centre and FAQ entries, each run as a user logged in
 * through Me.logIn with no balance. meTab opens the main screen through AppNavigator, switches its
 * pager to page 4 and waits for MeFragment's binding. Each click is followed through Me.started,
 * which builds the activity the app last asked to start. fetch then reads the page's address from
 * the test server to check its content. tearDown logs out and blanks the check_in_date preference,
 * so each test starts without the last one's session or check-in.
 */
package com.evtebex.main.ui.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.main.databinding.FragmentDiamondBinding;
import com.evtebex.main.databinding.FragmentMeBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.money.DiamondFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.account.AccountSession;
import app.util2.AppNavigator;
import net.NetworkConfig;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** Share and invite, help centre and FAQ: from the Me tab and the diamond store's FAQ icon. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndHelpTest {

    @After
    public void tearDown() {
        Me.logOut();
        PreferenceManager.getInstance().put("check_in_date", "");
    }

    /** The Me tab of the main screen, as the user reaches it from the bottom row. */
    private static FragmentMeBinding meTab() throws Exception {
        // Me.started builds whatever openMain asked to start, here the main screen.
        AppNavigator.openMain(Me.caller(), false);
        FragmentActivity main = Me.started();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        // me(main) is looked up again each round, since MeFragment may not be attached yet when
        // paging begins.
        Me.waitFor(() -> me(main) != null && me(main).getViewDataBinding() != null);
        return (FragmentMeBinding) me(main).getViewDataBinding();
    }

    private static MeFragment me(FragmentActivity main) {
        // Only the activity's top-level fragments are scanned; the first MeFragment wins, and null
        // means none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        return null;
    }

    /** The page a browser or web view gets at this address. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 status returns text such as "HTTP 404" instead of throwing, so the contains
        // checks fail on it.
        if (c.getResponseCode() != 200) return "HTTP " + c.getResponseCode();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.web_view);
    }

    @Test
    public void sharingShowsTheInvitePageAndHandsOnTheUsersLink() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        // Clicking feedbackItem is expected to lead to the share page, as the next assertions
        // show.
        meTab().feedbackItem.performClick();
        Activity share = Me.started();
        String url = shadowOf(webView(share)).getLastLoadedUrl();
        // The share page's address must carry the logged-in user's id and token as query values.
        assertTrue(url, url.startsWith(NetworkConfig.getServerUrl() + "/share.html?uid=" + me.getId() + "&token=" + me.getToken()));
        String link = AccountSession.getInstance().getAccount().getShareLink();
        // The server's page must contain the share link the session's account holds.
        assertTrue(fetch(url).contains(link));

        // The page has loaded: the share button shows and hands the link to the browser.
        shadowOf(webView(share)).getWebChromeClient().onProgressChanged(webView(share), 100);
        View shareButton = share.findViewById(R.id.share_tv);
        assertEquals(View.VISIBLE, shareButton.getVisibility());
        shareButton.performClick();
        // The share button hands the browser an ACTION_VIEW intent for the user's profile page,
        // and the fetched profile must name the user.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(NetworkConfig.getServerUrl() + "/user/profilePage.html?id=" + me.getId(), browser.getDataString());
        assertTrue(fetch(browser.getDataString()).contains(me.getUsername()));
    }

    @Test
    public void theHelpCentreShowsEveryFaq() throws Exception {
        Me.logIn(0, 0);
        // Clicking walletItem is expected to open the help centre page.
        meTab().walletItem.performClick();
        String page = fetch(shadowOf(webView(Me.started())).getLastLoadedUrl());
        // Every title in the server's faq table must appear in the fetched page, whatever the
        // table's size.
        Servers.api.table("faq").forEach(f -> assertTrue(page.contains(f.get("title").getAsString())));
    }

    @Test
    public void theStoresFaqIconShowsTheAnswerAndItsDetailOpensTheFaqPage() throws Exception {
        Me.logIn(0, 0);
        AppNavigator.openPage(Me.caller(), "diamond");
        Activity store = Me.started();
        ((FragmentDiamondBinding) ((DiamondFragment) Me.page(store)).getViewDataBinding()).faqIcon.performClick();
        // Waits for the FAQ dialog, which may be shown after the click's posted work runs.
        Me.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog faq = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Q: How do I buy diamonds?", shadowOf(faq).getTitle().toString());
        assertEquals("A: Open the diamond store from your profile and pick a pack.",
                ((TextView) shadowOf(faq).getView()).getText().toString());

        // The negative button is the one that opens the FAQ detail page.
        faq.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles once, so the click's posted work runs before the started activity is taken.
        ShadowLooper.idleMainLooper();
        String url = shadowOf(webView(Me.started())).getLastLoadedUrl();
        // The page's anchor is the faq_diamond string, and the fetched page must hold an element
        // with that id and the question.
        assertEquals(NetworkConfig.getServerUrl() + "/faq.html#" + store.getString(R.string.faq_diamond), url);
        assertTrue(fetch(url).contains("id=\"" + store.getString(R.string.faq_diamond) + "\">How do I buy diamonds?"));
    }
}
