package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

/** J13: the Super Star tab lists the server's star anchors; a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class SuperStarTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /** Lays the window out at a phone's size, as the next frame would. */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @Test
    public void listsStarAnchorsAndOpensProfile() throws Exception {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SuperStarFragment()).commitNow();
        List<String> shown = null;
        for (int i = 0; i < 100; i++) {
            layOut(activity.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            shown = Screens.visibleText(activity);
            if (shown.contains("Carla")) break;
            Thread.sleep(50);
        }
        dump(activity.getWindow().getDecorView(), "");
        assertTrue(shown.toString(), shown.contains("Alice") && shown.contains("Carla"));
        assertFalse(shown.toString(), shown.contains("Bella"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 0 is the header; 1 is the first star.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar_view).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1001", opened.getStringExtra("uid"));
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("DBGV " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
