/*
 * Exercises the text chat screen between two registered users. Ann is logged in on the app with
 * Ben's chat opened through AppNavigator, while Ben holds his own IM connection through
 * ChatUsers.ImPeer, so the test can see what reaches him. Most tests go through
 * openAnnsChatWithBen, which fills the instance fields, and then send, which types into the box,
 * taps send and waits for the message to settle in MessageRepository's cached list for Ben.
 * Assertions read the API's tables, Ben's IM traffic, the dialogs the screen shows and the
 * positions of views. The notification test calls ChatNotifier directly, with no login.
 */
package com.evtebex.main.ui.activity.textchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import analytics.ChatNotifier;
import app.util2.AppNavigator;
import tv.hinow.mobile.Pictures;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** Text chat between two logged-in users, through the API and IM server replacements. */
@RunWith(RobolectricTestRunner.class)
public class TextChatActivityTest {
    /**
     * Ben's IM connection, set by openAnnsChatWithBen and closed in tearDown. It stays null in a
     * test that never opens the chat.
     */
    private ChatUsers.ImPeer peerIm;
    private HiNowDbAccount ann;
    private HiNowDbAccount ben;
    private TextChatActivity chat;
    /**
     * Wall-clock time of the last send tap. It starts at 0 in each new test instance, so the first
     * send never sleeps.
     */
    private long lastTap;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        // The notification test never creates peerIm, hence the null check.
        if (peerIm != null) peerIm.close();
        ChatUsers.logOut();
    }

    /** Ann logged in on the program with Ben's chat open; Ben online on his own IM connection. */
    private void openAnnsChatWithBen() throws Exception {
        ann = ChatUsers.register("Ann");
        ben = ChatUsers.register("Ben");
        Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        peerIm = new ChatUsers.ImPeer(ben);
        TextChatUser user = new TextChatUser();
        user.setUserId(String.valueOf(ben.getId()));
        user.setUsername(ben.getUsername());
        user.setAvatar(ben.getAvatar());
        user.setChatUserType(3);
        // The chat is started from main only after Ann is logged in and Ben's IM connection
        // exists.
        AppNavigator.openTextChat(main, user);
        chat = ChatUsers.startedActivity();
    }

    private HiNowDbMessage send(String text) throws Exception {
        // Worked example: with the last tap at 5000 and the time now 5400, the sleep is 5000 +
        // 1001 - 5400 = 601 ms, which keeps taps at least 1001 ms apart.
        Thread.sleep(Math.max(0, lastTap + 1001 - System.currentTimeMillis())); // the send button takes one tap a second
        ((EditText) chat.findViewById(R.id.message_edit)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        lastTap = System.currentTimeMillis();
        // The wait polls this same list object, so it ends only if later updates land in this
        // instance.
        List<HiNowDbMessage> list = MessageRepository.getInstance().getCachedMessageList(String.valueOf(ben.getId()));
        // A message counts as settled once isSending is false. Success and failure both end the
        // wait, and callers tell them apart with isSendSuccess or isSendFailed.
        ChatUsers.waitFor(() -> list.stream().anyMatch(m -> text.equals(m.getContent()) && !m.isSending()));
        // Returns the first entry with this text, so reusing a text within one test would return
        // the older message.
        return list.stream().filter(m -> text.equals(m.getContent())).findFirst().get();
    }

    @Test
    public void sentTextReachesThePeerAndTheReplyShowsInTheChat() throws Exception {
        openAnnsChatWithBen();

        assertTrue(send("hello Ben").isSendSuccess());
        assertNotNull(peerIm.nextContaining("hello Ben"));

        // Ben replies through the API, not through his IM connection, and the reply must reach
        // Ann's open chat on screen.
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", String.valueOf(ann.getId()), "content", "hi Ann");
        ChatUsers.waitFor(() -> Screens.visibleText(chat).contains("hi Ann"));
    }

    private static View findId(View view, int id) {
        // Returns the first visible view with this id, in depth-first order. Visibility is checked
        // only on the matching view, not on its parents, unlike the findText in
        // NotificationActivityTest.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findId(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void lastFreeMessageGoesThenCode4000AsksToBuyAPackageAndMarksTheMessageFailed() throws Exception {
        openAnnsChatWithBen();
        // With freeMessageNumber set to 1 in Ann's users row, the test expects the first send to
        // pass and the second to be refused.
        Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(String.valueOf(ann.getId())))
                .forEach(u -> u.addProperty("freeMessageNumber", 1));

        assertTrue(send("first").isSendSuccess());
        // Once the free message is used, the input hint must change to the message price text.
        assertEquals(chat.getString(R.string.text_chat_message_price), ((EditText) chat.findViewById(R.id.message_edit)).getHint().toString());

        HiNowDbMessage refused = send("second");
        assertTrue(refused.isSendFailed());
        // The reason is read from the cached message, and the buy-package tip must be the message
        // of the latest AlertDialog.
        assertEquals(HiNowDbMessage.FAILED_REASON_INSUFFICIENT_POINTS, refused.getSendFailedReason());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(chat.getString(R.string.text_chat_buy_message_package_tip), shadowOf(dialog).getMessage().toString());
        assertNull(peerIm.nextContaining("second"));
    }

    @Test
    public void recallIsOfferedForOwnMessageAndDoneOnlyForVip() throws Exception {
        openAnnsChatWithBen();
        HiNowDbMessage sent = send("oops");
        String recall = chat.getString(R.string.text_chat_recall);

        // Without VIP, recall is answered with the privilege tip, and the row stays in the
        // server's messages table.
        chooseFromMessageMenu("oops", recall);
        assertEquals(chat.getString(R.string.text_chat_recall_privilege_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Servers.api.table("messages").stream().anyMatch(m -> m.get("id").getAsString().equals(sent.getId())));

        ann.setNewVip(true);
        chooseFromMessageMenu("oops", recall);
        // After the VIP flag is set on Ann's account object, recall must remove the row by id from
        // the server's table, and Ben's connection must see traffic containing 304.
        ChatUsers.waitFor(() -> Servers.api.table("messages").stream().noneMatch(m -> m.get("id").getAsString().equals(sent.getId())));
        assertNotNull(peerIm.nextContaining("304"));
    }

    /**
     * A photo taken from the chat is cropped square, uploaded and sent to Ben as an image message;
     * it sits at the end, as Ann's text does, and Ben's reply at the start.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoIsCroppedUploadedAndSentAsAnImageMessage() throws Exception {
        openAnnsChatWithBen();
        ann.setNewVip(true); // photos go to friends, or from a VIP
        // A text is sent first so that the layout checks below can compare the photo with a sent
        // text bubble.
        send("a photo for you");
        String from = String.valueOf(ann.getId()), to = String.valueOf(ben.getId());
        // The button answers once the chat has Ben's details.
        ChatUsers.waitFor(() -> {
            // Each poll taps again, and the wait ends once an activity has been started for a
            // result.
            chat.findViewById(R.id.picture_button).performClick();
            return shadowOf(chat).peekNextStartedActivityForResult() != null;
        });
        // Answers the camera request first and then the crop request that follows it.
        Pictures.answerCamera(chat);
        Pictures.crop(chat);

        // Waits for a type 60 row from Ann to Ben. Its content is a JSON string with imageUrl and
        // imageRatio, parsed just below.
        ChatUsers.waitFor(() -> Servers.api.table("messages").stream().anyMatch(m -> m.get("sendUserId").getAsString().equals(from)
                && m.get("receiveUserId").getAsString().equals(to) && m.get("type").getAsInt() == 60));
        JsonObject content = JsonParser.parseString(Servers.api.table("messages").stream()
                .filter(m -> m.get("sendUserId").getAsString().equals(from) && m.get("type").getAsInt() == 60)
                .findFirst().get().get("content").getAsString()).getAsJsonObject();
        // The image URL must match a file that the server recorded for Ann as uploader.
        assertTrue(Servers.api.table("files").stream().anyMatch(f -> f.get("userId").getAsString().equals(from)
                && f.get("url").getAsString().equals(content.get("imageUrl").getAsString())));
        // A square crop must give a ratio of 1.0, within 0.01.
        assertEquals(1.0, content.get("imageRatio").getAsDouble(), 0.01);
        assertNotNull(peerIm.nextContaining(content.get("imageUrl").getAsString()));
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", from, "content", "nice one");
        ChatUsers.waitFor(() -> Screens.visibleText(chat).contains("nice one"));

        Screens.savePng(chat, "text_chat_photo");
        RecyclerView messages = chat.findViewById(R.id.message_list);
        // getLocationInWindow fills x at index 0 and y at index 1. Only x is used, because the
        // checks are about which side each bubble sits on.
        int[] listAt = new int[2];
        messages.getLocationInWindow(listAt);
        View picture = findId(messages, R.id.picture_iv);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        View sentText = findText(messages, "a photo for you");
        int[] textAt = new int[2];
        sentText.getLocationInWindow(textAt);
        View received = findText(messages, "nice one");
        int[] receivedAt = new int[2];
        received.getLocationInWindow(receivedAt);
        // Worked example: for a list at x 0 that is 1080 wide, listEnd is 1080. The photo must
        // then end after 1032 and start after 270, the sent text must end after 1032, and the
        // reply must start before 270.
        int listEnd = listAt[0] + messages.getWidth();
        assertTrue("photo ends at " + (at[0] + picture.getWidth()) + " of " + listEnd, listEnd - (at[0] + picture.getWidth()) < 48);
        assertTrue("photo starts at " + at[0], at[0] > listAt[0] + messages.getWidth() / 4);
        assertTrue("sent text ends at " + (textAt[0] + sentText.getWidth()), listEnd - (textAt[0] + sentText.getWidth()) < 48);
        assertTrue("reply starts at " + receivedAt[0], receivedAt[0] - listAt[0] < messages.getWidth() / 4);
        // The strict bounds keep both bubbles inside the list: the sent text ends before listEnd,
        // and the reply starts after the list's left edge.
        assertTrue("text at the screen's edge", textAt[0] + sentText.getWidth() < listEnd && receivedAt[0] > listAt[0]);
    }

    @Test
    public void aMessageNotificationStillOpensTheChatWithItsSenderAfterAnotherSenderWrites() {
        // Ben's notification is later looked up by id 11, the same as his sender id, after Cat's
        // message has also been shown.
        ChatNotifier.showNewMessageNotification(received("11", "Ben", "hi"));
        ChatNotifier.showNewMessageNotification(received("12", "Cat", "hello"));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification fromBen = shadowOf(manager).getNotification(11);
        // The saved intent's text_chat_user extra must still name Ben, not Cat, the later sender.
        TextChatUser user = (TextChatUser) shadowOf(fromBen.contentIntent).getSavedIntent().getSerializableExtra("text_chat_user");
        assertEquals("11", user.getUserId());
        assertEquals("Ben", user.getUsername());
    }

    private static HiNowDbMessage received(String senderId, String senderName, String text) {
        // Sets only the type, sender and content. Every other field keeps its default.
        HiNowDbMessage message = new HiNowDbMessage();
        message.setType(10);
        message.setSendUserId(senderId);
        message.setSendUsername(senderName);
        message.setContent(text);
        return message;
    }

    /** Long-presses the shown message and picks the item from the menu it opens. */
    private void chooseFromMessageMenu(String text, String item) {
        // findText returns the matching TextView itself, and the long press goes to that view.
        View row = findText(chat.findViewById(R.id.message_list), text);
        row.performLongClick();
        // The menu is taken as the latest AlertDialog, so it must be the dialog this long press
        // opened.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(menu).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(item)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Fails the test with the item's name when the menu lacks it.
        throw new AssertionError(item + " not offered");
    }

    private static View findText(View view, String text) {
        // Ignores visibility, so a hidden view with the text can match as well.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
