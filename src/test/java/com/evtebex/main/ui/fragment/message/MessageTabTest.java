/*
 * Exercises the Messages tab of the main screen against ChatUsers' servers. Several accounts are
 * registered and, through API posts made before or after the viewer logs in, send friend requests
 * and messages; the tab's list is then read from the live view tree. One test follows the list's
 * headers into the stranger page and the friend-request page and approves a request. The other
 * renders with native graphics and checks each row's geometry in window coordinates. The private
 * finders walk the view hierarchy depth first, and header and besideAndAbove climb parents from a
 * matched TextView to the clickable view or to the RecyclerView child that holds it.
 */
package com.evtebex.main.ui.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.textchat.ChatUsers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The Messages tab with a friend's chat, a stranger's message and a friend request, and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class; accounts registered by earlier tests stay on the same
        // servers.
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        // Logs out after each test so the next one's logIn starts clean.
        ChatUsers.logOut();
    }

    private static String id(HiNowDbAccount a) {
        return String.valueOf(a.getId());
    }

    @Test
    public void tabListsChatsAndOpensStrangersAndApprovesAFriendRequest() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount ben = ChatUsers.register("Ben");
        HiNowDbAccount cat = ChatUsers.register("Cat");
        HiNowDbAccount dan = ChatUsers.register("Dan");
        // Requests in both directions between Ann and Ben make them friends, so Ben's message
        // counts as a chat. Cat has no link to Ann, so Cat's message counts as a stranger's, and
        // Dan's one-way request stays pending.
        ChatUsers.post(ann, "/friend/apply", "targetUserId", id(ben), "type", "1");
        ChatUsers.post(ben, "/friend/apply", "targetUserId", id(ann), "type", "1");
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "hi from Ben");
        ChatUsers.post(cat, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "hi from Cat");
        ChatUsers.post(dan, "/friend/apply", "targetUserId", id(ann), "type", "1");

        Activity main = ChatUsers.launch();
        // Login happens after launch, so the tab loads for Ann on a screen that is already open.
        ChatUsers.logIn(ann);
        RecyclerView tabs = main.findViewById(R.id.tab_rv);
        // The fourth child of the tab bar, index 3, opens the Messages tab.
        tabs.getChildAt(3).performClick();
        RecyclerView list = main.findViewById(R.id.common_rv);
        // The condition is retried up to waitFor's limit; scrolling on each try lets rows that
        // arrive late be laid out and seen.
        ChatUsers.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls below the headers
            return Screens.visibleText(main).contains("hi from Ben");
        });
        // Beside Ben's chat, the tab must show message_num formatted with the count 2.
        assertTrue(Screens.visibleText(main).contains(main.getString(R.string.message_num, 2)));

        // Scrolls back to the top and idles so the header rows are laid out before they are
        // searched for.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        header(main, main.getString(R.string.message_stranger)).performClick();
        Activity strangerPage = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> Screens.visibleText(strangerPage).contains("hi from Cat"));

        // Dan's name appears in the friend-request header's text, so the climb from that text
        // reaches the clickable header.
        header(main, "Dan").performClick();
        Activity requests = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> requests.findViewById(R.id.agree_button) != null);
        requests.findViewById(R.id.agree_button).performClick();
        // Approval shows up as a friends row from Ann to Dan, compared as string ids.
        ChatUsers.waitFor(() -> Servers.api.table("friends").stream().anyMatch(x -> x.get("from").getAsString().equals(id(ann))
                && x.get("to").getAsString().equals(id(dan))));
    }

    /** The user the program knows as "0": the sender of system notifications. */
    private static HiNowDbAccount system() {
        // Only the server row's userId is rewritten to "0"; the returned account object keeps the
        // id it registered with.
        HiNowDbAccount system = ChatUsers.register("System");
        JsonObject row = Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(id(system))).findFirst().get();
        row.addProperty("userId", "0");
        return system;
    }

    /**
     * Each row of the tab is laid out as a row: the avatar (or header icon) at the start, the name and
     * the time on one line beside it, the last message under the name, and a chat's unread count on
     * its avatar.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsPutTheAvatarBesideTheNameTimeAndMessage() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount ben = ChatUsers.register("Ben");
        HiNowDbAccount cat = ChatUsers.register("Cat");
        HiNowDbAccount dan = ChatUsers.register("Dan");
        HiNowDbAccount system = system();
        ChatUsers.post(ann, "/friend/apply", "targetUserId", id(ben), "type", "1");
        ChatUsers.post(ben, "/friend/apply", "targetUserId", id(ann), "type", "1");
        ChatUsers.post(dan, "/friend/apply", "targetUserId", id(ann), "type", "1");

        Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        ((RecyclerView) main.findViewById(R.id.tab_rv)).getChildAt(3).performClick();
        // Idles so the tab is open before the messages are posted, and they arrive while it is
        // shown.
        ShadowLooper.idleMainLooper();
        ChatUsers.post(system, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "Your report was handled");
        ChatUsers.post(cat, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "hi from Cat");
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "hello Ann");
        // Two messages from Ben, so his row's unread badge must read "2".
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "are you there?");
        ChatUsers.waitFor(() -> {
            // Each poll advances the main looper's clock by 20 ms and runs whatever falls due.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            java.util.List<String> shown = Screens.visibleText(main);
            return shown.contains("Your report was handled") && shown.contains("hi from Cat") && shown.contains("are you there?")
                    && shown.contains("\"Dan\" want to add you as friend") && shown.contains("2");
        });
        Screens.savePng(main, "messages_tab");

        // The three headers and Ben's chat row are each checked for the same layout.
        besideAndAbove(main, R.id.notification_iv, main.getString(R.string.message_header_notification_title), "Your report was handled");
        besideAndAbove(main, R.id.avatar_view, main.getString(R.string.message_stranger), "hi from Cat");
        besideAndAbove(main, R.id.friend_iv, main.getString(R.string.message_header_friend_request_title), "\"Dan\" want to add you as friend");
        View benRow = besideAndAbove(main, R.id.avatar_view, "Ben", "are you there?");
        View avatar = benRow.findViewById(R.id.avatar_view);
        View time = benRow.findViewById(R.id.time_view);
        View name = benRow.findViewById(R.id.username_view);
        // The time's left edge must be at or past the name's right edge.
        assertTrue("time " + at(time)[0] + " after the name " + at(name)[0], at(time)[0] >= at(name)[0] + name.getWidth());
        // The vertical centres may differ by at most half the name's height. For example, with a
        // name 40 high, centres at 100 and 115 differ by 15, which is within 20.
        assertTrue("time on the name's line", Math.abs(center(time) - center(name)) <= name.getHeight() / 2);
        // An exact match for "2" within Ben's row keeps the search off texts that merely contain a
        // 2, such as a time.
        View badge = findExact(benRow, "2");
        // The badge and avatar rectangles must overlap on both axes: each one's start lies before
        // the other's end, horizontally and vertically.
        assertTrue("unread badge on the avatar", at(badge)[0] < at(avatar)[0] + avatar.getWidth() && at(badge)[0] + badge.getWidth() > at(avatar)[0]
                && at(badge)[1] < at(avatar)[1] + avatar.getHeight() && at(badge)[1] + badge.getHeight() > at(avatar)[1]);
    }

    /** The row that shows the name: its avatar (or icon) is at the start, the name beside it, the message under the name. */
    private static View besideAndAbove(Activity main, int avatarId, String nameText, String messageText) {
        // Searches from the decor view, so the first TextView in depth-first order whose text
        // contains the name is taken.
        View name = findText(main.getWindow().getDecorView(), nameText);
        View row = name;
        // Climbs until the parent is the RecyclerView, so row is the list item itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View avatar = row.findViewById(avatarId);
        // The message is looked for only inside that row, so a matching text in another row cannot
        // satisfy the checks.
        View message = findText(row, messageText);
        // Every assertion prints the four rectangles, so a failure shows the actual layout.
        String what = nameText + ": avatar " + rect(avatar) + " name " + rect(name) + " message " + rect(message) + " row " + rect(row);
        assertEquals(what, View.VISIBLE, avatar.getVisibility());
        assertTrue(what, avatar.getWidth() > 0 && avatar.getHeight() > 0 && name.getHeight() > 0 && message.getHeight() > 0);
        assertTrue(what, at(name)[0] >= at(avatar)[0] + avatar.getWidth());
        assertTrue(what, at(message)[0] >= at(avatar)[0] + avatar.getWidth());
        assertTrue(what, at(message)[1] >= at(name)[1] + name.getHeight());
        // The avatar must lie wholly within the row's vertical extent.
        assertTrue(what, at(avatar)[1] >= at(row)[1] && at(avatar)[1] + avatar.getHeight() <= at(row)[1] + row.getHeight());
        return row;
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        // Coordinates are relative to the window, so views in different parents can be compared
        // directly.
        view.getLocationInWindow(at);
        return at;
    }

    private static int center(View view) {
        return at(view)[1] + view.getHeight() / 2;
    }

    private static String rect(View view) {
        // Formats as "x,y widthxheight" for the assertion messages.
        return at(view)[0] + "," + at(view)[1] + " " + view.getWidth() + "x" + view.getHeight();
    }

    /** The clickable header row of the Messages list that shows the text. */
    private static View header(Activity main, String text) {
        View view = findText(main.getWindow().getDecorView(), text);
        // Climbs to the first ancestor with a click listener; returns null when the text is not
        // found or no ancestor is clickable.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findExact(View view, String text) {
        // Unlike findText, an invisible view and its whole subtree are skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findExact(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Matches on contains, so "Dan" finds a longer header text that includes it.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
