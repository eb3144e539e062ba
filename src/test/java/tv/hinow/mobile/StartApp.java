package tv.hinow.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountSession;
import logging.AppLogManager;

/**
 * The start command (README): starts the server replacements, lets Robolectric create the app from the
 * manifest, starts the launcher, follows Splash to Main, prints each screen's activity and visible text,
 * and saves a PNG of each screen under target/screenshots/. Then a user signs in from Main, and it prints
 * what the API server replacement was told of the app's state, whether Splash was destroyed, and the app
 * log's errors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
        System.out.println("== API server replacement at " + Servers.api.getUrl() + ", IM server replacement at " + Servers.im.getUrl());
    }

    @Test
    public void start() throws Exception {
        List<Activity> screens = Screens.launch(5);
        for (int i = 0; i < screens.size(); i++) {
            Activity activity = screens.get(i);
            String name = i + "-" + activity.getClass().getSimpleName();
            System.out.println("== screen " + name + " (" + activity.getClass().getName() + ")");
            for (String text : Screens.visibleText(activity)) {
                System.out.println("   " + text);
            }
            System.out.println("   png: " + Screens.savePng(activity, name));
        }
        JsonObject user = signIn(screens.get(screens.size() - 1));
        System.out.println("== after Main: signed in from the \"me\" tab as " + user.get("username").getAsString());
        System.out.println("   API server replacement: user " + user.get("userId").getAsString() + " front=" + (user.has("front") ? user.get("front").getAsString() : "(not told)"));
        System.out.println("   " + screens.get(0).getClass().getSimpleName() + " destroyed: " + screens.get(0).isDestroyed());
        System.out.println("   errors in the app's log (" + AppLogManager.getInstance().getLogFile() + "):");
        for (String line : appLog()) {
            if (line.contains(" E/")) {
                System.out.println("   " + line);
            }
        }
    }

    /** The lines of the app's own log file. */
    static List<String> appLog() throws IOException {
        AppLogManager.getInstance().flush();
        return Files.readAllLines(AppLogManager.getInstance().getLogFile().toPath());
    }

    /**
     * A user taps Main's "me" tab, picks Google in the login dialog and the sign-in comes back; returns the
     * user's row on the API server replacement once the app has reported its state there.
     */
    static JsonObject signIn(Activity main) throws InterruptedException {
        ((RecyclerView) main.findViewById(R.id.tab_rv)).getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_second_option).performClick();
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitFor(() -> AccountSession.getInstance().isLoggedIn() && user().has("front"));
        return user();
    }

    private static JsonObject user() {
        String id = AccountSession.getInstance().getUserIdString();
        return Servers.api.table("users").stream().filter(u -> u.get("userId").getAsString().equals(id)).findFirst().orElse(new JsonObject());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
