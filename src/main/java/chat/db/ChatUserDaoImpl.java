/*
 * Maps chat-list rows to and from SQLite. One prepared INSERT OR REPLACE writes all 35 columns of
 * a user, a small generic helper runs each UPDATE or DELETE with positional arguments, and one
 * query rebuilds every user, newest last message first. Writes and the read share one rule: a user
 * stored without a last message has NULL in all 28 message columns, and the read turns such a row
 * back into a user with no message. Updates keyed by message_server_id touch only rows whose last
 * message carries that id.
 */
package chat.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChatUserDao over the HiNowDbChatUser table, whose row holds the user and, inline, the
 * columns of its last message. Every write runs in its own transaction, and every read closes its
 * cursor and releases its query in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatUserDaoImpl implements ChatUserDao {
  /**
   * The inline columns of the last message; when all of them are NULL the row has no last message.
   */
  private static final String[] MESSAGE_COLUMNS = {"id", "message_server_id", "owner_id", "type", "send_user_id", "send_user_avatar", "send_username", "receive_user_id", "content", "created_time", "send_status", "read", "audio_message_played", "enable_add_friend", "send_failed_reason", "local_save_path", "server_save_path", "is_robot", "show_translation", "translation", "is_stranger", "chat_user_type", "is_friend", "remark", "tag", "is_guardian", "receipt_state", "enable_receipt"};

  // Every statement is compiled against this database and every transaction is opened on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for each insert; Room compiles the INSERT once and
  // binds each entity into it.
  private final EntityInsertionAdapter<HiNowDbChatUser> __insertionAdapterOfHiNowDbChatUser;

  public ChatUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHiNowDbChatUser = new EntityInsertionAdapter<HiNowDbChatUser>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces a stored row whole when the new row clashes with it on a key
        // constraint, so re-inserting a user also rewrites its last message and counters.
        return "INSERT OR REPLACE INTO `HiNowDbChatUser` (`user_id`,`avatar`,`username`,`id`,`message_server_id`,`owner_id`,`type`,`send_user_id`,`send_user_avatar`,`send_username`,`receive_user_id`,`content`,`created_time`,`send_status`,`read`,`audio_message_played`,`enable_add_friend`,`send_failed_reason`,`local_save_path`,`server_save_path`,`is_robot`,`show_translation`,`translation`,`is_stranger`,`chat_user_type`,`is_friend`,`remark`,`tag`,`is_guardian`,`receipt_state`,`enable_receipt`,`unread_count`,`online_status`,`mark_as_unread`,`sticky_on_top`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiNowDbChatUser value) {
        // Placeholders 1 to 3 take the user columns, with null strings bound as NULL.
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
        final HiNowDbMessage _message = value.getLastMessage();
        if (_message == null) {
          // Without a last message, placeholders 4 to 31, the 28 message columns, are all NULL;
          // getAllByCreatedTimeDesc relies on this to read the row back with no last message.
          for (int _i = 4; _i < 32; _i++) {
            stmt.bindNull(_i);
          }
        } else {
          // The message's local id goes to column id and its getId to message_server_id, the
          // column that the server-id updates match on.
          stmt.bindLong(4, _message.getLocalId());
          if (_message.getId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _message.getId());
          }
          if (_message.getOwnerId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _message.getOwnerId());
          }
          stmt.bindLong(7, _message.getType());
          if (_message.getSendUserId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _message.getSendUserId());
          }
          if (_message.getSendUserAvatar() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _message.getSendUserAvatar());
          }
          if (_message.getSendUsername() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _message.getSendUsername());
          }
          if (_message.getReceiveUserId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _message.getReceiveUserId());
          }
          if (_message.getContent() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _message.getContent());
          }
          // created_time is the sort key of getAllByCreatedTimeDesc.
          stmt.bindLong(13, _message.getCreatedTime());
          stmt.bindLong(14, _message.getSendStatus());
          // Booleans are stored as 1 or 0 and read back with != 0.
          stmt.bindLong(15, _message.isRead() ? 1 : 0);
          stmt.bindLong(16, _message.isAudioMessagePlayed() ? 1 : 0);
          stmt.bindLong(17, _message.isEnableAddFriend() ? 1 : 0);
          stmt.bindLong(18, _message.getSendFailedReason());
          if (_message.getLocalSavePath() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _message.getLocalSavePath());
          }
          if (_message.getServerSavePath() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _message.getServerSavePath());
          }
          stmt.bindLong(21, _message.isRobot() ? 1 : 0);
          stmt.bindLong(22, _message.isShowTranslation() ? 1 : 0);
          if (_message.getTranslation() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _message.getTranslation());
          }
          stmt.bindLong(24, _message.isStranger() ? 1 : 0);
          stmt.bindLong(25, _message.getChatUserType());
          stmt.bindLong(26, _message.isFriend() ? 1 : 0);
          if (_message.getRemark() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _message.getRemark());
          }
          if (_message.getTag() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _message.getTag());
          }
          stmt.bindLong(29, _message.isGuardian() ? 1 : 0);
          stmt.bindLong(30, _message.getReceiptState());
          stmt.bindLong(31, _message.isEnableReceipt() ? 1 : 0);
        }
        // Placeholders 32 to 35, the user's counters and flags, are bound whether or not a message
        // exists.
        stmt.bindLong(32, value.getUnreadCount());
        stmt.bindLong(33, value.isOnlineStatus() ? 1 : 0);
        stmt.bindLong(34, value.isMarkAsUnread() ? 1 : 0);
        stmt.bindLong(35, value.isStickyOnTop() ? 1 : 0);
      }
    };
  }

  @Override
  public void updateAvatar(String avatar, String uid) {
    // Matches on user_id only; an unknown uid updates no row and raises nothing.
    update("UPDATE HiNowDbChatUser SET avatar = (?) WHERE user_id=(?)", avatar, uid);
  }

  @Override
  public void updateUsername(String username, String uid) {
    update("UPDATE HiNowDbChatUser SET username = (?) WHERE user_id=(?)", username, uid);
  }

  @Override
  public void updateSendStatus(String uid, int sendStatus, int sendFailedReason) {
    // Changes the inline send state of the user's last message; update binds both ints as longs.
    update("UPDATE HiNowDbChatUser SET send_status=(?),send_failed_reason=(?) WHERE user_id=(?)", sendStatus, sendFailedReason, uid);
  }

  @Override
  public void updateTypeAndCreatedTime(String serverMessageId, int type, long createdTime) {
    // Matches rows by their last message's server id, so only conversations whose latest message
    // is that one change.
    update("UPDATE HiNowDbChatUser SET type=(?),created_time=(?) WHERE message_server_id=(?)", type, createdTime, serverMessageId);
  }

  @Override
  public void updateReceiptState(long serverMessageId, int receiptState) {
    // Also keyed by message_server_id; only rows whose last message has that id change.
    update("UPDATE HiNowDbChatUser SET receipt_state=(?) WHERE message_server_id=(?)", receiptState, serverMessageId);
  }

  @Override
  public void updateUnreadCount(String uid, int unreadNumber) {
    // Sets the stored count; it does not add to it.
    update("UPDATE HiNowDbChatUser SET unread_count =(?) WHERE user_id =(?)", unreadNumber, uid);
  }

  @Override
  public void insertAll(List<HiNowDbChatUser> users) {
    // Room's check that this thread is not inside a coroutine-suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users go in under one transaction, so an exception on any of them rolls back the whole
      // list.
      __insertionAdapterOfHiNowDbChatUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(HiNowDbChatUser chatUser) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHiNowDbChatUser.insert(chatUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HiNowDbChatUser> getAllByCreatedTimeDesc() {
    // Rows without a message have NULL created_time, which SQLite sorts after every value in DESC
    // order.
    final String _sql = "SELECT * FROM HiNowDbChatUser ORDER BY created_time DESC";
    // acquire with 0 arguments takes a pooled query object; the release in finally gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity is presized to the row count.
      final List<HiNowDbChatUser> _result = new ArrayList<HiNowDbChatUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HiNowDbChatUser _item = new HiNowDbChatUser();
        // Each column is looked up by name for each row, so the mapping does not depend on the
        // column order of the table.
        _item.setUserId(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
        _item.setAvatar(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")));
        _item.setUsername(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "username")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "username")));
        // Not-null columns are read directly; a stored NULL would read as 0 or false.
        _item.setUnreadCount(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count")));
        _item.setOnlineStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "online_status")) != 0);
        _item.setMarkAsUnread(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mark_as_unread")) != 0);
        _item.setStickyOnTop(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sticky_on_top")) != 0);
        // The last message is rebuilt if any one of its 28 columns is non-NULL. Column id is
        // always bound for a stored message, so a written message is never dropped. A row written
        // with no message leaves setLastMessage uncalled.
        boolean _hasMessage = false;
        for (String _column : MESSAGE_COLUMNS) {
          if (!_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, _column))) {
            _hasMessage = true;
            break;
          }
        }
        if (_hasMessage) {
          final HiNowDbMessage _message = new HiNowDbMessage();
          // Column id holds the local id written from getLocalId at placeholder 4.
          _message.setLocalId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
          _message.setId(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id")));
          _message.setOwnerId(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id")));
          _message.setType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
          _message.setSendUserId(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_id")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_id")));
          _message.setSendUserAvatar(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_avatar")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_avatar")));
          _message.setSendUsername(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "send_username")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "send_username")));
          _message.setReceiveUserId(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "receive_user_id")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "receive_user_id")));
          _message.setContent(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "content")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "content")));
          _message.setCreatedTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "created_time")));
          _message.setSendStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "send_status")));
          _message.setRead(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "read")) != 0);
          _message.setAudioMessagePlayed(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "audio_message_played")) != 0);
          _message.setEnableAddFriend(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_add_friend")) != 0);
          _message.setSendFailedReason(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "send_failed_reason")));
          _message.setLocalSavePath(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path")));
          _message.setServerSavePath(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path")));
          _message.setRobot(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_robot")) != 0);
          _message.setShowTranslation(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation")) != 0);
          _message.setTranslation(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "translation")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "translation")));
          _message.setStranger(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_stranger")) != 0);
          _message.setChatUserType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "chat_user_type")));
          _message.setFriend(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend")) != 0);
          _message.setRemark(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "remark")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "remark")));
          _message.setTag(_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "tag")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tag")));
          _message.setGuardian(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_guardian")) != 0);
          _message.setReceiptState(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_state")));
          _message.setEnableReceipt(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_receipt")) != 0);
          _item.setLastMessage(_message);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, e.g. getColumnIndexOrThrow on a missing column, so the
      // cursor is closed and the query returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    // Clears the whole table through update, inside one transaction.
    update("DELETE FROM HiNowDbChatUser");
  }

  @Override
  public void deleteByUserId(String uid) {
    update("DELETE FROM HiNowDbChatUser WHERE user_id =(?)", uid);
  }

  @Override
  public void updateReceiptStateForSender(String ownerId, String myUid, int receiptState) {
    // Only raises receipt_state: with receiptState 2, rows at 0 or 1 become 2, while rows already
    // at 2 or 3 keep theirs. A row must match both owner_id and send_user_id of its last message.
    update("UPDATE HiNowDbChatUser SET receipt_state=(?) WHERE owner_id=(?) AND send_user_id=(?) AND receipt_state<(?)", receiptState, ownerId, myUid, receiptState);
  }

  @Override
  public void updateUnreadCountByType(int unreadNumber, int chatUserType) {
    // Overwrites unread_count for every row of the given chat_user_type.
    update("UPDATE HiNowDbChatUser SET unread_count =(?) WHERE chat_user_type =(?)", unreadNumber, chatUserType);
  }

  @Override
  public void updateAllUnreadCount(int unreadNumber) {
    // No WHERE clause: every row in the table gets the same count, e.g. 0.
    update("UPDATE HiNowDbChatUser SET unread_count =(?)", unreadNumber);
  }

  /**
   * Runs one statement in its own transaction, binding the arguments in order: null as NULL, a
   * boolean as 1 or 0, a number as a long and anything else as a string.
   */
  private void update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    // Compiled before the transaction opens and closed in finally whatever the outcome.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _i = 0; _i < args.length; _i++) {
      final Object _arg = args[_i];
      // Placeholders are 1-based, hence _i + 1.
      if (_arg == null) {
        _stmt.bindNull(_i + 1);
      } else if (_arg instanceof Boolean) {
        _stmt.bindLong(_i + 1, (Boolean) _arg ? 1 : 0);
      } else if (_arg instanceof Number) {
        // Any Number is bound through longValue: an Integer 3 becomes 3L, and a fractional value
        // would lose its fraction.
        _stmt.bindLong(_i + 1, ((Number) _arg).longValue());
      } else {
        // Everything else, including String uids, is bound by its toString.
        _stmt.bindString(_i + 1, _arg.toString());
      }
    }
    __db.beginTransaction();
    try {
      // The count of changed rows goes unused; zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If execute threw, setTransactionSuccessful was skipped, and endTransaction rolls the
      // statement back.
      __db.endTransaction();
      try {
        // close is declared to throw IOException through Closeable, hence the empty catch.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
