/*
 * Persists Friend rows in a Room database, mapping each Friend to the eight columns of the Friend
 * table and back. The constructor builds one insertion adapter and three shared statements. Each
 * write method binds its arguments, runs the statement inside a transaction and, for the shared
 * statements, releases it afterwards. Null strings are stored as SQL NULL and booleans as 1 or 0,
 * and getFriends reverses that mapping so that any nonzero value reads as true. Saves use INSERT
 * OR REPLACE, so writing a friend that conflicts with an existing row overwrites that row instead
 * of failing.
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

import com.evtebex.main.bean.contacts.Friend;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HiNowDbFriendDao_Impl implements HiNowDbFriendDao {
  /**
   * Database that every statement runs against and whose transactions bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds a Friend into the insert statement and is used by both saveFriend and saveFriends.
   */
  private final EntityInsertionAdapter<Friend> __insertionAdapterOfHiNowDbFriend;

  /**
   * Compiled once and reused across calls through acquire and release, as are the two delete
   * statements below.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFriendMuted;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFriends;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFriend;

  public HiNowDbFriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHiNowDbFriend = new EntityInsertionAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Friend` (`user_id`,`avatar`,`username`,`gender`,`pinyin`,`muted`,`is_free_to_me`,`is_free_to_target`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        // Each nullable string column goes through bindNull when its value is null, rather than
        // passing null to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        stmt.bindLong(4, value.getGender());
        if (value.getPinyin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPinyin());
        }
        // SQLite has no boolean type, so muted, is_free_to_me and is_free_to_target are stored as
        // integers; for example, a muted friend binds 1 at index 6.
        final int _tmp;
        _tmp = value.isMuted() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFreeToMe() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFreeToTarget() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
    this.__preparedStmtOfUpdateFriendMuted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Friend SET muted=(?) WHERE user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFriends = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Friend";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Friend WHERE user_id=(?)";
        return _query;
      }
    };
  }

  @Override
  public void saveFriend(Friend friend) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      __insertionAdapterOfHiNowDbFriend.insert(friend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveFriends(List<Friend> friends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part way through leaves none of
      // the list saved.
      __insertionAdapterOfHiNowDbFriend.insert(friends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFriendMuted(String userId, boolean isMuted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFriendMuted.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Parameter 1 is the muted flag and parameter 2 the user id, matching the order of the
    // placeholders in the UPDATE.
    _tmp = isMuted ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null userId binds NULL, and user_id=NULL matches no row, so the update changes nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when execution throws, so the next
      // call can acquire it again.
      __preparedStmtOfUpdateFriendMuted.release(_stmt);
    }
  }

  @Override
  public void deleteFriends() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriends.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so it removes every row of the Friend table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFriends.release(_stmt);
    }
  }

  @Override
  public void deleteFriend(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriend.acquire();
    int _argIndex = 1;
    // Null handling is the same as in updateFriendMuted, so a null id deletes nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFriend.release(_stmt);
    }
  }

  @Override
  public List<Friend> getFriends() {
    final String _sql = "SELECT * FROM Friend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the result lacks an expected column, before any row
      // is mapped.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfIsFreeToMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free_to_me");
      final int _cursorIndexOfIsFreeToTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free_to_target");
      // Capacity comes from the row count; an empty table yields an empty list, not null.
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Friend _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        final boolean _tmpMuted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMuted);
        _tmpMuted = _tmp != 0;
        final boolean _tmpIsFreeToMe;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFreeToMe);
        _tmpIsFreeToMe = _tmp_1 != 0;
        final boolean _tmpIsFreeToTarget;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFreeToTarget);
        _tmpIsFreeToTarget = _tmp_2 != 0;
        // The constructor takes every column except pinyin, which is read next and applied through
        // setPinyin.
        _item = new Friend(_tmpUserId,_tmpAvatar,_tmpUsername,_tmpGender,_tmpMuted,_tmpIsFreeToMe,_tmpIsFreeToTarget);
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
