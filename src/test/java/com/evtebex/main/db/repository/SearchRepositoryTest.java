/*
 * Checks search history from AppNavigator's search openings into Room and back out through
 * SearchRepository. The test waits on the DAO's row count after each step, and the callback result
 * is caught in an AtomicReference and waited for the same way.
 */
package com.evtebex.main.db.repository;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtebex.main.db.model.HiNowDbSearch;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import app.util2.AppNavigator;
import database.DatabaseManager;

/** Search history: searches the search page saves are kept in Room and listed newest first, once each. */
@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {

    @Test
    public void savedSearchesAreKeptInRoomAndListedNewestFirstOnce() throws Exception {
        Activity searchPage = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openSearchResult(searchPage, "anna", true);
        // Waiting for the first save before making the second keeps their order, which the
        // newest-first check relies on.
        ChatUsers.waitFor(() -> DatabaseManager.getInstance().getDatabase().getSearchDao().getAll().size() == 1);
        AppNavigator.openSearchResultByTag(searchPage, "t7", "singer", true);
        AppNavigator.openSearchResult(searchPage, "rerun", false); // a record tapped again is not saved again
        // Two rows, not three: the search opened with false must not add a record.
        ChatUsers.waitFor(() -> DatabaseManager.getInstance().getDatabase().getSearchDao().getAll().size() == 2);

        AtomicReference<List<HiNowDbSearch>> shown = new AtomicReference<>();
        SearchRepository.getInstance().loadRecords(new SearchRepository.RecordsCallback() {
            @Override
            public void onResult(List<HiNowDbSearch> records) {
                shown.set(records);
            }
        });
        ChatUsers.waitFor(() -> shown.get() != null);

        // Each record reads as keyword, a space, then tag id; the tag search comes first, and the
        // plain search ends in a bare space because its tag id adds nothing.
        assertEquals(List.of("singer t7", "anna "), shown.get().stream()
                .map(r -> r.getKeyword() + " " + r.getTagId()).collect(Collectors.toList()));
        // The newest record, the tag search, must carry search type 1.
        assertEquals(1, shown.get().get(0).getSearchType());
    }
}
