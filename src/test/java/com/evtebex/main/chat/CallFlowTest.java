/*
 * Robolectric tests of calls through InvitationManager, ChatRoomManager and the chat screens, with
 * servers started once for the class. User 1001 always calls 1002. call opens OutgoingCallActivity
 * and creates the local invitation, and answer feeds the callee's status messages back in.
 * startChat brings a chat screen up to room state 7 with a given number of paid seconds. waitFor
 * polls the main looper because the RTC thread and its callbacks run on other threads. tearDown
 * clears the session and destroys the one RtcEngine, so a call left open cannot block the next
 * join.
 */
package com.evtebex.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.RecognitionService;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.bean.call.AgoraMediaToken;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.chat.agora.AgoraRtcThread;
import com.evtebex.main.chat.agora.RtcEventManagerAdapter;
import com.evtebex.main.chat.config.AgoraConfig;
import com.evtebex.main.chat.config.ChatRoomConfig;
import com.evtebex.main.chat.invitation.InvitationManager;
import com.evtebex.main.chat.invitation.InvitationMessage;
import com.evtebex.main.chat.room.ChatRoomManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.service.SpeechService;
import com.evtebex.main.ui.activity.call.OutgoingCallActivity;
import com.evtebex.main.ui.activity.call.base.BaseChatActivity;
import com.evtebex.main.ui.activity.call.video.VideoChatActivity;
import com.evtebex.main.ui.activity.call.voice.VoiceChatActivity;
import com.evtebex.main.viewmodel.ChatViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import io.agora.rtc.AudioFrame;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.RtcEngine;
import tv.hinow.mobile.Servers;

/**
 * The call flow through the program's invitation, room and RTC classes, with the Agora stand-in.
 * The callee's answers arrive as IMMessageReceiver hands a "call" message on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {
    /**
     * Must parse as a long, because setUp uses it as the account id.
     */
    private static final String ME = "1001";
    /**
     * Must parse as an int, because startChat joins it to the engine as a numeric uid.
     */
    private static final String CALLEE = "1002";

    @BeforeClass
    public static void startServers() throws Exception {
        // The servers start once per class and are shared by every test.
        Servers.start();
    }

    @Before
    public void setUp() {
        // Fresco as the app sets it up once the required permissions are granted.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        // Only the id is set; it must match ME so that invitations addressed to ME are handled as
        // this user's.
        HiNowDbAccount account = new HiNowDbAccount();
        account.setId(Long.parseLong(ME));
        AccountSession.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        AccountSession.getInstance().clearSessionData();
        // A call that a test leaves open keeps the one engine in its channel, and the next join is refused.
        RtcEngine.destroy();
    }

    private static RoomInfo room(String kind) {
        UserDetail callee = new UserDetail();
        callee.setUserId(CALLEE);
        callee.setUsername("Callee");
        // The number is kind, caller and current millis joined by "_", for example
        // "voice_1001_<millis>". The kind picks the screen: "default" leads to VideoChatActivity.
        // The trailing time keeps rooms apart between tests, and a non-numeric tail gets the call
        // dropped.
        return new RoomInfo().setRoomNumber(kind + "_" + ME + "_" + System.currentTimeMillis())
                .setRemoteUid(CALLEE).setCalledUser(callee);
    }

    /**
     * The message runs from CALLEE to ME with the same room number, so it is matched to the
     * invitation that call created.
     */
    private static void answer(RoomInfo roomInfo, int status) {
        InvitationManager.instance().receiveInvitationMessage(
                new InvitationMessage(status, CALLEE, ME, roomInfo.getRoomNumber()));
    }

    private static ActivityController<OutgoingCallActivity> call(RoomInfo roomInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutgoingCallActivity.class)
                .putExtra("ROOM_INFO", roomInfo);
        ActivityController<OutgoingCallActivity> controller =
                Robolectric.buildActivity(OutgoingCallActivity.class, intent).setup();
        // The invitation is created after the screen is resumed, so the answers below reach a
        // screen already showing.
        InvitationManager.instance().createLocalInvitation(ME, roomInfo);
        return controller;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 750 rounds of 20 ms, about 15 s. The main looper is idled each round so that
        // work posted from other threads is run.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after a final idle, and the test fails here if it
        // never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void acceptedInvitationOpensTheChatScreen() {
        RoomInfo roomInfo = room("default");
        OutgoingCallActivity activity = call(roomInfo).get();

        // Status 25 followed by 40 is the answer sequence that opens the chat screen.
        answer(roomInfo, 25);
        answer(roomInfo, 40);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), next.getComponent().getClassName());
        // The RoomInfo passed on marks this side as the caller.
        assertTrue(((RoomInfo) next.getSerializableExtra("ROOM_INFO")).isCreatedByMySelf());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrExpiredInvitationEndsTheCall() {
        RoomInfo refused = room("voice");
        OutgoingCallActivity refusedCall = call(refused).get();
        // Status 50 alone finishes the outgoing screen without starting another.
        answer(refused, 50);
        assertTrue(refusedCall.isFinishing());
        assertNull(shadowOf(refusedCall).getNextStartedActivity());

        RoomInfo expired = room("voice");
        OutgoingCallActivity expiredCall = call(expired).get();
        answer(expired, 25);
        // 25 followed by 60 likewise ends the call with no chat screen.
        answer(expired, 60);
        assertTrue(expiredCall.isFinishing());
        assertNull(shadowOf(expiredCall).getNextStartedActivity());
        // Once ended, a late acceptance no longer opens the chat screen.
        answer(expired, 40);
        assertNull(shadowOf(expiredCall).getNextStartedActivity());
    }

    @Test
    public void incomingCallWhoseRoomNumberEndsInNoTimeIsDropped() {
        // Status 10 is a new incoming call; the tail "abc" is not a number, which is the case
        // under test.
        String roomNumber = "voice_" + CALLEE + "_abc";
        InvitationManager.instance().receiveInvitationMessage(new InvitationMessage(10, CALLEE, ME, roomNumber));

        // The drop is seen as the remote invitation already marked destroyed.
        assertTrue(InvitationManager.instance().isRemoteInvitationDestroyed(roomNumber));
    }

    @Test
    public void timeLimitEndsTheCall() throws Exception {
        // The caller side, as an accepted outgoing call would give it.
        RoomInfo roomInfo = room("default").setCreatedByMySelf(true);
        String roomNumber = roomInfo.getRoomNumber();
        // Three paid seconds, as /chat/getMediaToken answers them.
        VideoChatActivity activity = startChat(VideoChatActivity.class, roomInfo, 3).get();
        assertTrue(!activity.isFinishing());

        // The clock runs 4 s, one more than the 3 paid seconds, so the time limit has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(activity.isFinishing());
        // Ending the call also removes the room's RTC thread from ChatRoomManager.
        assertNull(ChatRoomManager.instance().getAgoraThread(roomNumber));
    }

    @Test
    public void speechRecordingStartsOnALoudSampleWithAHighLowByte() throws Exception {
        // The thread is built without a screen, so the null arguments are left out of this call.
        AgoraRtcThread thread = new AgoraRtcThread("speech", "default_" + ME, new AgoraConfig(),
                new ChatRoomConfig(), null, new RtcEventManagerAdapter(), null);
        thread.start();
        // Recording is started only once the thread reports ready.
        waitFor(thread::isThreadReady);
        AtomicBoolean started = new AtomicBoolean();
        thread.startRecordAudio(new AgoraRtcThread.AudioRecordCallback() {
            @Override
            public void onRecordStart() {
                started.set(true);
            }

            @Override
            public void onDataRecorded(byte[] audioData, int audioSize) {
            }

            @Override
            public void onRecordFinish() {
            }
        });
        // The stand-in passes no microphone frames on, so the frame goes to the observer the
        // thread registered with the engine.
        Field instance = RtcEngine.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field observer = RtcEngine.class.getDeclaredField("audioFrameObserver");
        observer.setAccessible(true);
        AudioFrame frame = new AudioFrame();
        // One little-endian 16-bit sample 0x05FF (1535), above the voice threshold of 1500.
        frame.samples = ByteBuffer.wrap(new byte[]{(byte) 0xFF, 0x05});
        ((IAudioFrameObserver) observer.get(instance.get(null))).onRecordFrame(frame);
        // The thread is stopped and exited before the assertion, so it does not outlive the test.
        thread.stopRecordAudio(false);
        thread.exit();

        assertTrue(started.get());
    }

    /**
     * A chat screen of the given kind, once the callee joined and the media token (the paid
     * seconds) came: the chat start (210) has reached it.
     */
    private static <T extends BaseChatActivity> ActivityController<T> startChat(Class<T> screen, RoomInfo roomInfo,
            int seconds) throws Exception {
        String roomNumber = roomInfo.getRoomNumber();
        // The callee is put into the engine's channel before the screen joins it.
        RtcEngine.joinRemoteUser(roomNumber, Integer.parseInt(CALLEE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ROOM_INFO", roomInfo);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        T activity = controller.get();
        // Both sides in the IM channel, as IMMessageReceiver reports them (3002 and 3001).
        ChatRoomManager.instance().addRoomState(roomNumber, 1);
        ChatRoomManager.instance().addRoomState(roomNumber, 3);
        // The screen creates the room's RTC thread on its own; the token is only handed over once
        // that thread exists and is ready.
        waitFor(() -> {
            AgoraRtcThread thread = ChatRoomManager.instance().getAgoraThread(roomNumber);
            return thread != null && thread.isThreadReady();
        });
        AgoraMediaToken token = new AgoraMediaToken();
        token.setToken("token");
        // Most duration holds the paid seconds that the time-limit tests count down.
        token.setMostDuration(seconds);
        // The token goes through the screen's own ChatViewModel LiveData, as if the server had
        // answered.
        new ViewModelProvider(activity).get(ChatViewModel.class).getAgoraMediaToken().setValue(token);
        // Room state 7 is what this helper takes as the chat having started.
        waitFor(() -> ChatRoomManager.instance().containsRoomState(roomNumber, 7));
        // A short real sleep lets other threads post their follow-up work, and the idle then runs
        // it on the main looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The engine's speakerphone switch, routed to the AudioManager as the SDK does. */
    @Implements(RtcEngine.class)
    public static class ShadowSpeakerphoneRtcEngine {
        @Implementation
        protected int setEnableSpeakerphone(boolean enabled) {
            RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setSpeakerphoneOn(enabled);
            return 0;
        }
    }

    /**
     * Robolectric shadows only classes it instruments, and io.agora.rtc is not among them by
     * default; instrumentedPackages makes the shadow apply.
     */
    @Test
    @Config(shadows = ShadowSpeakerphoneRtcEngine.class, instrumentedPackages = "io.agora.rtc")
    public void voiceCallPlaysOnTheEarpieceAtTheEarAndOnTheSpeakerAwayFromIt() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The screen needs a proximity sensor to register its listener.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        startChat(VoiceChatActivity.class, room("voice").setCreatedByMySelf(true), 60);
        // Events are sent only after the screen has registered for them.
        waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());

        // Held away from the face (5 cm), then at the ear (0 cm).
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5}).build());
        // A reading of 5 (away) must switch the speaker on, and a reading of 0 (at the ear) must
        // switch it off again.
        waitFor(audio::isSpeakerphoneOn);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        waitFor(() -> !audio.isSpeakerphoneOn());
    }

    @Test
    public void aVoiceCallThatEndsAtTheEarTurnsTheLockScreenBackOn() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        // The test reads the lock-screen state through this lock's shadow.
        KeyguardManager.KeyguardLock lockScreen = RuntimeEnvironment.getApplication()
                .getSystemService(KeyguardManager.class).newKeyguardLock("test");
        ActivityController<VoiceChatActivity> call = startChat(VoiceChatActivity.class, room("voice").setCreatedByMySelf(true), 3);
        waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        // At the ear the lock screen is turned off.
        waitFor(() -> !shadowOf(lockScreen).isEnabled());

        // The three paid seconds run out while the phone is at the ear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The ended call pauses the screen, and the lock screen must then be on again.
        call.pause();

        assertTrue(shadowOf(lockScreen).isEnabled());
    }

    @Test
    public void aVoiceCallThatEndsBeforeAnyProximityReadingClosesCleanly() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // A sensor is present, but no event is ever sent.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ActivityController<VoiceChatActivity> call = startChat(VoiceChatActivity.class, room("voice").setCreatedByMySelf(true), 3);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The full teardown must unregister the listener even though no reading ever arrived.
        call.pause().stop().destroy();

        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void anUnansweredSpeechEndsAfterSixSecondsOnTheMainThread() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A speech recognizer on the device, and the app's own speech service to bind.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.recognizer";
        recognizer.serviceInfo.name = "Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        // Binding SpeechService returns the binder of a real instance set up by Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, SpeechService.class), new ComponentName(app, SpeechService.class),
                Robolectric.setupService(SpeechService.class).onBind(null));
        VideoChatActivity activity = startChat(VideoChatActivity.class, room("default").setCreatedByMySelf(true), 60).get();

        RecyclerView menu = bottomMenu(activity.getWindow().getDecorView());
        List<?> items = ((BaseAdapter<?>) menu.getAdapter()).getItems();
        int position = 0;
        while (((BottomMenu) items.get(position)).getType() != BottomMenu.SPEECH_NORMAL) position++;
        BottomMenu speech = (BottomMenu) items.get(position);
        // A copy-on-write list, because the change callback could run on any thread.
        List<Thread> changedOn = new CopyOnWriteArrayList<>();
        speech.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changedOn.add(Thread.currentThread());
            }
        });
        // The click goes through the item's view, as a tap would.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> speech.getType() == BottomMenu.SPEECH_TRANSLATING);

        // No words come in: six seconds on, the speech ends and its button is back to normal.
        waitFor(() -> speech.getType() == BottomMenu.SPEECH_NORMAL);
        // Exactly two changes are expected: to translating, then back to normal, each on the main
        // thread.
        assertEquals(2, changedOn.size());
        for (Thread thread : changedOn) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
    }

    private static RecyclerView bottomMenu(View view) {
        // A match is a RecyclerView whose BaseAdapter is not empty and whose first item is a
        // BottomMenu.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseAdapter
                && !((BaseAdapter<?>) ((RecyclerView) view).getAdapter()).getItems().isEmpty()
                && ((BaseAdapter<?>) ((RecyclerView) view).getAdapter()).getItems().get(0) instanceof BottomMenu) {
            return (RecyclerView) view;
        }
        // Children are searched depth first, and the first match found wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = bottomMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }
}
