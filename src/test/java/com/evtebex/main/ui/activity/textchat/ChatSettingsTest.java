/*
 * Runs friend chats between two freshly registered users against the test servers. Ann's app is
 * driven through Robolectric, while Ben is played by direct HTTP calls through ChatUsers.post.
 * openAnnsChatWithFriendBen has each user apply to the other, launches the app, logs Ann in and
 * opens Ben's chat, storing all three in fields. The tests then reach the settings page from the
 * chat's title text and check alias, mute, block and pin, or try a send while blocked. friendRow,
 * findText and findType find server rows and views by content rather than by id.
 */
package com.evtebex.main.ui.activity.textchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.ui.fragment.textchat.ChatSettingsFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.util2.AppNavigator;
import com.evtebex.base.ui.activity.ToolbarActivity;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** A friend's chat settings, reached from the chat screen's title bar; and a send that the peer's block refuses. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    /**
     * These fields are set by openAnnsChatWithFriendBen, which each test calls first, and are read
     * by friendRow and the tests.
     */
    private HiNowDbAccount ann;
    private HiNowDbAccount ben;
    private TextChatActivity chat;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        ChatUsers.logOut();
    }

    /** Ann and Ben friends; Ann logged in on the program with Ben's chat open. */
    private void openAnnsChatWithFriendBen() throws Exception {
        ann = ChatUsers.register("Ann");
        ben = ChatUsers.register("Ben");
        // Applying from both sides is what the tests then treat as a friendship: friendRow must
        // find a row from Ann to Ben.
        ChatUsers.post(ann, "/friend/apply", "targetUserId", String.valueOf(ben.getId()), "type", "1");
        ChatUsers.post(ben, "/friend/apply", "targetUserId", String.valueOf(ann.getId()), "type", "1");
        Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        TextChatUser user = new TextChatUser();
        user.setUserId(String.valueOf(ben.getId()));
        user.setUsername(ben.getUsername());
        user.setAvatar(ben.getAvatar());
        user.setChatUserType(3);
        AppNavigator.openTextChat(main, user);
        chat = ChatUsers.startedActivity();
    }

    /**
     * Picks the friends-table row from Ann to Ben by comparing ids as strings, and returns null
     * when no such row exists.
     */
    private JsonObject friendRow() {
        return Servers.api.table("friends").stream().filter(x -> x.get("from").getAsString().equals(String.valueOf(ann.getId()))
                && x.get("to").getAsString().equals(String.valueOf(ben.getId()))).findFirst().orElse(null);
    }

    @Test
    public void titleShowsThePeerAndItsSettingsSetAliasMuteAndBlock() throws Exception {
        openAnnsChatWithFriendBen();
        assertEquals("Ben", ((TextView) chat.findViewById(R.id.alias_text)).getText().toString());

        // The settings entry is found by its label text anywhere in the chat's window rather than
        // by a view id.
        View settings = findText(chat.getWindow().getDecorView(), chat.getString(R.string.text_chat_settings));
        ChatUsers.waitFor(() -> settings.getVisibility() == View.VISIBLE);
        settings.performClick();
        Activity page = ChatUsers.startedActivity();
        // The settings page is a ToolbarActivity hosting ChatSettingsFragment, and every row below
        // is looked up in that fragment's view.
        ChatSettingsFragment fragment = (ChatSettingsFragment) ((ToolbarActivity) page).findCurrentFragment();
        View root = fragment.getView();

        root.findViewById(R.id.alias_item).performClick();
        AlertDialog alias = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) findType(alias.getWindow().getDecorView(), EditText.class)).setText("Benny");
        alias.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's friend row must carry the new alias first, and then the settings page must
        // show it.
        ChatUsers.waitFor(() -> friendRow().has("alias") && "Benny".equals(friendRow().get("alias").getAsString()));
        ChatUsers.waitFor(() -> findText(root, "Benny") != null);

        Thread.sleep(1001); // rows take one tap a second
        root.findViewById(R.id.mute_item).performClick();
        // Only the presence of the muted field on the friend row is checked, not its value.
        ChatUsers.waitFor(() -> friendRow().has("muted"));

        Thread.sleep(1001);
        root.findViewById(R.id.block_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the block must add a blocks row from Ann to Ben and close the settings page.
        ChatUsers.waitFor(() -> Servers.api.table("blocks").stream().anyMatch(x -> x.get("from").getAsString().equals(String.valueOf(ann.getId()))
                && x.get("to").getAsString().equals(String.valueOf(ben.getId()))));
        ChatUsers.waitFor(page::isFinishing);
    }

    @Test
    public void pinTappedAgainUnpinsAChatWithNoRecordYet() throws Exception {
        openAnnsChatWithFriendBen();
        View settings = findText(chat.getWindow().getDecorView(), chat.getString(R.string.text_chat_settings));
        ChatUsers.waitFor(() -> settings.getVisibility() == View.VISIBLE);
        settings.performClick();
        View pin = ChatUsers.startedActivity().findViewById(R.id.sticky_on_top_item);
        String benId = String.valueOf(ben.getId());

        pin.performClick();
        // The pin must be set on the ChatUserRepository record found by type 3, the type the chat
        // was opened with, and Ben's id.
        assertTrue(ChatUserRepository.getInstance().findChatUser(3, benId).isStickyOnTop());
        Thread.sleep(1001); // rows take one tap a second
        pin.performClick();
        // The second tap, after the one-second guard, must clear the pin on that same record.
        assertFalse(ChatUserRepository.getInstance().findChatUser(3, benId).isStickyOnTop());
    }

    @Test
    public void sendToAPeerWhoBlockedMeShowsTheServersTipAndFails() throws Exception {
        openAnnsChatWithFriendBen();
        // Ben's block is made through the API after Ann's chat is already open.
        ChatUsers.post(ben, "/friend/block", "targetUserId", String.valueOf(ann.getId()));

        ((EditText) chat.findViewById(R.id.message_edit)).setText("still there?");
        chat.findViewById(R.id.send_button).performClick();
        // The cached list is fetched once and then polled; the wait expects the sent text to
        // appear in it marked as failed.
        List<HiNowDbMessage> list = MessageRepository.getInstance().getCachedMessageList(String.valueOf(ben.getId()));
        ChatUsers.waitFor(() -> list.stream().anyMatch(m -> "still there?".equals(m.getContent()) && m.isSendFailed()));
        // The dialog shows the error text the server answered with.
        assertEquals("you are blocked by this user", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused message must not be stored in the server's messages table.
        assertTrue(Servers.api.table("messages").stream().noneMatch(m -> m.get("content").getAsString().equals("still there?")));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, checking
     * each node before its children, or null if none matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first walk as findText, returning the first view that is an instance of type,
     * the root included, or null.
     */
    static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
