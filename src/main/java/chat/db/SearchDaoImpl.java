/*
 * Implements the search queries on a RoomDatabase. The insertion adapter binds an entity's five
 * fields into a prepared INSERT OR REPLACE, and insert runs it inside a transaction and returns
 * the row id. getAll runs a pooled query and maps each cursor row back to an entity. Both methods
 * must run outside any suspending transaction, which assertNotSuspendingTransaction checks.
 */
package chat.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtebex.main.db.model.HiNowDbSearch;

import java.util.ArrayList;
import java.util.List;

public final class SearchDaoImpl implements SearchDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HiNowDbSearch> __insertionAdapterOfHiNowDbSearch;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHiNowDbSearch = new EntityInsertionAdapter<HiNowDbSearch>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose id was never set is
                // inserted without an explicit key instead of with key 0.
                return "INSERT OR REPLACE INTO `HiNowDbSearch` (`id`,`searchType`,`keyword`,`tagId`,`create_time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HiNowDbSearch value) {
                // Placeholders are numbered from 1 in column order: id, searchType, keyword,
                // tagId, create_time. The two strings are nullable and get bindNull when null,
                // while the numbers are bound directly.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSearchType());
                if (value.getKeyword() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getKeyword());
                }
                if (value.getTagId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTagId());
                }
                stmt.bindLong(5, value.getCreateTime());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbSearch WHERE id=(?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbSearch";
                return _query;
            }
        };
    }

    @Override
    public long insert(HiNowDbSearch dbSearch) {
        __db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfHiNowDbSearch.insertAndReturnId(dbSearch);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public List<HiNowDbSearch> getAll() {
        final String _sql = "SELECT * FROM HiNowDbSearch";
        // Acquired from a shared pool with zero bind arguments; it must be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false keeps the cursor backed by the database rather than copied into memory, and null
        // passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; a missing column throws instead
            // of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            // Sized to the row count up front; an empty table gives an empty list.
            final List<HiNowDbSearch> _result = new ArrayList<HiNowDbSearch>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HiNowDbSearch _item;
                final int _tmpSearchType;
                _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
                final String _tmpKeyword;
                if (_cursor.isNull(_cursorIndexOfKeyword)) {
                    _tmpKeyword = null;
                } else {
                    _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                }
                final String _tmpTagId;
                if (_cursor.isNull(_cursorIndexOfTagId)) {
                    _tmpTagId = null;
                } else {
                    _tmpTagId = _cursor.getString(_cursorIndexOfTagId);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // The constructor takes four fields, so the id is read and set afterwards through
                // setId.
                _item = new HiNowDbSearch(_tmpSearchType,_tmpKeyword,_tmpTagId,_tmpCreateTime);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and statement are released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
