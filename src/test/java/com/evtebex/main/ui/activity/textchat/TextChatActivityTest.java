package com.evtebex.main.ui.activity.textchat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbAccount;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;

/** J18: text chat between two logged-in users, through the API and IM server replacements. */
@RunWith(RobolectricTestRunner.class)
public class TextChatActivityTest {
    private ChatUsers.ImPeer peerIm;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        if (peerIm != null) peerIm.close();
    }

    private TextChatActivity openChat(android.app.Activity from, HiNowDbAccount with) throws Exception {
        TextChatUser user = new TextChatUser();
        user.setUserId(String.valueOf(with.getId()));
        user.setUsername(with.getUsername());
        user.setAvatar(with.getAvatar());
        user.setChatUserType(3);
        AppNavigator.openTextChat(from, user);
        return ChatUsers.startedActivity();
    }

    @Test
    public void sentTextReachesThePeerAndTheReplyShowsInTheChat() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount ben = ChatUsers.register("Ben");
        android.app.Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        peerIm = new ChatUsers.ImPeer(ben);
        TextChatActivity chat = openChat(main, ben);

        ((EditText) chat.findViewById(R.id.message_edit)).setText("hello Ben");
        chat.findViewById(R.id.send_button).performClick();
        assertNotNull(peerIm.nextContaining("hello Ben"));

        System.out.println("DBG post " + ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", String.valueOf(ann.getId()), "content", "hi Ann"));
        Thread.sleep(2000); org.robolectric.shadows.ShadowLooper.idleMainLooper(); dump(chat.getWindow().getDecorView(), ""); System.out.println("DBG vis " + Screens.visibleText(chat) + " " + com.evtebex.main.db.repository.MessageRepository.getInstance().getCachedMessageList(String.valueOf(ben.getId())));
        ChatUsers.waitFor(() -> Screens.visibleText(chat).contains("hi Ann"));
        assertTrue(Screens.visibleText(chat).contains("hello Ben"));
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "") + (v instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
