/*
 * Tests that the in-call translation, word filter, gift sending and call-status answers from the
 * local server replacements reach the app as expected. Each test first signs up a fresh user
 * through logIn, which writes a diamond balance into that user's row on the API server before
 * logging in. View-model results are polled until their LiveData holds a value. API calls are made
 * blocking with toBlocking().first() after RxResultHandler's transformer.
 */
package com.evtebex.main.viewmodel;

import static org.junit.Assert.assertEquals;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.message.MessageFilterResult;
import com.evtebex.main.bean.message.text.TranslateResult;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.TimeFormatter;
import app.util3.AppContext;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** In-call text (translation, word filter), gifts and call-status messages as the app reads the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class ChatAnswersTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // ChatUsers starts the server replacements for the class, and logs out after each test.
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        ChatUsers.logOut();
    }

    /** A new user with a diamond balance in the server's store, logged in. */
    private static HiNowDbAccount logIn(long diamonds) throws Exception {
        HiNowDbAccount me = ChatUsers.register("Zed");
        // The row is matched by userId as a string, and the balance is written as a string
        // property; get() throws if no row matches.
        Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(String.valueOf(me.getId())))
                .findFirst().get().addProperty("diamond", String.valueOf(diamonds));
        // The balance is set before the login, so the user is already holding it when logged in.
        ChatUsers.logIn(me);
        return me;
    }

    @Test
    public void aCallLineIsTranslatedForItsMessage() throws Exception {
        logIn(0);
        ChatViewModel chat = new ChatViewModel();
        chat.translate(null, "1003", "m7", "Hola amigo!", "en");
        // The translation arrives asynchronously; the test polls until the LiveData holds a
        // result.
        ChatUsers.waitFor(() -> chat.getTranslateResult().getValue() != null);
        TranslateResult result = chat.getTranslateResult().getValue();
        assertEquals("hello friend!", result.getTranslation());
        // The result carries the message id it was asked for, so a caller can match it to its
        // line.
        assertEquals("m7", result.getMessageId());
    }

    @Test
    public void aRandomMatchLineHasItsBlockedWordsMaskedForItsRoom() throws Exception {
        logIn(0);
        MessageViewModel messages = new MessageViewModel();
        messages.filterMessages("random_1_1001_1", "add me on WhatsApp", "1001");
        ChatUsers.waitFor(() -> messages.getFilterResult().getValue() != null);
        MessageFilterResult result = messages.getFilterResult().getValue();
        // "WhatsApp" has eight letters and becomes eight asterisks, while the rest of the line is
        // kept.
        assertEquals("add me on ********", result.getContent());
        // The filtered result keeps the room number it was asked for.
        assertEquals("random_1_1001_1", result.getRoomNumber());
    }

    @Test
    public void aSentGiftWaitsToBeAccepted() throws Exception {
        logIn(100);
        UserDetail alice = new UserDetail();
        alice.setUserId("1001");
        alice.setUsername("Alice");
        alice.setAvatar(Servers.api.getUrl() + "/data/static/avatar/1001.png");
        new GiftViewModel().sendGiftToUser(null, alice, "g1", 1);
        HiNowDbMessage[] gift = new HiNowDbMessage[1];
        // The one-element array lets the polling lambda keep the message it finds; the loop ends
        // once an owner-"1001" message of that type is in the local database.
        ChatUsers.waitFor(() -> (gift[0] = MessageRepository.getInstance().getDao().getAllByOwner("1001").stream()
                .filter(m -> m.getType() == 30).findFirst().orElse(null)) != null);
        // The sent gift's status reads as waiting to be accepted.
        assertEquals(AppContext.getInstance().getString(R.string.message_gift_wait_accept),
                gift[0].getGiftMessage().getGiftReceivedStatus(true, gift[0].getId()));
    }

    @Test
    public void aCancelledCallAndAnEndedCallReadInTheTextChat() throws Exception {
        logIn(1000);
        // toBlocking().first() waits for the room before the invitation is ended.
        RoomInfo cancelled = ApiClient.apiService.createChatRoom("1001", 10).compose(RxResultHandler.resultTransformer()).toBlocking().first();
        // Ending the invitation with "cancel" returns a status message for the text chat.
        HiNowDbMessage status = ApiClient.apiService.finishInvitation(cancelled.getRoomNumber(), "cancel", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first().getMessage();
        assertEquals(AppContext.getInstance().getString(R.string.text_chat_video_call_canceled), status.getParseContent());

        RoomInfo talked = ApiClient.apiService.createChatRoom("1001", 10).compose(RxResultHandler.resultTransformer()).toBlocking().first();
        // This call is accepted before finishing, unlike the cancelled one, so it ends as a
        // finished call with a duration.
        ApiClient.apiService.acceptInvitation(talked.getRoomNumber()).compose(RxResultHandler.resultTransformer()).toBlocking().first();
        HiNowDbMessage ended = ApiClient.apiService.finishChat(talked.getRoomNumber(), "finish")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first().getMessage();
        // The call is finished at once, so the expected text is the duration line filled with the
        // formatted value of "0".
        assertEquals(AppContext.getInstance().getContext().getString(R.string.text_chat_video_call_duration, TimeFormatter.formatHourMinuteSecondText("0")),
                ended.getParseContent());
    }
}
