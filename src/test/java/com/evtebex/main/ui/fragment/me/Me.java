package com.evtebex.main.ui.fragment.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evtebex.base.ui.activity.ToolbarActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/**
 * The signed-in user of the "me" pages' tests: the app started through its launcher (which sets up
 * the image pipeline once the permissions are allowed), a user registered on the API server
 * replacement with a balance in its store, and the program logged in as that user.
 */
public final class Me {
    private Me() {
    }

    public static HiNowDbAccount logIn(long diamonds, long points) throws Exception {
        Servers.start();
        Screens.launch(1);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HiNowDbAccount account = ApiClient.apiService.register("test:" + UUID.randomUUID(), "", "Me" + diamonds,
                        "1", "2000-01-01", "google_playstore", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first().getCurrentUser();
        JsonObject row = server(account);
        row.addProperty("diamond", String.valueOf(diamonds));
        row.addProperty("unconvertiblePoint", String.valueOf(points));
        account.setDiamond(String.valueOf(diamonds));
        account.setUnconvertiblePoint(String.valueOf(points));
        AccountSession.getInstance().saveAccount(account);
        return account;
    }

    /** The program's own logout, so the next test's app starts with no session and no IM tasks. */
    public static void logOut() {
        AccountSession.getInstance().clearSessionData();
    }

    /** The user's row in the server's store. */
    public static JsonObject server(HiNowDbAccount account) {
        String id = String.valueOf(account.getId());
        return Servers.api.table("users").stream().filter(u -> id.equals(u.get("userId").getAsString())).findFirst().get();
    }

    /** A screen of the app's to open another one from. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that the program's last opener call started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page a FragmentContainer2 shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity container) {
        return (T) ((ToolbarActivity) container).findCurrentFragment();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            // A frame's time, so that lists lay out what their adapters got.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static long num(JsonObject row, String field) {
        return row.get(field).getAsLong();
    }
}
