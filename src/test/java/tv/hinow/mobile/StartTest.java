/*
 * Starts the servers once, then checks on the launched screens that the first is SplashActivity,
 * the last is exactly MainActivity with a resumed AnchorPrimaryTabFragment, the splash is
 * destroyed, sign-in reports the app in front, and no ThreadExecutor line is logged.
 */
package tv.hinow.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtebex.main.HiNowApp;
import com.evtebex.main.ui.activity.MainActivity;
import com.evtebex.main.ui.activity.SplashActivity;
import com.evtebex.main.ui.fragment.anchor.AnchorPrimaryTabFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // @BeforeClass needs a static method and runs once before any test, so the servers are up
        // before the app starts.
        Servers.start();
    }

    @Test
    public void launcherReachesMainWithAnchorsTab() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HiNowApp);
        List<Activity> screens = Screens.launch(3);
        assertTrue(screens.get(0) instanceof SplashActivity);
        Activity last = screens.get(screens.size() - 1);
        // Comparing classes demands the exact type: a subclass of MainActivity would fail here,
        // where instanceof would pass.
        assertEquals(MainActivity.class, last.getClass());
        boolean anchorsShown = false;
        for (Fragment fragment : ((FragmentActivity) last).getSupportFragmentManager().getFragments()) {
            // With |= the flag stays true once any fragment matches; a tab that is present but not
            // resumed doesn't count.
            anchorsShown |= fragment instanceof AnchorPrimaryTabFragment && fragment.isResumed();
        }
        assertTrue(anchorsShown);

        // The finished Splash is destroyed, and the app, in the foreground, tells the API server so once signed in.
        assertTrue(screens.get(0).isDestroyed());
        assertEquals("true", StartApp.signIn(last).get("front").getAsString());
        // No task of the start failed in the background.
        assertTrue(StartApp.appLog().stream().noneMatch(line -> line.contains("ThreadExecutor")));
    }
}
