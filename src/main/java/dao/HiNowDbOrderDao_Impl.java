/*
 * Saves, deletes and lists HiNowDbOrder rows through one RoomDatabase. The constructor builds an
 * insertion adapter and two shared delete statements, all tied to that database. Each write method
 * checks it is not inside a suspending transaction, then runs its SQL between beginTransaction and
 * endTransaction, and returns any pooled statement in finally so later calls can reuse it.
 * getOrders instead reads through a cursor and maps each row, by column name, into a new
 * HiNowDbOrder.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtebex.main.db.model.HiNowDbOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of HiNowDbOrderDao, where each call runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HiNowDbOrderDao_Impl implements HiNowDbOrderDao {
    // Every statement, transaction and query in this class runs against this database.
    private final RoomDatabase __db;

    // Builds the insert SQL once and binds each order's fields into it on every call.
    private final EntityInsertionAdapter<HiNowDbOrder> __insertionAdapterOfHiNowDbOrder;

    // One statement reused across calls, so each acquire must be paired with a release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrder;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOrders;

    public HiNowDbOrderDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHiNowDbOrder = new EntityInsertionAdapter<HiNowDbOrder>(__db) {
            @Override
            public String createQuery() {
                // Without nullif, the id is stored exactly as given, and OR REPLACE replaces any
                // row with the same id. Bind positions 1 to 4 follow this column list.
                return "INSERT OR REPLACE INTO `HiNowDbOrder` (`id`,`content`,`type`,`create_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HiNowDbOrder value) {
                // The getters can return null, so NULL is bound explicitly rather than passing
                // null to bindString.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                // Both values are bound as 64-bit integers, so an int type of 3 is stored as 3L.
                stmt.bindLong(3, value.getType());
                stmt.bindLong(4, value.getCreateTime());
            }
        };
        this.__preparedStmtOfDeleteOrder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbOrder WHERE id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOrders = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbOrder";
                return _query;
            }
        };
    }

    @Override
    public void saveOrder(final HiNowDbOrder dbOrder) {
        // Fails fast when called from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row id is not returned. If the insert throws, endTransaction rolls it back.
            __insertionAdapterOfHiNowDbOrder.insert(dbOrder);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOrder(final String orderId) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared statement. The finally block hands it back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrder.acquire();
        int _argIndex = 1;
        // A null orderId binds NULL, which matches no row, so nothing is deleted.
        if (orderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderId);
        }
        __db.beginTransaction();
        try {
            // The count of deleted rows is returned but not used, so deleting a missing id is not
            // an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released only after the transaction has ended.
            __preparedStmtOfDeleteOrder.release(_stmt);
        }
    }

    @Override
    public void deleteOrders() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrders.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; on an already empty table this does nothing and does not fail.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrders.release(_stmt);
        }
    }

    @Override
    public List<HiNowDbOrder> getOrders() {
        final String _sql = "SELECT * FROM HiNowDbOrder";
        // No bind arguments; the pooled query is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The third argument, false, leaves the cursor uncopied, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up once, before the loop; a missing column throws instead
            // of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            // Sized from the row count. An empty table yields an empty list, not null.
            final List<HiNowDbOrder> _result = new ArrayList<HiNowDbOrder>(_cursor.getCount());
            // Rows come in no defined order, since the SELECT has no ORDER BY.
            while (_cursor.moveToNext()) {
                final HiNowDbOrder _item;
                final String _tmpId;
                // A NULL id or content comes back as a null String.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // Arguments must follow the constructor's order: id, content, type, createTime.
                _item = new HiNowDbOrder(_tmpId,_tmpContent,_tmpType,_tmpCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
