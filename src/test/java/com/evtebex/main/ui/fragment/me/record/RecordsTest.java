/*
 * Exercises the record lists reached from the Me section by creating server-side activity through
 * the real API client, then opening each list page and reading its rows and detail screen.
 * Purchases, point exchanges and calls are made with blocking calls before the page opens, so the
 * first load already contains them. The generic `list` helper waits until the page's
 * `RefreshFragment` has both loaded the expected number of items and laid out as many row views,
 * and only then can the tests read or click rows by index.
 */
package com.evtebex.main.ui.fragment.me.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.record.CallHistory;
import com.evtebex.main.bean.record.Record;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.ui.fragment.me.Me;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;

import static org.robolectric.Shadows.shadowOf;

/** Diamond records, the Mall's filtered records, their detail, and call history. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    private static <D> RefreshFragment<D> list(Activity page, int count) throws Exception {
        RefreshFragment<D> fragment = Me.page(page);
        // Checking the adapter, item count and child count together ensures the rows are both
        // loaded and laid out, so `getChildAt(i)` finds a real row view for each item.
        Me.waitFor(() -> fragment.getAdapter() != null && fragment.getItemCount() == count
                && fragment.getRecyclerView().getChildCount() == count);
        return fragment;
    }

    private static void buyInMall() {
        // `toBlocking().first()` waits for each purchase to finish, so the message pack is always
        // bought before the check-in card and both exist before any page opens.
        ApiClient.apiService.buyMessage("m1").compose(RxResultHandler.resultTransformer()).toBlocking().first();
        ApiClient.apiService.buyCheckInCard("c1").compose(RxResultHandler.resultTransformer()).toBlocking().first();
    }

    @Test
    public void diamondRecordsListWhatWasSpentAndOpenTheDetail() throws Exception {
        // The account starts with a balance of 500. The two purchases spend 50 and 200, which
        // leaves 250, the figure the detail page must show.
        Me.logIn(500, 0);
        buyInMall();
        AppNavigator.openPage(Me.caller(), "diamond_record");
        RefreshFragment<Record> records = list(Me.started(), 2);
        RecyclerView rows = records.getRecyclerView();
        assertEquals("message packet", ((TextView) rows.getChildAt(0).findViewById(R.id.remark_text)).getText().toString());
        // Row 0 is the message packet bought first, so the list shows records in the order they
        // were made.
        assertEquals("-50", ((TextView) rows.getChildAt(0).findViewById(R.id.amount_text)).getText().toString());

        // Row 1 is the check-in card, whose record shows -200.
        rows.getChildAt(1).performClick();
        Activity detail = Me.started();
        Me.waitFor(() -> Screens.visibleText(detail).contains("-200"));
        // The card bought second: its id, the amount spent and the balance left.
        assertTrue(Screens.visibleText(detail).containsAll(List.of(records.getItem(1).getId(), "250")));
    }

    @Test
    public void pointRecordsListTheExchangeAndItsDetailSaysPoints() throws Exception {
        Me.logIn(0, 500);
        ApiClient.apiService.exchangePoints("p1").compose(RxResultHandler.resultTransformer()).toBlocking().first();
        AppNavigator.openPage(Me.caller(), "point_record");
        // The single exchange gives one row, which is opened straight away.
        list(Me.started(), 1).getRecyclerView().getChildAt(0).performClick();
        Activity detail = Me.started();
        Me.waitFor(() -> Screens.visibleText(detail).contains("-100"));
        // The kind the list set on the record, after its label.
        List<String> text = Screens.visibleText(detail);
        assertEquals(detail.getString(R.string.record_detail_points),
                text.get(text.indexOf(detail.getString(R.string.record_detail_type)) + 1));
    }

    @Test
    public void theMallsRecordsShowOnlyTheirOwnKind() throws Exception {
        Me.logIn(500, 0);
        buyInMall();
        // The Mall's records menu on its check-in card tab.
        AppNavigator.openDiamondRecord(Me.caller(), 10470);
        // Two purchases were made, but only one row is expected, which shows the filter works.
        RefreshFragment<Record> records = list(Me.started(), 1);
        assertEquals("check-in card", records.getItem(0).getRemark());
    }

    @Test
    public void callHistoryListsMyCallsAndOpensTheOtherUsersProfile() throws Exception {
        Me.logIn(100, 0);
        // Creating a chat room with user "1001" through the API leaves one call in this account's
        // history.
        ApiClient.apiService.createChatRoom("1001", 10).compose(RxResultHandler.resultTransformer()).toBlocking().first();
        AppNavigator.openPage(Me.caller(), "call_history");
        RefreshFragment<CallHistory> calls = list(Me.started(), 1);
        assertEquals("Alice", calls.getItem(0).getTargetUser().getUsername());

        calls.getRecyclerView().getChildAt(0).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The other user's profile opens as a new activity, with their id as the `uid` extra.
        assertEquals("1001", profile.getStringExtra("uid"));
    }
}
