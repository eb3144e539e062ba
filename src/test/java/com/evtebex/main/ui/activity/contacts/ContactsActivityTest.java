/*
 * These Robolectric tests cover the contacts screen with three newly registered users whose
 * relations are first posted to the test server. openAnnsContactsFromMe sets up those relations,
 * launches the main screen and logs Ann in. It then opens the fifth bottom tab, taps its counter
 * and returns the contacts activity that this starts. The tests check the people and label layout
 * on each tab. They follow a fan back and unfollow again through the row's badge. They delete a
 * friend through the long-press menu and its confirmation. Results are checked both on screen and
 * in the server's follows and friends tables. The helpers walk the window's view tree to find
 * visible text, the row holding it and the text of the pager's current page.
 */
package com.evtebex.main.ui.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.AccountSession;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** Contacts (friends, follows, fans) opened from the Me tab's counters; follow back, unfollow, delete a friend. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private HiNowDbAccount ann;
    private HiNowDbAccount ben;
    private HiNowDbAccount cat;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        ChatUsers.logOut();
    }

    private static String id(HiNowDbAccount a) {
        return String.valueOf(a.getId());
    }

    /** Ann and Ben are friends and Ann follows Ben; Cat follows Ann. Ann's Me tab is open; its fans counter opens contacts. */
    private ContactsActivity openAnnsContactsFromMe() throws Exception {
        ann = ChatUsers.register("Ann");
        ben = ChatUsers.register("Ben");
        cat = ChatUsers.register("Cat");
        // Each user sends a friend application to the other.
        ChatUsers.post(ann, "/friend/apply", "targetUserId", id(ben), "type", "1");
        ChatUsers.post(ben, "/friend/apply", "targetUserId", id(ann), "type", "1");
        ChatUsers.post(ann, "/user/follow", "id", id(ben));
        ChatUsers.post(cat, "/user/follow", "id", id(ann));

        // The main screen is launched before logging in, and its bottom tabs are then used as a
        // user would use them.
        Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        ((RecyclerView) main.findViewById(R.id.tab_rv)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.follow_count_text).performClick();
        return ChatUsers.startedActivity();
    }

    /** Whether the window shows the text once the next frame is drawn. */
    private static boolean shows(Activity a, String text) {
        // Advances the main looper by 20 ms so that posted drawing and layout run before the text
        // is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return Screens.visibleText(a).contains(text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meCounterOpensFansAndEachTabListsItsPeople() throws Exception {
        ContactsActivity contacts = openAnnsContactsFromMe();
        ViewPager pager = contacts.findViewById(R.id.view_pager);
        // The counter opens the contacts screen on page 2.
        assertEquals(2, pager.getCurrentItem());
        ChatUsers.waitFor(() -> shows(contacts, "Cat"));

        showTab(contacts, 0);
        ChatUsers.waitFor(() -> shows(contacts, "Ben"));
        showTab(contacts, 1);
        // page reads only the resumed page. Neighbouring pages the pager keeps alive cannot make
        // Cat appear on the follows page, where only Ben belongs because Ann follows him and not
        // Cat.
        ChatUsers.waitFor(() -> page(contacts).contains("Ben") && !page(contacts).contains("Cat"));

        // Following's page also shows the notification shortcut, which narrows the tabs: each label
        // still fits its tab on one line, in the string's own words.
        Screens.savePng(contacts, "contacts");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.online_notification_iv).getVisibility());
        TabLayout tabs = contacts.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Finds the tab's TextView by the tab's own text, so the check reads the label as it
            // is drawn.
            TextView label = (TextView) findText(tabs.getTabAt(i).view, tabs.getTabAt(i).getText().toString());
            assertEquals(label.getText() + " lines", 1, label.getLineCount());
            // The first line must fit inside the view's width, as well as being the only line.
            assertTrue(label.getText() + " is cut", label.getLayout().getLineWidth(0) <= label.getWidth());
        }
        assertEquals(contacts.getString(R.string.contacts_follows), tabs.getTabAt(1).getText().toString());
        View name = findText(contacts.getWindow().getDecorView(), "Ben");
        // The name's left edge must be at or right of the right edge of the first child in its
        // parent, which is taken to be the avatar.
        assertTrue("name under its avatar", name.getLeft() >= ((ViewGroup) name.getParent()).getChildAt(0).getRight());
    }

    @Test
    public void followingAFanBackShowsBothFollowAndTappingAgainUnfollows() throws Exception {
        ContactsActivity contacts = openAnnsContactsFromMe();
        ChatUsers.waitFor(() -> shows(contacts, "Cat"));
        ImageView badge = row(contacts, "Cat").findViewById(R.id.badge_icon);
        // The shadow records the resource id each drawable came from, so the badge's icon is
        // compared by its resource.
        ChatUsers.waitFor(() -> shows(contacts, "Cat") && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_follow);
        // The session account's count is a string, parsed here so the changes below can be checked
        // against it.
        int following = Integer.parseInt(AccountSession.getInstance().getAccount().getFollowingCount());

        badge.performClick();
        ChatUsers.waitFor(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_follow_each_other);
        assertTrue(following(ann, cat));
        // Following back adds a follows row on the server and raises the session count by one.
        assertEquals(String.valueOf(following + 1), AccountSession.getInstance().getAccount().getFollowingCount());

        Thread.sleep(1000); // one tap a second
        badge.performClick();
        ChatUsers.waitFor(() -> !following(ann, cat));
        ChatUsers.waitFor(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_follow);
        // Unfollowing removes the row and puts the count back to where it started.
        assertEquals(String.valueOf(following), AccountSession.getInstance().getAccount().getFollowingCount());
    }

    @Test
    public void deletingAFriendFromItsMenuRemovesItFromListAndServer() throws Exception {
        ContactsActivity contacts = openAnnsContactsFromMe();
        showTab(contacts, 0);
        ChatUsers.waitFor(() -> shows(contacts, "Ben"));

        row(contacts, "Ben").performLongClick();
        // The long press opens an item menu. Its first item opens a confirmation whose positive
        // button removes the friend.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The friends row from Ann to Ben must be gone from the server before the list is checked.
        ChatUsers.waitFor(() -> Servers.api.table("friends").stream().noneMatch(x -> x.get("from").getAsString().equals(id(ann))
                && x.get("to").getAsString().equals(id(ben))));
        ChatUsers.waitFor(() -> !shows(contacts, "Ben"));
    }

    /** Taps the tab and lets the pager lay out the page that it shows. */
    private static void showTab(ContactsActivity contacts, int index) {
        ((TabLayout) contacts.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Advances the looper by 100 ms so the pager can lay out the selected page.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The text of the pager's current page: the one page that the pager resumes. */
    private static List<String> page(ContactsActivity contacts) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        List<String> text = new ArrayList<>();
        // A ViewPager keeps neighbouring pages created, but only the page it shows is RESUMED.
        contacts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)
                .forEach(f -> collect(f.getView(), text));
        return text;
    }

    /**
     * Walks depth-first and skips whole subtrees that are not VISIBLE, adding each TextView's text
     * in layout order.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * True when the server holds a follows row from a to b.
     */
    private static boolean following(HiNowDbAccount a, HiNowDbAccount b) {
        return Servers.api.table("follows").stream().anyMatch(x -> x.get("from").getAsString().equals(id(a))
                && x.get("to").getAsString().equals(id(b)));
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    private static View row(Activity a, String text) {
        // Climbs from the matching TextView to the ancestor whose parent is a RecyclerView, which
        // is the row itself.
        View view = findText(a.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns the first visible TextView, depth-first, whose text equals the given text exactly,
     * or null when there is none.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
