/*
 * Robolectric tests that log a fresh account in through the API before each test, run one account
 * job, then poll the tables recorded by Servers.api or the Room DAOs until the expected rows
 * appear. setUp registers and logs in under a token never used before, so each test gets its own
 * user id, and rowsOfMe filters the server tables by that id so rows left by earlier tests never
 * count. tearDown releases the IM client and clears both the in-memory and the stored account, so
 * the next setUp starts logged out. waitFor drives the main looper while it polls, which lets
 * callbacks posted to the main thread run.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.application.AppLifecycleInit;
import com.evtebex.main.application.DbInit;
import com.evtebex.main.application.PushInit;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.ui.activity.fcm.FCMNavigatorActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.account.AccountSession;
import app.im.IMMessageReceiver;
import app.util2.CrashHandler;
import app.util2.DeviceInfo;
import app.util3.GsonUtil;
import database.DatabaseManager;
import prefs.PreferenceManager;
import tv.hinow.mobile.Servers;

/**
 * Jobs of a logged-in account against the API replacement: push token and push taps, app state,
 * device and crash reporting, chat backup and restore and the account kept in Room.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDataJobsTest {
    /**
     * Account returned by login in setUp; its id picks this test's rows out of the server tables
     * and is compared with the account reloaded from Room.
     */
    private HiNowDbAccount me;

    /**
     * Runs once per class, before any setUp calls the API.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /**
     * Polls at most 600 times with a 25 ms sleep, about 15 s. Each turn first idles the main
     * looper so posted work can finish. If the condition holds on the third check, the loop idles
     * and sleeps twice and returns; if it never holds, the final assertion fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs in as the app does after a sign-in: registers, then holds and stores the account. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Reports the network as available to every callback registered with the shadowed
        // ConnectivityManager, so connectivity-gated code proceeds.
        shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .forEach(callback -> callback.onAvailable(null));
        // The nanoTime suffix keeps the token distinct from every earlier test's token.
        String token = "google.com:data-" + System.nanoTime();
        // Blocks until the first result, so login below only runs after registration has answered.
        ApiClient.apiService.register(token, "https://media.example/me.png", "me", "1", "2000-01-01", "google_playstore", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
        me = ApiClient.apiService.login(token).compose(RxResultHandler.resultTransformer()).toBlocking().first().getCurrentUser();
        // Code that reads the current account, such as incoming(), needs this; it also stores the
        // row that storedAccountIsLoadedFromRoomAtStart waits for.
        AccountSession.getInstance().saveAccount(me);
    }

    /** Logs out as far as the next test's app start sees: no IM client, no stored account. */
    @After
    public void tearDown() {
        IMClient.instance().release();
        AccountSession.getInstance().setAccount(null);
        DatabaseManager.getInstance().getDatabase().accountDao().deleteAccount();
    }

    /**
     * Rows without a userId are dropped, and the id is compared as a whole string: with id 42, a
     * row with userId "42" is kept and one with "420" is not.
     */
    private List<JsonObject> rowsOfMe(String table) {
        String uid = String.valueOf(me.getId());
        return Servers.api.table(table).stream().filter(x -> x.has("userId") && x.get("userId").getAsString().equals(uid))
                .collect(Collectors.toList());
    }

    /**
     * Builds the message as JSON and converts it with the app's Gson, so field names must match
     * HiNowDbMessage. receiveUserId reads the current account, so this only works after setUp.
     */
    private static HiNowDbMessage incoming(String from, String id, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("type", 10);
        m.addProperty("sendUserId", from);
        m.addProperty("sendUserAvatar", "https://media.example/" + from + ".png");
        m.addProperty("sendUsername", "user" + from);
        m.addProperty("receiveUserId", String.valueOf(AccountSession.getInstance().getAccount().getId()));
        m.addProperty("content", text);
        m.addProperty("createdTime", System.currentTimeMillis());
        return GsonUtil.getInstance().getGson().fromJson(m, HiNowDbMessage.class);
    }

    @Test
    public void pushTokenIsUploadedOnceAfterLogin() throws Exception {
        new PushInit().initialize(RuntimeEnvironment.getApplication());
        waitFor(() -> !rowsOfMe("pushTokens").isEmpty());
        String token = rowsOfMe("pushTokens").get(0).get("registrationToken").getAsString();
        // The uploaded token row must carry type "10".
        assertEquals("10", rowsOfMe("pushTokens").get(0).get("type").getAsString());
        waitFor(() -> token.equals(PreferenceManager.getInstance().getString("fcm_push_token", "")));

        // After the sleep and a looper pass, any second upload would have had time to land, so the
        // count of 1 shows none was sent.
        new PushInit().initialize(RuntimeEnvironment.getApplication()); // same token: not sent again
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rowsOfMe("pushTokens").size());
    }

    @Test
    public void tappedPushStoresItsTextMessageOnce() throws Exception {
        JsonObject push = new JsonObject();
        push.addProperty("type", 10);
        push.addProperty("targetId", "7001");
        push.addProperty("title", "user7001");
        push.addProperty("icon", "https://media.example/7001.png");
        push.addProperty("messageId", 88001);
        // The message travels as a JSON string inside the push, with id 88001 matching messageId.
        push.addProperty("message", GsonUtil.getInstance().getGson().toJson(incoming("7001", "88001", "pushed text")));
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), FCMNavigatorActivity.class).putExtra("data", push.toString());

        // setup() takes the activity through create, start and resume, as a real tap would.
        Robolectric.buildActivity(FCMNavigatorActivity.class, tap).setup();
        waitFor(() -> MessageRepository.getInstance().getDao().getAllByOwner("7001").size() == 1);
        // Same intent, same message id: the store must still hold exactly one message for owner
        // 7001.
        Robolectric.buildActivity(FCMNavigatorActivity.class, tap).setup(); // the same push again
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        List<HiNowDbMessage> stored = MessageRepository.getInstance().getDao().getAllByOwner("7001");
        assertEquals(1, stored.size());
        assertEquals("pushed text", stored.get(0).getContent());
    }

    @Test
    public void appStateDeviceInfoAndFifthCrashReachTheServer() throws Exception {
        AppLifecycleInit.updateAppState(true);
        DeviceInfo.reportDeviceInfo(RuntimeEnvironment.getApplication());
        String uid = String.valueOf(me.getId());
        // The users row for this id must gain front "true" from updateAppState(true).
        waitFor(() -> Servers.api.table("users").stream().anyMatch(u -> u.get("userId").getAsString().equals(uid)
                && u.has("front") && u.get("front").getAsString().equals("true")));
        waitFor(() -> !rowsOfMe("deviceInfo").isEmpty());

        // Starts the crash counter from zero so the counts below are exact.
        PreferenceManager.getInstance().put("crash_time", 0);
        for (int i = 0; i < 4; i++) {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new RuntimeException("crash " + i));
        }
        // Four crashes only raise the counter; no error log is sent yet.
        assertEquals(4, PreferenceManager.getInstance().getInt("crash_time", 0));
        assertTrue(rowsOfMe("errorLogs").isEmpty());
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new RuntimeException("crash 5"));
        waitFor(() -> !rowsOfMe("errorLogs").isEmpty());
        // After the fifth the counter is reset; the default of -1 makes a removed key fail here
        // instead of passing as 0.
        assertEquals(0, PreferenceManager.getInstance().getInt("crash_time", -1));
        assertTrue(rowsOfMe("errorLogs").get(0).toString().contains("2004"));
    }

    @Test
    public void backupThenRestoreGivesTheSameChatUsers() throws Exception {
        // Two senders give two chat users; waitFor accepts two or more.
        IMMessageReceiver.handleTextMessage(incoming("7101", "99001", "a"), false, null);
        IMMessageReceiver.handleTextMessage(incoming("7102", "99002", "b"), false, null);
        waitFor(() -> ChatUserRepository.getInstance().getDao().getAllByCreatedTimeDesc().size() >= 2);
        // Ids are sorted so the comparison ignores the order the DAO returns.
        List<String> before = ChatUserRepository.getInstance().getDao().getAllByCreatedTimeDesc().stream()
                .map(HiNowDbChatUser::getUserId).sorted().collect(Collectors.toList());

        // Stays null until a callback sets it, which ends the wait; the string tells which
        // callback ran.
        AtomicReference<String> backup = new AtomicReference<>();
        BackupManager.getInstance().startBackup(null, new BackupManager.BackupCallback() {
            @Override
            public void onSuccess() {
                backup.set("ok");
            }

            @Override
            public void onError(String msg) {
                backup.set("error " + msg);
            }

            @Override
            public void onBusy() {
                backup.set("busy");
            }
        });
        waitFor(() -> backup.get() != null);
        assertEquals("ok", backup.get());

        // Emptying the table means only the restore can bring the users back.
        ChatUserRepository.getInstance().getDao().deleteAll();
        AtomicReference<String> restore = new AtomicReference<>();
        BackupManager.getInstance().startRestore(null, new BackupManager.RestoreCallbackAdapter() {
            @Override
            public void onSuccess() {
                restore.set("ok");
            }

            @Override
            public void onError(String msg) {
                restore.set("error " + msg);
            }

            @Override
            public void onCancelled() {
                restore.set("cancelled");
            }
        });
        waitFor(() -> restore.get() != null);
        assertEquals("ok", restore.get());
        List<String> after = ChatUserRepository.getInstance().getDao().getAllByCreatedTimeDesc().stream()
                .map(HiNowDbChatUser::getUserId).sorted().collect(Collectors.toList());
        assertEquals(before, after);
    }

    @Test
    public void storedAccountIsLoadedFromRoomAtStart() throws Exception {
        // Waits for the Room row to carry this id before the in-memory account is cleared.
        waitFor(() -> {
            HiNowDbAccount stored = com.evtebex.main.db.repository.AccountRepository.getInstance().getAccount();
            return stored != null && stored.getId() == me.getId();
        });
        // With no in-memory account, only DbInit can bring it back.
        AccountSession.getInstance().setAccount(null);

        new DbInit().initialize(RuntimeEnvironment.getApplication()); // what the app's start runs

        assertEquals(me.getId(), AccountSession.getInstance().getAccount().getId());
        // The token must come back too, not only the id.
        assertEquals(me.getToken(), AccountSession.getInstance().getAccount().getToken());
    }
}
