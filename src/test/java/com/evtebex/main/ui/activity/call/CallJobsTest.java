/*
 * These Robolectric tests cover calls and random matches between the logged-in user Ann and a
 * second registered user Ben. Ben's side is played by CallPeer through the chat servers, which
 * start once for the class. Before each test two new accounts are registered, Ann is logged in and
 * the peer is made for Ben. Screens built through started or openRandomMatch go into a list that
 * tearDown closes before logging out. The tests open pages the way the app does, through
 * AppNavigator, ProtocolHandler or button clicks. started then takes the intent the app asked for
 * from the application shadow, builds that activity and runs queued tasks. Server state is read
 * and edited through the test server's table rows that row finds. Diamonds, prices and room
 * statuses are compared on those rows.
 */
package com.evtebex.main.ui.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.bean.user.UserInfo;
import com.evtebex.main.chat.CallPeer;
import com.evtebex.main.chat.invitation.InvitationMessage;
import com.evtebex.main.chat.room.ChatRoomManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.activity.call.match.RandomMatchActivity;
import com.evtebex.main.ui.activity.call.video.VideoChatActivity;
import com.evtebex.main.ui.activity.call.voice.VoiceChatActivity;
import com.evtebex.main.ui.activity.textchat.ChatUsers;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import analytics.FileManager;
import app.util2.AppNavigator;
import app.util2.ProtocolHandler;
import io.agora.rtc.RtcEngine;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/**
 * Calls between the app's user and another user (played by CallPeer over the IM
 * server replacement), from the screens the program opens them from, random match by type, and
 * the match records page.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private HiNowDbAccount ann;
    private HiNowDbAccount ben;
    /**
     * Plays Ben's app. It sends and receives call signals addressed by user id and room.
     */
    private CallPeer peer;
    /**
     * Controllers of every screen the test built, kept so that tearDown can close them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        ChatUsers.startServers();
    }

    @Before
    public void setUp() throws Exception {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        ann = ChatUsers.register("Ann");
        ben = ChatUsers.register("Ben");
        ChatUsers.logIn(ann);
        peer = new CallPeer(ben);
    }

    @After
    public void tearDown() {
        // The peer is null when setUp failed before creating it.
        if (peer != null) peer.close();
        // The screens close as a user leaves them, so none stays on top for the next test.
        for (ActivityController<?> screen : screens) {
            // Takes each screen down through pause, stop and destroy in the order a user leaving
            // it would cause.
            screen.pause().stop().destroy();
        }
        ChatUsers.logOut();
    }

    /** A screen of the app's to open another one from, as the program's callers do. */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String id(HiNowDbAccount account) {
        // Ids are compared as strings because the server's rows store them as strings.
        return String.valueOf(account.getId());
    }

    private static JsonObject row(String table, String key, String value) {
        // Rows without the key are skipped before get is called. The result is the first row whose
        // value, read as a string, equals value, or null when no row matches.
        return Servers.api.table(table).stream().filter(x -> x.has(key) && value.equals(x.get(key).getAsString()))
                .findFirst().orElse(null);
    }

    /** The activity the program starts next, once it has started one (network answers come later). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T started(Class<T> type) throws Exception {
        // Asserts the intent's target class, builds that activity from the intent, and records its
        // controller for tearDown.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        screens.add(screen);
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    private static Intent nextStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // A permission request is started too, with no component: the user's answer is given apart.
        for (int i = 0; i < 750 && (next == null || next.getComponent() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    private UserProfileActivity openProfile(HiNowDbAccount of) throws Exception {
        AppNavigator.openUserProfile(caller(), id(of));
        UserProfileActivity profile = started(UserProfileActivity.class);
        // Waits until the profile shows the user's name, which means the server's answer has
        // arrived.
        ChatUsers.waitFor(() -> Screens.visibleText(profile).contains(of.getUsername()));
        return profile;
    }

    private static void assertNoScreenStarted() {
        // Drains every started intent that remains. Permission requests have no component and are
        // allowed; any intent that names a screen fails the test.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            assertNull(i.getComponent());
        }
    }

    private static void confirmLatestDialog() {
        // Clicks the positive button of the newest dialog, then runs the tasks that the click
        // posts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void videoCallFromProfileToTheChatScreenAndBack() throws Exception {
        UserProfileActivity profile = openProfile(ben);
        profile.onChatClick();
        Screens.allowRequestedPermissions(profile);
        OutgoingCallActivity outgoing = started(OutgoingCallActivity.class);

        // The invitation reaches Ben; Ben's app answers that it rings, then accepts.
        InvitationMessage invitation = peer.nextSignal(10);
        assertNotNull(invitation);
        String room = invitation.getChannelName();
        // Room numbers built elsewhere in this class take the form
        // default_<caller>_<called>_<time>.
        assertTrue(room.startsWith("default"));
        // The peer's first answer on the room. After it, Ann's outgoing screen must show its
        // waiting text and stay open.
        peer.signal(id(ann), 25, room);
        // Ben's phone rings: Ann's screen waits for the answer and keeps the invitation.
        ChatUsers.waitFor(() -> Screens.visibleText(outgoing).contains(outgoing.getString(R.string.outgoing_call_wait_for_accept)));
        assertFalse(outgoing.isFinishing());
        peer.signal(id(ann), 40, room);
        VideoChatActivity chat = started(VideoChatActivity.class);
        // The outgoing screen finishes once the chat screen has started.
        assertTrue(outgoing.isFinishing());

        // Ann hangs up: the screen ends, the server is told, Ben hears of it.
        chat.findViewById(R.id.end_chat_iv).performClick();
        // Hanging up asks for confirmation before the chat screen ends.
        confirmLatestDialog();
        assertTrue(chat.isFinishing());
        // The server's room row must reach the status finished, and the peer must get a message
        // that names the room.
        ChatUsers.waitFor(() -> "finished".equals(row("rooms", "roomNumber", room).get("status").getAsString()));
        assertNotNull(peer.next(p -> p.getDataContent().contains(room)));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void incomingVoiceCallRingsAndAcceptedOpensTheVoiceChatUntilTheCallerHangsUp() throws Exception {
        // The flag goes on Ann's server row, and this test expects the accepted call to open the
        // voice screen instead of video.
        row("users", "userId", id(ann)).addProperty("isOnlyVoice", true);
        // The room is created on the server as Ben's app would create it, before the invitation is
        // sent.
        String room = createRoom(ben, ann);
        openProfile(ben);
        peer.call(id(ann), room, info(ben));

        IncomingCallActivity incoming = started(IncomingCallActivity.class);
        assertTrue(Screens.visibleText(incoming).contains("Ben"));
        assertNotNull(peer.nextSignal(25));
        incoming.findViewById(R.id.accept_button).performClick();
        Screens.allowRequestedPermissions(incoming);
        VoiceChatActivity chat = started(VoiceChatActivity.class);
        assertNotNull(peer.nextSignal(40));
        assertEquals("chatting", row("rooms", "roomNumber", room).get("status").getAsString());

        // Ann's room joins the call's IM channel, Ben joins it, then leaves: Ann's call ends and is reported.
        ChatUsers.waitFor(() -> ChatRoomManager.instance().containsRoomState(room, 1));
        peer.joinChannel(room);
        ChatUsers.waitFor(() -> ChatRoomManager.instance().containsRoomState(room, 3));
        peer.leaveChannel(room);
        ChatUsers.waitFor(chat::isFinishing);
        ChatUsers.waitFor(() -> "finished".equals(row("rooms", "roomNumber", room).get("status").getAsString()));
    }

    @Test
    public void onlyAnInvitationYoungerThan40SecondsRingsAndRejectingItTellsTheCaller() throws Exception {
        openProfile(ben);
        // The last part is a time 41 s in the past, one second beyond the 40 seconds in the test's
        // name. With a time of 1,000,000 ms now it would be 959,000.
        String stale = "default_" + id(ben) + "_" + id(ann) + "_" + (System.currentTimeMillis() - 41_000);
        String fresh = createRoom(ben, ann);
        peer.call(id(ann), stale, info(ben));
        // The stale call is sent first. If it rang, started would return its screen and the
        // ROOM_INFO check below would fail.
        peer.call(id(ann), fresh, info(ben));

        // Only the fresh one rings (the two arrive in order), and only it is answered.
        IncomingCallActivity incoming = started(IncomingCallActivity.class);
        assertEquals(fresh, ((RoomInfo) incoming.getIntent().getSerializableExtra("ROOM_INFO")).getRoomNumber());
        assertEquals(fresh, peer.nextSignal(25).getChannelName());

        incoming.findViewById(R.id.reject_button).performClick();
        assertTrue(incoming.isFinishing());
        assertEquals(fresh, peer.nextSignal(50).getChannelName());
        // The rejection shows on the server as a statusCode on the fresh room's row.
        ChatUsers.waitFor(() -> row("rooms", "roomNumber", fresh).has("statusCode"));
    }

    @Test
    public void callingWithTooFewDiamondsDoesNotDial() throws Exception {
        // Ben's price goes on his server row. Ann's new account gets no diamonds in this test, so
        // she cannot pay it.
        row("users", "userId", id(ben)).addProperty("voicePrice", "60");
        UserProfileActivity profile = openProfile(ben);
        profile.onChatClick();
        Screens.allowRequestedPermissions(profile);

        ChatUsers.waitFor(() -> profile.getString(R.string.diamonds_insufficient).equals(ShadowToast.getTextOfLatestToast()));
        // The peer gets no invitation, and no screen other than a permission request is started.
        assertNull(peer.nextSignal(10));
        assertNoScreenStarted();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void matchRecordsSellTheAddFriendPrivilegeThenOpenTheTextChat() throws Exception {
        // Ann matched Ben three days ago.
        long matched = System.currentTimeMillis() - 3 * 86_400_000L;
        JsonObject match = matchOf(ann, ben);
        match.addProperty("createdTime", matched);
        Servers.api.table("matches").add(match);
        // Ann has 10 diamonds, fewer than the 20 the page asks. The second try below sets 30,
        // which leaves 30 - 20 = 10.
        row("users", "userId", id(ann)).addProperty("diamond", "10");
        // The protocol string opens the match records page inside FragmentContainer2.
        ProtocolHandler.handleProtocol(caller(), "hinow:app:page:fragment:match_records");
        Activity records = started(com.evtebex.main.ui.activity.base.FragmentContainer2.class);
        ChatUsers.waitFor(() -> Screens.visibleText(records).contains("Ben"));
        // The card dates the match, as the app formats it.
        assertTrue(Screens.visibleText(records).toString(), Screens.visibleText(records).contains(DateFormatter.formatRelative(matched)));
        // The match shows on the 720x1280 page, under the avatars, not squeezed out by the page's state view.
        Screens.savePng(records, "match_records");
        // getGlobalVisibleRect returns true only when some part of the view lies on the screen.
        assertTrue(records.findViewById(R.id.avatar_image).getGlobalVisibleRect(new android.graphics.Rect()));
        // The row's action carries its word, on the screen.
        assertTrue(Screens.visibleText(records).contains(records.getString(R.string.chat_add_friend)));
        assertTrue(records.findViewById(R.id.message_tv).getGlobalVisibleRect(new android.graphics.Rect()));

        // 10 diamonds are not enough for the 20 the page asks: no chat, nothing charged.
        clickMatch(records);
        confirmLatestDialog();
        ChatUsers.waitFor(() -> records.getString(R.string.diamonds_insufficient).equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreenStarted();

        row("users", "userId", id(ann)).addProperty("diamond", "30");
        clickMatch(records);
        confirmLatestDialog();
        assertEquals(TextChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The price was charged on the server: 30 - 20 = 10.
        assertEquals("10", row("users", "userId", id(ann)).get("diamond").getAsString());
    }

    /** The random-match screen, ready to match (the face models on the device, as a former download leaves them). */
    private RandomMatchActivity openRandomMatch() throws Exception {
        // Empty files are created under the three model names, since the screen only needs to find
        // them there.
        for (String model : new String[]{"jk_300_new.wfm", "sff_v1.0.bin", "tkmodel-v2.0.bin"}) {
            File file = new File(FileManager.getAibaDir() + "/config/" + model);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        PreferenceManager.getInstance().put("download_aiya_config", false);
        ActivityController<RandomMatchActivity> screen = Robolectric.buildActivity(RandomMatchActivity.class).setup();
        screens.add(screen);
        RandomMatchActivity match = screen.get();
        // Waits until the match button exists and is enabled, the state in which a tap starts
        // matching.
        ChatUsers.waitFor(() -> match.findViewById(R.id.match_button) != null && match.findViewById(R.id.match_button).isEnabled());
        return match;
    }

    @Test
    public void eachMatchTypeMatchesItsKindAndChargesItsLabelsPrice() throws Exception {
        RandomMatchActivity match = openRandomMatch();
        JsonObject me = row("users", "userId", id(ann));
        // Each item's price is taken off this balance. The final check of "0" means the three
        // labelled prices must add up to 20.
        me.addProperty("diamond", "20");
        // The dialog's items: All, Female, Male; the gender each matches (0 any, 20 female, 10 male).
        int[] genders = {0, 20, 10};
        for (int which = 0; which < 3; which++) {
            Thread.sleep(1001); // a button takes one tap a second
            match.findViewById(R.id.match_filter_layout).performClick();
            ShadowLooper.idleMainLooper();
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // The label is read before the item is clicked. The price is the first number before
            // "Diamonds", so "20 Diamonds" costs 20, and a label without one costs 0.
            String label = dialog.getItems()[which].toString();
            dialog.clickOnItem(which);
            ShadowLooper.idleMainLooper();
            java.util.regex.Matcher price = java.util.regex.Pattern.compile("(\\d+) Diamonds").matcher(label);
            long cost = price.find() ? Long.parseLong(price.group(1)) : 0;
            long before = Long.parseLong(me.get("diamond").getAsString());
            // The number of matches before the tap. The new match is read at this index, so it is
            // expected to be appended at the end.
            int count = Servers.api.table("matches").size();

            Thread.sleep(1001);
            match.findViewById(R.id.match_button).performClick();
            ChatUsers.waitFor(() -> Servers.api.table("matches").size() > count);
            JsonObject found = Servers.api.table("matches").get(count);
            JsonObject other = row("users", "userId", found.get("matchUserId").getAsString());
            assertEquals(label, id(ann), found.get("userId").getAsString());
            // Gender is only checked for the items that ask for one, because 0 matches any gender.
            if (genders[which] != 0) assertEquals(label, genders[which], other.get("gender").getAsInt());
            assertEquals(label, before - cost, Long.parseLong(me.get("diamond").getAsString()));
            // Ann stops matching: back to the type and the button.
            Thread.sleep(1001);
            // A second tap stops matching, so the next round can pick another type.
            match.findViewById(R.id.match_button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("0", me.get("diamond").getAsString());
    }

    @Test
    public void randomMatchJoinsBothUsersInTheRtcChannelAndTellsTheServer() throws Exception {
        RandomMatchActivity match = openRandomMatch();
        match.findViewById(R.id.match_button).performClick();

        // The server matches Ann with another user online, whose app joins the IM room, then the RTC channel.
        ChatUsers.waitFor(() -> row("matches", "userId", id(ann)) != null);
        JsonObject found = row("matches", "userId", id(ann));
        String other = found.get("matchUserId").getAsString();
        String room = found.get("roomNumber").getAsString();
        // An account object holding only the matched user's id is enough for CallPeer to act as
        // that user.
        HiNowDbAccount anchor = new HiNowDbAccount();
        anchor.setId(Long.parseLong(other));
        String name = row("users", "userId", other).get("username").getAsString();
        ChatUsers.waitFor(() -> Screens.visibleText(match).contains(name));
        // The extra peer is closed when the block ends, before the result is checked.
        try (CallPeer matched = new CallPeer(anchor)) {
            matched.joinChannel(room);
            matched.joinedChannel(id(ann), room);
            // Marks the matched user as joined in the room's RTC channel, using the user's numeric
            // id.
            RtcEngine.joinRemoteUser(room, Integer.parseInt(other));
            // The app reports the call as a chatEvents row keyed by the match's id, and that row
            // names the matched user.
            ChatUsers.waitFor(() -> row("chatEvents", "matchId", found.get("id").getAsString()) != null);
        }
        assertEquals(other, row("chatEvents", "matchId", found.get("id").getAsString()).get("matchUserId").getAsString());
        assertFalse(match.isFinishing());
    }

    /** A room as the caller's app creates it before it sends the invitation. */
    private static String createRoom(HiNowDbAccount caller, HiNowDbAccount called) throws Exception {
        // Posts as the caller, with the called user and chatType "0". It returns the roomNumber
        // from the answer's data object.
        return ChatUsers.post(caller, "/chat/create1V1Room", "calledUserId", id(called), "chatType", "0")
                .getAsJsonObject("data").get("roomNumber").getAsString();
    }

    private static UserInfo info(HiNowDbAccount account) {
        UserInfo user = new UserInfo();
        user.setUserId(id(account));
        user.setUsername(account.getUsername());
        return user;
    }

    private static JsonObject matchOf(HiNowDbAccount me, HiNowDbAccount other) {
        JsonObject match = new JsonObject();
        match.addProperty("userId", id(me));
        match.addProperty("matchUserId", id(other));
        return match;
    }

    private static void clickMatch(Activity records) {
        android.view.View item = records.findViewById(R.id.view_pager);
        // The page's first child is taken to be the list, and its first row is the match that gets
        // tapped.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) item).getChildAt(0);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }
}
