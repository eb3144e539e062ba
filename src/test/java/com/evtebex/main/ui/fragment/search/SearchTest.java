/*
 * Robolectric tests that sign up a user, host the Home tab fragment in a bare FragmentActivity and
 * tap its search icon to reach the search page. openSearch returns only once the recommendations
 * show the text "Cheerful". Each test then drives the keyword field, a tag button or the history
 * button, and checks the visible text of the activity started next. The API and IM server
 * replacements start once for the class, and the session is cleared after each test so the next
 * test signs up from a logged-out state.
 */
package com.evtebex.main.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.fragment.anchor.AnchorPrimaryTabFragment;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.account.AccountSession;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The search page (from Home's search icon), its recommendations, keyword and tag searches, and the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // Servers.start does its work only while Servers.api is null, so every test class in the
        // JVM shares one pair of servers and one set of URL properties.
        Servers.start();
    }

    @After
    public void logOut() {
        AccountSession.getInstance().clearSessionData();
    }

    /** The search page as the Home tab's search icon opens it, once its recommendations are shown. */
    private static Activity openSearch() throws Exception {
        // Only a bare FragmentActivity is built here and Splash never runs, so Fresco is set up by
        // hand before Home inflates its images.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication()); // as Splash does once allowed
        Accounts.signUp("Searcher");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorPrimaryTabFragment home = new AnchorPrimaryTabFragment();
        // commitNow adds the fragment synchronously, so its views exist for the findViewById calls
        // that follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Clicking before the icon has its listener would start nothing, and startedActivity would
        // then find no search page.
        ChatUsers.waitFor(() -> main.findViewById(R.id.search_image_view).hasOnClickListeners());
        main.findViewById(R.id.search_image_view).performClick();
        Activity search = ChatUsers.startedActivity();
        // Waiting for a recommended tag's text ensures the recommendation request has answered
        // before any test types or taps.
        ChatUsers.waitFor(() -> Screens.visibleText(search).contains("Cheerful"));
        return search;
    }

    /**
     * Depth-first, parent before children, it returns the first TextView whose whole text equals
     * the string, or null. Unlike Screens.visibleText it ignores visibility and does not trim.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void keywordSearchListsMatchingUsersAndIsKeptInHistory() throws Exception {
        Activity search = openSearch();
        // The recommendations panel is on screen before anything is typed.
        assertEquals(View.VISIBLE, search.findViewById(R.id.recommend_layout).getVisibility());
        ((EditText) search.findViewById(R.id.keyword_edt)).setText("  bel ");
        assertTrue(((android.widget.ImageView) search.findViewById(R.id.search_iv)).getDrawable() != null); // the search button shows
        search.findViewById(R.id.search_iv).performClick();
        Activity result = ChatUsers.startedActivity();
        // The keyword was typed with spaces around it, yet the results still list Bella.
        ChatUsers.waitFor(() -> Screens.visibleText(result).contains("Bella"));
        // Alice is a user the keyword must not match.
        assertFalse(Screens.visibleText(result).contains("Alice"));

        // The page's left button opens the search history.
        search.findViewById(R.id.left_image_view).performClick();
        Activity history = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> Screens.visibleText(history).contains("bel"));
        // visibleText trims each text, so this counts every row reading "bel" and requires exactly
        // one.
        assertEquals(1, Screens.visibleText(history).stream().filter("bel"::equals).count()); // saved once
        // text() compares the untrimmed text, so this finds the row only if the history kept "bel"
        // without its spaces.
        View record = text(history.getWindow().getDecorView(), "bel");
        while (!record.hasOnClickListeners()) record = (View) record.getParent(); // the row
        // Tapping the saved row runs the same search again.
        record.performClick();
        Activity again = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> Screens.visibleText(again).contains("Bella"));
    }

    @Test
    public void tagButtonListsUsersWithTheTag() throws Exception {
        Activity search = openSearch();
        // text() returns null if no "Singer" tag is shown, and the click would then throw.
        text(search.getWindow().getDecorView(), "Singer").performClick();
        Activity result = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> Screens.visibleText(result).contains("Carla"));
        List<String> shown = Screens.visibleText(result);
        // The shown list is the failure message, so a failing run prints what was actually on
        // screen.
        assertTrue(shown.toString(), shown.contains("Bella") && !shown.contains("Alice"));
    }

    @Test
    public void blankKeywordSearchesNothing() throws Exception {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.keyword_edt)).setText("   ");
        // An all-space keyword hides the search button.
        assertEquals(View.GONE, search.findViewById(R.id.search_iv).getVisibility());
        search.findViewById(R.id.search_iv).performClick();
        // Even a click on the hidden button must queue no activity start on the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
