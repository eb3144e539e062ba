/*
 * Opens each key in KEYS through AppNavigator.openPage for a logged-in user and checks that a
 * FragmentContainer2 starts with a fragment whose view exists. Failures, thrown exceptions and
 * linkage errors are collected per key rather than ending the loop. One run therefore reports
 * every broken key in the single final assertion.
 */
package app.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.me.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppNavigator;

/** Every page that opens by its key alone (no arguments) opens in FragmentContainer2 for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PageKeysTest {
    /**
     * Only keys whose pages open with no arguments belong here; a page that needs arguments would
     * show up as a fault.
     */
    private static final String[] KEYS = {"account", "message_stranger", "call_history", "say_hi", "search",
            "friend_request", "enter_phone_number", "privacy", "feedback", "area_code", "general", "diamond_record",
            "album", "video", "edit_profile", "notification", "vip_center", "block_list", "point_record",
            "search_record", "settings", "user_impression", "about_us", "diamond", "match_records"};

    @After
    public void logOut() {
        Me.logOut();
    }

    @Test
    public void everyKeyOpensItsPage() throws Exception {
        Me.logIn(100, 100);
        List<String> faults = new ArrayList<>();
        for (String key : KEYS) {
            try {
                AppNavigator.openPage(Me.caller(), key);
                Activity container = Me.started();
                Fragment page = Me.page(container);
                if (!(container instanceof FragmentContainer2) || page == null || page.getView() == null) {
                    faults.add(key + ": no page shown");
                }
                // Finishing each container stops one key's screen from staying open while the next
                // key is tried.
                container.finish();
            } catch (Exception | LinkageError e) {
                faults.add(key + ": " + e);
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
