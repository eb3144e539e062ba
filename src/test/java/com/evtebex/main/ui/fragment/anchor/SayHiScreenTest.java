/*
 * Robolectric test that opens FragmentContainer2 with the fragment_path extra "say_hi" as a newly
 * signed-up user. It waits for the action label to show and checks that it carries the
 * profile_say_hi string. It also checks that the anchor list is shown with rows and that
 * root_layout is hidden. Native graphics mode gives Screens.savePng a real rendering of the screen
 * to save.
 */
package com.evtebex.main.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.Accounts;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.ui.activity.base.FragmentContainer2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountSession;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** The say-hi page hides only its title bar and shows the anchors with its labelled action. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SayHiScreenTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @After
    public void logOut() {
        // Drops the signed-up user from the session after the test.
        AccountSession.getInstance().setAccount(null);
    }

    @Test
    public void pageShowsTheAnchorsAndItsAction() throws Exception {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        Accounts.signUp("Newcomer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "say_hi");
        FragmentContainer2 page = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();
        TextView action = page.findViewById(R.id.action_tv);
        // Polls up to 300 rounds of about 50 ms until the label is shown, draining the main looper
        // each round so answers posted to it get applied.
        for (int i = 0; i < 300 && !action.isShown(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The picture is saved before the assertions, so it is written even when one of them
        // fails.
        Screens.savePng(page, "say_hi");
        assertTrue(action.isShown());
        assertEquals(page.getString(R.string.profile_say_hi), action.getText().toString());
        RecyclerView anchors = page.findViewById(R.id.recycler_view);
        // The list must be on screen and hold at least one row; a shown but empty list fails.
        assertTrue(anchors.isShown() && anchors.getAdapter().getItemCount() > 0);
        assertTrue(!page.findViewById(R.id.root_layout).isShown());
    }
}
