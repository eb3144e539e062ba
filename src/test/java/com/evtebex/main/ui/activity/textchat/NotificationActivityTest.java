/*
 * Checks that a text posted by the account re-keyed to user "0" appears on the fourth tab of the
 * main screen and stays unread in the API's messages table. Tapping the list header that holds the
 * text must open NotificationActivity, which shows the text, and the row's read flag must then
 * turn true. system() re-keys a fresh account the same way the customer-service test does.
 * findText and header walk the view tree to find the row to tap.
 */
package com.evtebex.main.ui.activity.textchat;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** A system message (from user "0") reaches the app over IM and shows in the notification centre. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        ChatUsers.logOut();
    }

    /** The system's own account: the user that the program knows as "0". */
    private static HiNowDbAccount system() {
        HiNowDbAccount system = ChatUsers.register("System");
        JsonObject row = Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(String.valueOf(system.getId()))).findFirst().get();
        row.addProperty("userId", "0");
        return system;
    }

    private static boolean shows(Activity a, String text) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return Screens.visibleText(a).contains(text);
    }

    @Test
    public void systemMessageShowsInTheHeaderOpensInTheNotificationCentreAndIsMarkedRead() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount system = system();
        Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        ((RecyclerView) main.findViewById(R.id.tab_rv)).getChildAt(3).performClick();
        // The tab is opened before the message is posted, so the test sees the text arrive on a
        // screen that is already shown.
        ShadowLooper.idleMainLooper();

        String text = "Your report was handled";
        ChatUsers.post(system, "/message/send", "type", "text", "receiveUserId", String.valueOf(ann.getId()), "content", text);
        ChatUsers.waitFor(() -> shows(main, text));
        // Checked right after the text appears: showing it in the tab alone must not mark it read.
        assertFalse(read(text));

        // findText returns null when no visible view holds exactly this text, and header then
        // throws on that null.
        header(findText(main.getWindow().getDecorView(), text)).performClick();
        NotificationActivity page = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> shows(page, text));
        // The read flag is checked in the server's table, and only after the page has shown the
        // text.
        ChatUsers.waitFor(() -> read(text));
    }

    private static boolean read(String text) {
        // True when any row with exactly this content has its read flag set. With duplicate
        // contents, one read row is enough.
        return Servers.api.table("messages").stream().anyMatch(m -> m.get("content").getAsString().equals(text) && m.get("read").getAsBoolean());
    }

    /** The list header (a child of a RecyclerView) that holds the view. */
    private static View header(View view) {
        // Climbs the parents until the next one up is a RecyclerView, then returns that list's
        // direct child. Without such an ancestor the walk reaches the root, and the cast to View
        // fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text in hidden
        // rows or pages never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Requires the whole text to match exactly. The search is depth-first in child order, so
        // the first match wins.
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
