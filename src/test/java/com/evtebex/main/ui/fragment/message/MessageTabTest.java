package com.evtebex.main.ui.fragment.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** J27: the Messages tab with a friend's chat, a stranger's message and a friend request, and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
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

    @Test
    public void tabListsChatsAndOpensStrangersAndApprovesAFriendRequest() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount ben = ChatUsers.register("Ben");
        HiNowDbAccount cat = ChatUsers.register("Cat");
        HiNowDbAccount dan = ChatUsers.register("Dan");
        ChatUsers.post(ann, "/friend/apply", "targetUserId", id(ben), "type", "1");
        ChatUsers.post(ben, "/friend/apply", "targetUserId", id(ann), "type", "1");
        ChatUsers.post(ben, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "hi from Ben");
        ChatUsers.post(cat, "/message/send", "type", "text", "receiveUserId", id(ann), "content", "hi from Cat");
        ChatUsers.post(dan, "/friend/apply", "targetUserId", id(ann), "type", "1");

        Activity main = ChatUsers.launch();
        ChatUsers.logIn(ann);
        RecyclerView tabs = main.findViewById(R.id.tab_rv);
        tabs.getChildAt(3).performClick();
        RecyclerView list = main.findViewById(R.id.common_rv);
        ChatUsers.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls below the headers
            return Screens.visibleText(main).contains("hi from Ben");
        });
        assertTrue(Screens.visibleText(main).contains(main.getString(R.string.message_num, 2)));

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        header(main, main.getString(R.string.message_stranger)).performClick();
        Activity strangerPage = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> Screens.visibleText(strangerPage).contains("hi from Cat"));

        header(main, "Dan").performClick();
        Activity requests = ChatUsers.startedActivity();
        ChatUsers.waitFor(() -> requests.findViewById(R.id.agree_button) != null);
        requests.findViewById(R.id.agree_button).performClick();
        ChatUsers.waitFor(() -> Servers.api.table("friends").stream().anyMatch(x -> x.get("from").getAsString().equals(id(ann))
                && x.get("to").getAsString().equals(id(dan))));
    }

    /** The clickable header row of the Messages list that shows the text. */
    private static View header(Activity main, String text) {
        View view = findText(main.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findText(View view, String text) {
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
