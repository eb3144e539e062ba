/*
 * Hosts the home anchor fragment in a bare FragmentActivity and waits for a resumed
 * AnchorListFragment with items. It then adds 40 anchors to the API's users table and drives the
 * list's refresh layout with synthetic drags: downward to reload, and upward at the end to fetch
 * the next page. waitFor polls conditions built from shownList and count, which read the adapter's
 * size. The added anchors, whose userIds start with pg, are removed after the test.
 */
package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.application.FrescoInit;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** Home's anchor list is refreshed by a pull down and pages on by a pull up at its end. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AnchorListPagingTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @After
    public void removeAddedAnchors() {
        // Removes only the rows whose userId starts with pg, the prefix the test gives its
        // anchors.
        Servers.api.table("users").removeIf(u -> u.get("userId").getAsString().startsWith("pg"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, 50 ms apart (about 15 seconds), idling the main looper each
        // round. On timeout it returns silently, so the assertion that follows is what fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs any work posted after the final check passed.
        ShadowLooper.idleMainLooper();
    }

    private static Fragment shownList(Fragment home) {
        // Searches two levels of child fragments, home's children and then each child's children,
        // for a resumed list that has a view.
        for (Fragment sub : home.getChildFragmentManager().getFragments()) {
            for (Fragment page : sub.getChildFragmentManager().getFragments()) {
                if (page instanceof AnchorListFragment && page.isResumed() && page.getView() != null) {
                    return page;
                }
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // A list without an adapter counts as empty, so the waits keep polling instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A finger dragged over the refresh layout from one height to another. */
    private static void drag(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves 16 ms apart. From 300 to 900, y goes 360, 420 and on up to
            // 900, with the up event at 200 ms, all at x 360.
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 360, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 360, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsTheNextPage() throws Exception {
        // Fresco is initialised before the fragment creates its views.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorPrimaryTabFragment home = new AnchorPrimaryTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor(() -> shownList(home) != null && count(shownList(home).getView().findViewById(R.id.recycler_view)) > 0);
        Fragment page = shownList(home);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The count before any anchors are added, taken from the data the server starts with.
        int before = count(list);

        // 40 more English anchors on the server: a refresh shows a full first page of 40, with the seed's banner cell.
        for (int i = 0; i < 40; i++) {
            JsonObject anchor = new JsonObject();
            anchor.addProperty("userId", "pg" + i);
            anchor.addProperty("username", "Page" + i);
            anchor.addProperty("anchor", true);
            anchor.addProperty("indexType", "hot");
            anchor.addProperty("langId", "en");
            Servers.api.table("users").add(anchor);
        }
        Screens.savePng(activity, "home");
        View refreshLayout = page.getView().findViewById(R.id.refresh_layout);
        // A downward drag from y 300 to y 900 over the refresh layout.
        drag(refreshLayout, 300, 900);
        waitFor(() -> count(list) == 41);
        assertEquals(41, count(list));

        // At the list's end a pull up asks for page 2: the rest of the anchors come after.
        list.scrollToPosition(39);
        Screens.savePng(activity, "home_end");
        // With position 39 scrolled into view, the drag runs upward from y 900 to y 300.
        drag(refreshLayout, 900, 300);
        // The expected size is the 40 added anchors plus the item count seen before they were
        // added.
        waitFor(() -> count(list) == 40 + before);
        assertEquals(40 + before, count(list));
    }
}
