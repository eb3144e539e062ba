/*
 * Robolectric test of SuperStarFragment in a bare activity, run against the test servers. It waits
 * until the stars' names are on screen and checks that Bella is not among them. It then taps the
 * first star's avatar and reads the uid from the intent recorded as started.
 */
package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.application.FrescoInit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The Super Star tab lists the server's star anchors; a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class SuperStarTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @Test
    public void listsStarAnchorsAndOpensProfile() throws Exception {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SuperStarFragment()).commitNow();
        List<String> shown = null;
        for (int i = 0; i < 300; i++) {
            // Each round advances the looper clock by 20 ms and runs what is due, so delayed posts
            // also fire. The loop ends early once Carla shows, the name used as the sign that the
            // list has filled.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            shown = Screens.visibleText(activity);
            if (shown.contains("Carla")) break;
            Thread.sleep(50);
        }
        // If the loop ran out, shown holds the last reading, and the message prints it.
        assertTrue(shown.toString(), shown.contains("Alice") && shown.contains("Carla"));
        assertFalse(shown.toString(), shown.contains("Bella"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 0 is the header; 1 is the first star.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar_view).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The profile screen is only requested, not built; its uid extra is the one value checked.
        assertEquals("1001", opened.getStringExtra("uid"));
    }
}
