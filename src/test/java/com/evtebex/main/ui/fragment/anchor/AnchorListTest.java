package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.activity.UserProfileActivity;

import org.junit.Before;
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

/** J11: the Home tab builds its tabs from the server and fills the anchor grid. */
@RunWith(RobolectricTestRunner.class)
public class AnchorListTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    /** The first list page of the Home tab, once it holds server rows. */
    private static RecyclerView firstAnchorList(Fragment home) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            for (Fragment sub : home.getChildFragmentManager().getFragments()) {
                for (Fragment page : sub.getChildFragmentManager().getFragments()) {
                    RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
                    if (page instanceof AnchorListFragment && list != null && list.getAdapter() != null
                            && list.getAdapter().getItemCount() > 0 && page.isResumed()) {
                        return list;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no anchors shown");
    }

    @Before
    public void initImages() {
        // As SplashActivity does once the permissions are granted.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeTabShowsServerTabsAndAnchorsAndOpensProfile() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorPrimaryTabFragment home = new AnchorPrimaryTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = firstAnchorList(home);
        List<String> shown = Screens.visibleText(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Hot", "New", "English", "Spanish")));
        // "Hot" in English: the seed's two English anchors.
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.avatar).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("uid"));
    }
}
