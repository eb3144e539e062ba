/*
 * Tests the customer service page end to end against the server replacements in Servers. Ann opens
 * the page from the fourth tab and types a question, and the test then checks the API's messages
 * table and the page's visible text. service() registers an ordinary account and then rewrites
 * that account's userId to 5086 in the API's users table, so messages sent there count as the
 * service's. Each test registers its own users, the servers start once per class, and
 * ChatUsers.logOut runs after every test.
 */
package com.evtebex.main.ui.activity.textchat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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

/** The customer service chat opened from the Messages tab: a question sent, the service's reply shown. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        ChatUsers.logOut();
    }

    /** The customer service's own account: the user that the program knows as 5086. */
    private static HiNowDbAccount service() {
        HiNowDbAccount service = ChatUsers.register("Support");
        // Finds the new account's row by its numeric id, as a string, and changes the stored
        // userId in place. The returned account object is not changed here.
        JsonObject row = Servers.api.table("users").stream()
                .filter(u -> u.get("userId").getAsString().equals(String.valueOf(service.getId()))).findFirst().get();
        row.addProperty("userId", "5086");
        return service;
    }

    /** Starts the app, logs the user in and opens the customer service from the "me" tab. */
    private static CustomerServiceActivity openAs(HiNowDbAccount user) throws Exception {
        Activity main = ChatUsers.launch();
        ChatUsers.logIn(user);
        ((RecyclerView) main.findViewById(R.id.tab_rv)).getChildAt(3).performClick();
        // Idling the main looper lets the work posted by the tab tap run before clickable_layout
        // is looked up and clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.clickable_layout).performClick();
        return ChatUsers.startedActivity();
    }

    private static boolean shows(Activity a, String text) {
        // Advances the paused main looper by 20 ms and runs what falls due, so each poll also
        // moves the UI forward. The check is a substring match against all visible text.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return Screens.visibleText(a).contains(text);
    }

    @Test
    public void questionGoesToTheServiceAndItsReplyShowsInThePage() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount support = service();
        HiNowDbAccount ben = ChatUsers.register("Ben");
        // Ben's message is sent through the API before Ann opens anything. It waits unread in the
        // messages table as a control for the last assertion.
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", String.valueOf(ann.getId()), "content", "hi from Ben");

        CustomerServiceActivity page = openAs(ann);

        ((EditText) page.findViewById(R.id.message_edt)).setText("where is my order");
        page.findViewById(R.id.send_button).performClick();
        // The question is checked in the stored row rather than on screen: the receiver must be
        // 5086, the content exact and the type 210.
        ChatUsers.waitFor(() -> Servers.api.table("messages").stream().anyMatch(m -> m.get("receiveUserId").getAsString().equals("5086")
                && m.get("content").getAsString().equals("where is my order") && m.get("type").getAsInt() == 210));
        ChatUsers.waitFor(() -> shows(page, "where is my order"));

        // The reply is posted as the support account, and the open page must show it without any
        // action by Ann.
        ChatUsers.post(support, "/message/send", "type", "text", "receiveUserId", String.valueOf(ann.getId()), "content", "it ships today");
        ChatUsers.waitFor(() -> shows(page, "it ships today"));

        // Reading the service's messages leaves other chats unread.
        ChatUsers.post(ann, "/message/readByContactUs");
        // findFirst().get() throws if Ben's message is missing, so this assertion also requires
        // that the message was stored.
        assertFalse(Servers.api.table("messages").stream().filter(m -> m.get("content").getAsString().equals("hi from Ben"))
                .findFirst().get().get("read").getAsBoolean());
    }

    @Test
    public void aBlankQuestionIsNotSent() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        service();
        CustomerServiceActivity page = openAs(ann);

        EditText box = page.findViewById(R.id.message_edt);
        box.setText("   ");
        // The blank tap comes first, so any row it produced would already be in the table when the
        // final check runs.
        page.findViewById(R.id.send_button).performClick();
        // The send button takes one tap a second.
        Thread.sleep(1100);
        box.setText("hello");
        page.findViewById(R.id.send_button).performClick();
        // Once "hello" is on screen and in the table, the earlier blank tap has had at least as
        // long to reach the server.
        ChatUsers.waitFor(() -> shows(page, "hello"));
        String uid = String.valueOf(ann.getId());
        ChatUsers.waitFor(() -> Servers.api.table("messages").stream().anyMatch(m -> m.get("sendUserId").getAsString().equals(uid)
                && m.get("content").getAsString().equals("hello")));

        // trim().isEmpty() catches the three-space text as well as an empty one, among every
        // message Ann sent.
        assertTrue(Servers.api.table("messages").stream().noneMatch(m -> m.get("sendUserId").getAsString().equals(uid)
                && m.get("content").getAsString().trim().isEmpty()));
    }
}
