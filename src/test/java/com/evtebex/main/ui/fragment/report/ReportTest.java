/*
 * Checks the report flow. The reason list is opened through AppNavigator.openReportItem with a
 * report type, a target user id and an optional room; a reason is picked by its title and the
 * report is submitted. pick asserts that the shown reasons equal, in order, the server's
 * reportItems titles for that type, then returns the submit screen. report polls the server's
 * reports table for the signed-in user's row. tearDown logs out after each test.
 */
package com.evtebex.main.ui.fragment.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evtebex.main.bean.report.ReportItemList.ReportItem;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** Reporting a user from the profile menu, and a call from the call screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    /** Opens the report reasons for a type as the program does, checks them and picks one. */
    private static Activity pick(int type, String target, String room, String reason) throws Exception {
        // Opens the reason list with the same call the app uses, passing the type, the target and
        // the room, which may be null.
        AppNavigator.openReportItem(Me.caller(), type, target, room);
        Activity reasons = Me.started();
        ReportItemFragment list = Me.page(reasons);
        // Waits until every item has a laid-out child and the list is not empty, so a child's
        // index equals its item index.
        Me.waitFor(() -> list.getAdapter() != null && list.getRecyclerView().getChildCount() == list.getItemCount()
                && list.getItemCount() > 0);
        assertEquals(Servers.api.table("reportItems").stream().filter(i -> i.get("type").getAsInt() == type)
                .map(i -> i.get("title").getAsString()).collect(Collectors.toList()),
                list.getItems().stream().map(ReportItem::getTitle).collect(Collectors.toList()));
        // The reason's index among the item titles is the child to click; a title that is not
        // listed gives -1 and no child.
        list.getRecyclerView().getChildAt(list.getItems().stream().map(ReportItem::getTitle)
                .collect(Collectors.toList()).indexOf(reason)).performClick();
        // Picking a reason must close the list and start the submit screen showing that reason.
        assertTrue(reasons.isFinishing());
        Activity submit = Me.started();
        assertEquals(reason, ((TextView) submit.findViewById(R.id.reason_value_tv)).getText().toString());
        return submit;
    }

    private static JsonObject report(HiNowDbAccount me) throws Exception {
        String uid = String.valueOf(me.getId());
        // Waits for a report carrying this user's id, then returns the first such row.
        Me.waitFor(() -> Servers.api.table("reports").stream().anyMatch(r -> uid.equals(r.get("userId").getAsString())));
        return Servers.api.table("reports").stream().filter(r -> uid.equals(r.get("userId").getAsString())).findFirst().get();
    }

    @Test
    public void aProfileReportIsStoredWithTheReasonAndTheUsersWords() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        Activity submit = pick(40, "1002", null, "Nudity");
        ((EditText) submit.findViewById(R.id.content_edt)).setText("  fake photos  ");
        // The typed content has spaces on both sides; the stored content must come back trimmed.
        submit.findViewById(R.id.submit_tv).performClick();

        JsonObject stored = report(me);
        assertEquals("1002", stored.get("targetUserId").getAsString());
        assertEquals("40", stored.get("type").getAsString());
        // The server row keeps the picked reason's index as a string: 2 for Nudity here, and 1 for
        // Abuse in the call test.
        assertEquals("2", stored.get("index").getAsString());
        assertEquals("fake photos", stored.get("content").getAsString());
        Me.waitFor(submit::isFinishing);
        assertEquals(submit.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallReportSendsTheRoomInsteadOfWords() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        // Type 10 is passed with a room number and no content is typed, so the stored row carries
        // roomNumber and no content field.
        Activity submit = pick(10, "1001", "default_1_1001_1", "Abuse");
        submit.findViewById(R.id.submit_tv).performClick();

        JsonObject stored = report(me);
        assertEquals("1001", stored.get("targetUserId").getAsString());
        assertEquals("default_1_1001_1", stored.get("roomNumber").getAsString());
        assertEquals("1", stored.get("index").getAsString());
        assertFalse(stored.has("content"));
    }
}
