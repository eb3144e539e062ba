package tv.hinow.mobile;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The start command (README): starts the server replacements, lets Robolectric create the app from the
 * manifest, starts the launcher, follows Splash to Main, prints each screen's activity and visible text,
 * and saves a PNG of each screen under target/screenshots/.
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
    }
}
