/*
 * Implements MessageDao over a Room database, so every read, insert, update and delete of the
 * message table goes through one RoomDatabase handle. Fixed-text writes each reuse one cached
 * statement: it is acquired, its arguments are bound, it runs in a transaction and it is released
 * in a finally block. The list-based receipt update instead compiles a fresh statement on each
 * call. Reads bind their arguments into a pooled query, resolve column indexes once and copy each
 * row into a new entity, turning 0/1 integers back into booleans. The column id carries the
 * entity's local id, while message_server_id carries its id property, and bindings and readers
 * must keep that pairing.
 */
package chat.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtebex.main.db.model.HiNowDbMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
    // The single database handle shared by all statements. It opens and ends transactions, runs
    // queries and compiles the per-call statement used for server-id lists.
    private final RoomDatabase __db;

    // Builds and binds the 28-column insert used by insert and insertAll. It keeps one compiled
    // statement and rebinds it for each entity.
    private final EntityInsertionAdapter<HiNowDbMessage> __insertionAdapterOfHiNowDbMessage;

    // Each SharedSQLiteStatement field below wraps one fixed SQL text. That text is compiled when
    // the statement is first acquired, and then reused whenever no other call is holding it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSendStatus;

    // Backs updateAllFields. Its SQL writes eight columns keyed by the local id and leaves every
    // other column of the row as it was.
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageFields;

    private final SharedSQLiteStatement __preparedStmtOfUpdateServerSavePath;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTranslation;

    private final SharedSQLiteStatement __preparedStmtOfUpdateShowTranslation;

    // Backs updateContentAndRemark. Its SQL matches on message_server_id, so every row sharing
    // that server id is changed, not a single row.
    private final SharedSQLiteStatement __preparedStmtOfUpdateContentAndRemark;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByOwner;

    private final SharedSQLiteStatement __preparedStmtOfUpdateContent;

    // Receipt update for one server id. The trailing receipt_state<(?) condition lets the state
    // only rise, never fall.
    private final SharedSQLiteStatement __preparedStmtOfUpdateReceiptState;

    // Same upward-only receipt update as the server-id variant, but applied to every row of one
    // owner_id.
    private final SharedSQLiteStatement __preparedStmtOfUpdateReceiptStateSelective;

    // Sets one avatar on every row of an owner, whatever each row's send_user_id is.
    private final SharedSQLiteStatement __preparedStmtOfUpdateSendUserAvatar;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTypeAndCreatedTime;

    // Only creates the adapter and statement wrappers, and runs no SQL. The database handle must
    // stay open for as long as this DAO is used.
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHiNowDbMessage = new EntityInsertionAdapter<HiNowDbMessage>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 28 placeholders must stay in the same order as the bind
                // calls below. nullif turns a local id of 0 into NULL, so an entity that still has
                // the default id is not stored under the literal key 0. OR REPLACE means a row
                // clashing on a unique key is replaced by the new values rather than causing a
                // failure.
                return "INSERT OR REPLACE INTO `HiNowDbMessage` (`id`,`message_server_id`,`owner_id`,`type`,`send_user_id`,`send_user_avatar`,`send_username`,`receive_user_id`,`content`,`created_time`,`send_status`,`read`,`audio_message_played`,`enable_add_friend`,`send_failed_reason`,`local_save_path`,`server_save_path`,`is_robot`,`show_translation`,`translation`,`is_stranger`,`chat_user_type`,`is_friend`,`remark`,`tag`,`is_guardian`,`receipt_state`,`enable_receipt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HiNowDbMessage value) {
                // The local id goes to column id through nullif. For example, 0 is stored as NULL
                // and gets a database-chosen key, while 42 targets row 42 and replaces it if it
                // exists.
                stmt.bindLong(1, value.getLocalId());
                // getId feeds message_server_id, not the id column. Nullable strings are bound as
                // NULL explicitly because Android's bindString does not accept a null value.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOwnerId());
                }
                // Integer fields are widened to long, because SQLite stores all integers through
                // bindLong.
                stmt.bindLong(4, value.getType());
                if (value.getSendUserId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSendUserId());
                }
                if (value.getSendUserAvatar() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSendUserAvatar());
                }
                if (value.getSendUsername() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSendUsername());
                }
                if (value.getReceiveUserId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getReceiveUserId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContent());
                }
                // created_time is stored as the raw long from the entity, with no conversion.
                // getAllByOwner sorts on this value, so its unit must stay the same for every row.
                stmt.bindLong(10, value.getCreatedTime());
                stmt.bindLong(11, value.getSendStatus());
                // Booleans become 1 or 0. Readers treat any nonzero value as true, so the two
                // directions agree on these values.
                final int _tmp;
                _tmp = value.isRead() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isAudioMessagePlayed() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isEnableAddFriend() ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                // The failure reason is stored as a plain integer code, next to send_status.
                // updateSendStatusById and updateAllFields also write this column.
                stmt.bindLong(15, value.getSendFailedReason());
                if (value.getLocalSavePath() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLocalSavePath());
                }
                if (value.getServerSavePath() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getServerSavePath());
                }
                final int _tmp_3;
                _tmp_3 = value.isRobot() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isShowTranslation() ? 1 : 0;
                stmt.bindLong(19, _tmp_4);
                if (value.getTranslation() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getTranslation());
                }
                final int _tmp_5;
                _tmp_5 = value.isStranger() ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
                // chat_user_type is a plain int, stored as written. The cursor readers restore it
                // with getInt.
                stmt.bindLong(22, value.getChatUserType());
                final int _tmp_6;
                _tmp_6 = value.isFriend() ? 1 : 0;
                stmt.bindLong(23, _tmp_6);
                if (value.getRemark() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getRemark());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getTag());
                }
                final int _tmp_7;
                _tmp_7 = value.isGuardian() ? 1 : 0;
                stmt.bindLong(26, _tmp_7);
                // receipt_state is written here unchanged, even downward. Only the three receipt
                // update methods enforce the upward-only rule.
                stmt.bindLong(27, value.getReceiptState());
                final int _tmp_8;
                _tmp_8 = value.isEnableReceipt() ? 1 : 0;
                stmt.bindLong(28, _tmp_8);
            }
        };
        // No placeholders. acquire is used without any bind call before executing.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbMessage";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parentheses around the placeholder are only grouping, and the comparison is
                // a plain equality on the local id.
                final String _query = "DELETE FROM HiNowDbMessage WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSendStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is status, reason, then local id, and updateSendStatusById
                // binds in that exact order.
                final String _query = "UPDATE HiNowDbMessage SET send_status =(?),send_failed_reason=(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageFields = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders. The first eight are the new values in the order listed, and
                // the ninth, the local id, picks the row.
                final String _query = "UPDATE HiNowDbMessage SET message_server_id=(?),content =(?),created_time=(?),send_status =(?),send_failed_reason=(?),remark=(?),enable_receipt=(?),receipt_state=(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateServerSavePath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET server_save_path =(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTranslation = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET show_translation =(?),translation=(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateShowTranslation = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the flag changes here, so any stored translation text is kept and can be
                // shown again later.
                final String _query = "UPDATE HiNowDbMessage SET show_translation =(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateContentAndRemark = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // New content first, remark second, server id last, as bound in
                // updateContentAndRemark.
                final String _query = "UPDATE HiNowDbMessage SET content =(?),remark=(?) WHERE message_server_id=(?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByOwner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbMessage WHERE owner_id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed by message_server_id, so a null or unknown server id changes no row.
                final String _query = "UPDATE HiNowDbMessage SET content =(?) WHERE message_server_id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateReceiptState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first and third placeholders receive the same value. For example, a stored 1
                // with a call of 2 becomes 2, while a stored 3 with a call of 2 stays 3.
                final String _query = "UPDATE HiNowDbMessage SET receipt_state=(?) WHERE message_server_id =(?) AND receipt_state<(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateReceiptStateSelective = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET receipt_state=(?) WHERE owner_id =(?) AND receipt_state<(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSendUserAvatar = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Avatar is the first placeholder and owner id the second, matching
                // updateSendUserAvatar.
                final String _query = "UPDATE HiNowDbMessage SET send_user_avatar=(?) WHERE owner_id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTypeAndCreatedTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Type, then created time, then the server id that selects the rows.
                final String _query = "UPDATE HiNowDbMessage SET type=(?),created_time=(?) WHERE message_server_id=(?)";
                return _query;
            }
        };
    }

    // Inserts or replaces one message and returns the row id the database reports for the written
    // row.
    @Override
    public long insert(HiNowDbMessage message) {
        // Room throws here if the call comes from inside a suspending transaction. Keeping this
        // check before any statement work means nothing has been acquired when it fails.
        __db.assertNotSuspendingTransaction();
        // The insert runs in a transaction. If it is nested inside a caller's open transaction, it
        // joins that transaction instead of committing alone.
        __db.beginTransaction();
        try {
            // When nullif turned the local id into NULL, the returned value is the freshly
            // assigned key. Callers need it to refer to the row later by local id.
            long _result = __insertionAdapterOfHiNowDbMessage.insertAndReturnId(message);
            // The commit is marked only after the insert returns. An exception skips this line, so
            // endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Writes the whole list in one transaction, so either every entity is stored or, on an
    // exception, none is. The returned ids follow the list order, and an empty list gives an empty
    // array.
    @Override
    public long[] insertAll(List<HiNowDbMessage> messages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfHiNowDbMessage.insertAndReturnIdsArray(messages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Updates status and failure reason of one row chosen by local id. An id with no row changes
    // nothing and raises no error, because the affected-row count is discarded.
    @Override
    public void updateSendStatusById(long id, final int sendStatus, final int sendFailedReason) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, or a fresh one if another call currently holds it.
        // Every placeholder is rebound below, so values from an earlier use cannot leak in.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sendStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, sendFailedReason);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which this method ignores.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits if the success flag was set, and rolls back otherwise.
            __db.endTransaction();
            // Released in finally so that a failed update still frees the cached statement for the
            // next caller.
            __preparedStmtOfUpdateSendStatus.release(_stmt);
        }
    }

    // Deletes at most the one row whose local id matches, because the id column holds the local
    // key.
    @Override
    public void deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    // Removes every message of every owner in one statement, in its own transaction.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns all rows in whatever order SQLite produces, because the query has no ORDER BY. An
    // empty table yields an empty list, not null.
    @Override
    public List<HiNowDbMessage> getAll() {
        final String _sql = "SELECT * FROM HiNowDbMessage";
        // A pooled query object with zero arguments. It is returned to the pool in the finally
        // block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and null means no cancellation
        // signal, so the loop reads straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw before any entity is built.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The suffixed index reads message_server_id. Below it feeds setId, while the id
            // column feeds setLocalId.
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_id");
            final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_avatar");
            final int _cursorIndexOfSendUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "send_username");
            final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_user_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
            final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfAudioMessagePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_message_played");
            final int _cursorIndexOfEnableAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_add_friend");
            final int _cursorIndexOfSendFailedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "send_failed_reason");
            final int _cursorIndexOfLocalSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path");
            final int _cursorIndexOfServerSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path");
            final int _cursorIndexOfIsRobot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_robot");
            final int _cursorIndexOfShowTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation");
            final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
            final int _cursorIndexOfIsStranger = CursorUtil.getColumnIndexOrThrow(_cursor, "is_stranger");
            final int _cursorIndexOfChatUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_user_type");
            final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfIsGuardian = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guardian");
            final int _cursorIndexOfReceiptState = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_state");
            final int _cursorIndexOfEnableReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_receipt");
            // Pre-sizes the list to the row count, so adding the rows does not regrow it.
            final List<HiNowDbMessage> _result = new ArrayList<HiNowDbMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HiNowDbMessage _item;
                _item = new HiNowDbMessage();
                final long _tmpLocalId;
                // Reading id as a long restores the local key that insert returned for this row.
                _tmpLocalId = _cursor.getLong(_cursorIndexOfId);
                _item.setLocalId(_tmpLocalId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId_1);
                _item.setId(_tmpId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _item.setOwnerId(_tmpOwnerId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpSendUserId;
                _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
                _item.setSendUserId(_tmpSendUserId);
                final String _tmpSendUserAvatar;
                _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
                _item.setSendUserAvatar(_tmpSendUserAvatar);
                final String _tmpSendUsername;
                _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
                _item.setSendUsername(_tmpSendUsername);
                final String _tmpReceiveUserId;
                _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
                _item.setReceiveUserId(_tmpReceiveUserId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _item.setCreatedTime(_tmpCreatedTime);
                final int _tmpSendStatus;
                _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
                _item.setSendStatus(_tmpSendStatus);
                final boolean _tmpRead;
                final int _tmp;
                // SQLite has no boolean type, so the 0/1 written by the insert adapter comes back
                // as an int. Any nonzero value is read as true.
                _tmp = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp != 0;
                _item.setRead(_tmpRead);
                final boolean _tmpAudioMessagePlayed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAudioMessagePlayed);
                _tmpAudioMessagePlayed = _tmp_1 != 0;
                _item.setAudioMessagePlayed(_tmpAudioMessagePlayed);
                final boolean _tmpEnableAddFriend;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableAddFriend);
                _tmpEnableAddFriend = _tmp_2 != 0;
                _item.setEnableAddFriend(_tmpEnableAddFriend);
                final int _tmpSendFailedReason;
                _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
                _item.setSendFailedReason(_tmpSendFailedReason);
                final String _tmpLocalSavePath;
                _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
                _item.setLocalSavePath(_tmpLocalSavePath);
                final String _tmpServerSavePath;
                _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
                _item.setServerSavePath(_tmpServerSavePath);
                final boolean _tmpRobot;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRobot);
                _tmpRobot = _tmp_3 != 0;
                _item.setRobot(_tmpRobot);
                final boolean _tmpShowTranslation;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfShowTranslation);
                _tmpShowTranslation = _tmp_4 != 0;
                _item.setShowTranslation(_tmpShowTranslation);
                final String _tmpTranslation;
                _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
                _item.setTranslation(_tmpTranslation);
                final boolean _tmpStranger;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsStranger);
                _tmpStranger = _tmp_5 != 0;
                _item.setStranger(_tmpStranger);
                final int _tmpChatUserType;
                _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
                _item.setChatUserType(_tmpChatUserType);
                final boolean _tmpFriend;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFriend);
                _tmpFriend = _tmp_6 != 0;
                _item.setFriend(_tmpFriend);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _item.setRemark(_tmpRemark);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _item.setTag(_tmpTag);
                final boolean _tmpGuardian;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsGuardian);
                _tmpGuardian = _tmp_7 != 0;
                _item.setGuardian(_tmpGuardian);
                final int _tmpReceiptState;
                _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
                _item.setReceiptState(_tmpReceiptState);
                final boolean _tmpEnableReceipt;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReceipt);
                _tmpEnableReceipt = _tmp_8 != 0;
                _item.setEnableReceipt(_tmpEnableReceipt);
                _result.add(_item);
            }
            // The finally below still runs after this return, so the cursor and query are closed
            // before the caller sees the list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Replaces content on every row whose message_server_id equals serverId, and touches no other
    // column.
    @Override
    public void updateContent(String serverId, final String newContent) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContent.acquire();
        int _argIndex = 1;
        // A null newContent is stored as SQL NULL, not skipped, so it clears the column.
        if (newContent == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newContent);
        }
        _argIndex = 2;
        // Binding NULL makes the WHERE comparison unknown for every row, so a null serverId
        // updates nothing.
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateContent.release(_stmt);
        }
    }

    // Returns one owner's messages sorted by created_time, oldest first. Rows with equal times
    // come back in an unspecified order.
    @Override
    public List<HiNowDbMessage> getAllByOwner(String ownerId) {
        final String _sql = "SELECT * FROM HiNowDbMessage WHERE owner_id =(?) ORDER BY created_time";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null ownerId binds NULL, and = NULL never matches, so the result is an empty list
        // rather than the rows with a NULL owner.
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        __db.assertNotSuspendingTransaction();
        // Same cursor handling as getAll: uncopied, not cancellable, and closed in the finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_id");
            final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_avatar");
            final int _cursorIndexOfSendUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "send_username");
            final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_user_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
            final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfAudioMessagePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_message_played");
            final int _cursorIndexOfEnableAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_add_friend");
            final int _cursorIndexOfSendFailedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "send_failed_reason");
            final int _cursorIndexOfLocalSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path");
            final int _cursorIndexOfServerSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path");
            final int _cursorIndexOfIsRobot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_robot");
            final int _cursorIndexOfShowTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation");
            final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
            final int _cursorIndexOfIsStranger = CursorUtil.getColumnIndexOrThrow(_cursor, "is_stranger");
            final int _cursorIndexOfChatUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_user_type");
            final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfIsGuardian = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guardian");
            final int _cursorIndexOfReceiptState = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_state");
            final int _cursorIndexOfEnableReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_receipt");
            // The mapping below repeats getAll's field by field. A change to one reader must be
            // made in all three read methods.
            final List<HiNowDbMessage> _result = new ArrayList<HiNowDbMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HiNowDbMessage _item;
                _item = new HiNowDbMessage();
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfId);
                _item.setLocalId(_tmpLocalId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId_1);
                _item.setId(_tmpId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _item.setOwnerId(_tmpOwnerId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpSendUserId;
                _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
                _item.setSendUserId(_tmpSendUserId);
                final String _tmpSendUserAvatar;
                _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
                _item.setSendUserAvatar(_tmpSendUserAvatar);
                final String _tmpSendUsername;
                _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
                _item.setSendUsername(_tmpSendUsername);
                final String _tmpReceiveUserId;
                _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
                _item.setReceiveUserId(_tmpReceiveUserId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _item.setCreatedTime(_tmpCreatedTime);
                final int _tmpSendStatus;
                _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
                _item.setSendStatus(_tmpSendStatus);
                final boolean _tmpRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp != 0;
                _item.setRead(_tmpRead);
                final boolean _tmpAudioMessagePlayed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAudioMessagePlayed);
                _tmpAudioMessagePlayed = _tmp_1 != 0;
                _item.setAudioMessagePlayed(_tmpAudioMessagePlayed);
                final boolean _tmpEnableAddFriend;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableAddFriend);
                _tmpEnableAddFriend = _tmp_2 != 0;
                _item.setEnableAddFriend(_tmpEnableAddFriend);
                final int _tmpSendFailedReason;
                _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
                _item.setSendFailedReason(_tmpSendFailedReason);
                final String _tmpLocalSavePath;
                _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
                _item.setLocalSavePath(_tmpLocalSavePath);
                final String _tmpServerSavePath;
                _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
                _item.setServerSavePath(_tmpServerSavePath);
                final boolean _tmpRobot;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRobot);
                _tmpRobot = _tmp_3 != 0;
                _item.setRobot(_tmpRobot);
                final boolean _tmpShowTranslation;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfShowTranslation);
                _tmpShowTranslation = _tmp_4 != 0;
                _item.setShowTranslation(_tmpShowTranslation);
                final String _tmpTranslation;
                _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
                _item.setTranslation(_tmpTranslation);
                final boolean _tmpStranger;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsStranger);
                _tmpStranger = _tmp_5 != 0;
                _item.setStranger(_tmpStranger);
                final int _tmpChatUserType;
                _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
                _item.setChatUserType(_tmpChatUserType);
                final boolean _tmpFriend;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFriend);
                _tmpFriend = _tmp_6 != 0;
                _item.setFriend(_tmpFriend);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _item.setRemark(_tmpRemark);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _item.setTag(_tmpTag);
                final boolean _tmpGuardian;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsGuardian);
                _tmpGuardian = _tmp_7 != 0;
                _item.setGuardian(_tmpGuardian);
                final int _tmpReceiptState;
                _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
                _item.setReceiptState(_tmpReceiptState);
                final boolean _tmpEnableReceipt;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReceipt);
                _tmpEnableReceipt = _tmp_8 != 0;
                _item.setEnableReceipt(_tmpEnableReceipt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up a message by its server id and returns a new entity, or null when no row matches.
    @Override
    public HiNowDbMessage getByServerId(String serverId) {
        final String _sql = "SELECT * FROM HiNowDbMessage WHERE message_server_id=(?)";
        // One pooled argument slot for the server id. The query object is released after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (serverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serverId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSendUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_id");
            final int _cursorIndexOfSendUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "send_user_avatar");
            final int _cursorIndexOfSendUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "send_username");
            final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_user_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
            final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfAudioMessagePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_message_played");
            final int _cursorIndexOfEnableAddFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_add_friend");
            final int _cursorIndexOfSendFailedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "send_failed_reason");
            final int _cursorIndexOfLocalSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path");
            final int _cursorIndexOfServerSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path");
            final int _cursorIndexOfIsRobot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_robot");
            final int _cursorIndexOfShowTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation");
            final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
            final int _cursorIndexOfIsStranger = CursorUtil.getColumnIndexOrThrow(_cursor, "is_stranger");
            final int _cursorIndexOfChatUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_user_type");
            final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfIsGuardian = CursorUtil.getColumnIndexOrThrow(_cursor, "is_guardian");
            final int _cursorIndexOfReceiptState = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_state");
            final int _cursorIndexOfEnableReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_receipt");
            final HiNowDbMessage _result;
            // Only the first row is mapped. If several rows share a server id, which of them is
            // returned depends on SQLite's scan order.
            if(_cursor.moveToFirst()) {
                _result = new HiNowDbMessage();
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfId);
                _result.setLocalId(_tmpLocalId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId_1);
                _result.setId(_tmpId);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _result.setOwnerId(_tmpOwnerId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpSendUserId;
                _tmpSendUserId = _cursor.getString(_cursorIndexOfSendUserId);
                _result.setSendUserId(_tmpSendUserId);
                final String _tmpSendUserAvatar;
                _tmpSendUserAvatar = _cursor.getString(_cursorIndexOfSendUserAvatar);
                _result.setSendUserAvatar(_tmpSendUserAvatar);
                final String _tmpSendUsername;
                _tmpSendUsername = _cursor.getString(_cursorIndexOfSendUsername);
                _result.setSendUsername(_tmpSendUsername);
                final String _tmpReceiveUserId;
                _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
                _result.setReceiveUserId(_tmpReceiveUserId);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _result.setCreatedTime(_tmpCreatedTime);
                final int _tmpSendStatus;
                _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
                _result.setSendStatus(_tmpSendStatus);
                final boolean _tmpRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp != 0;
                _result.setRead(_tmpRead);
                final boolean _tmpAudioMessagePlayed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAudioMessagePlayed);
                _tmpAudioMessagePlayed = _tmp_1 != 0;
                _result.setAudioMessagePlayed(_tmpAudioMessagePlayed);
                final boolean _tmpEnableAddFriend;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableAddFriend);
                _tmpEnableAddFriend = _tmp_2 != 0;
                _result.setEnableAddFriend(_tmpEnableAddFriend);
                final int _tmpSendFailedReason;
                _tmpSendFailedReason = _cursor.getInt(_cursorIndexOfSendFailedReason);
                _result.setSendFailedReason(_tmpSendFailedReason);
                final String _tmpLocalSavePath;
                _tmpLocalSavePath = _cursor.getString(_cursorIndexOfLocalSavePath);
                _result.setLocalSavePath(_tmpLocalSavePath);
                final String _tmpServerSavePath;
                _tmpServerSavePath = _cursor.getString(_cursorIndexOfServerSavePath);
                _result.setServerSavePath(_tmpServerSavePath);
                final boolean _tmpRobot;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRobot);
                _tmpRobot = _tmp_3 != 0;
                _result.setRobot(_tmpRobot);
                final boolean _tmpShowTranslation;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfShowTranslation);
                _tmpShowTranslation = _tmp_4 != 0;
                _result.setShowTranslation(_tmpShowTranslation);
                final String _tmpTranslation;
                _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
                _result.setTranslation(_tmpTranslation);
                final boolean _tmpStranger;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsStranger);
                _tmpStranger = _tmp_5 != 0;
                _result.setStranger(_tmpStranger);
                final int _tmpChatUserType;
                _tmpChatUserType = _cursor.getInt(_cursorIndexOfChatUserType);
                _result.setChatUserType(_tmpChatUserType);
                final boolean _tmpFriend;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFriend);
                _tmpFriend = _tmp_6 != 0;
                _result.setFriend(_tmpFriend);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _result.setRemark(_tmpRemark);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                _result.setTag(_tmpTag);
                final boolean _tmpGuardian;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsGuardian);
                _tmpGuardian = _tmp_7 != 0;
                _result.setGuardian(_tmpGuardian);
                final int _tmpReceiptState;
                _tmpReceiptState = _cursor.getInt(_cursorIndexOfReceiptState);
                _result.setReceiptState(_tmpReceiptState);
                final boolean _tmpEnableReceipt;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReceipt);
                _tmpEnableReceipt = _tmp_8 != 0;
                _result.setEnableReceipt(_tmpEnableReceipt);
            } else {
                // No matching row, or a null serverId, gives null here instead of throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Sets the server save path of the row with this local id. Passing null clears the stored
    // path.
    @Override
    public void updateServerSavePath(long id, final String serverSavePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerSavePath.acquire();
        int _argIndex = 1;
        if (serverSavePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverSavePath);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateServerSavePath.release(_stmt);
        }
    }

    // Sets the show flag and the translation text together in one statement, so they cannot be
    // seen half updated.
    @Override
    public void updateTranslation(long id, boolean showTranslation, final String translation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTranslation.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true is bound as 1 and false as 0, matching the encoding the readers decode.
        _tmp = showTranslation ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (translation == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, translation);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTranslation.release(_stmt);
        }
    }

    // Changes only show_translation. The translation text stays as updateTranslation last stored
    // it.
    @Override
    public void updateShowTranslation(long id, boolean showTranslation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowTranslation.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = showTranslation ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateShowTranslation.release(_stmt);
        }
    }

    // Despite its name, it writes only eight columns: server id, content, created time, status,
    // failure reason, remark, receipt flag and receipt state. The row is picked by local id.
    // Owner, sender, type, paths and the other flags are left untouched.
    @Override
    public void updateAllFields(long id, final String messageServerId, final String content, final long createdTime, final int sendStatus, final int sendFailedReason, final String remark, final boolean enableReceipt, final int receiptState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageFields.acquire();
        // Binding follows the SQL's column order, not the parameter order: the server id goes to
        // slot 1, and the local id goes last, to slot 9.
        int _argIndex = 1;
        if (messageServerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageServerId);
        }
        _argIndex = 2;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, createdTime);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, sendStatus);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, sendFailedReason);
        _argIndex = 6;
        if (remark == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remark);
        }
        _argIndex = 7;
        final int _tmp;
        _tmp = enableReceipt ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 8;
        // Unlike the dedicated receipt updates, this write has no receipt_state<(?) guard. It can
        // therefore lower the stored state.
        _stmt.bindLong(_argIndex, receiptState);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageFields.release(_stmt);
        }
    }

    // Sets content and remark on every row matching serverId, in one transaction.
    @Override
    public void updateContentAndRemark(String serverId, final String newContent,
                                       final String remark) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContentAndRemark.acquire();
        int _argIndex = 1;
        if (newContent == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newContent);
        }
        _argIndex = 2;
        if (remark == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remark);
        }
        _argIndex = 3;
        // The server id is bound last because it fills the WHERE placeholder, which comes after
        // the two SET values.
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateContentAndRemark.release(_stmt);
        }
    }

    // Deletes all rows of one owner. A null ownerId matches no rows, so nothing is deleted.
    @Override
    public void deleteByOwner(String ownerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwner.acquire();
        int _argIndex = 1;
        if (ownerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ownerId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByOwner.release(_stmt);
        }
    }

    // Raises the receipt state of the messages with this server id. Rows already at or above
    // receiptState are left as they are.
    @Override
    public void updateReceiptStateByServerId(String serverId, final int receiptState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceiptState.acquire();
        int _argIndex = 1;
        // receiptState is bound twice, at slots 1 and 3: once as the new value and once as the
        // upper bound the old value must be below.
        _stmt.bindLong(_argIndex, receiptState);
        _argIndex = 2;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverId);
        }
        _argIndex = 3;
        // Without this second binding the guard would compare against NULL and match nothing, so
        // the update would never apply.
        _stmt.bindLong(_argIndex, receiptState);

        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateReceiptState.release(_stmt);
        }
    }

    // Raises the receipt state of every message of one owner, but only where the stored state is
    // lower than receiptState. For example, with receiptState 2, rows at 0 or 1 become 2, and rows
    // at 2 or 3 stay as they are.
    @Override
    public void updateReceiptStateForOwner(String ownerId, final int receiptState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceiptStateSelective.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, receiptState);
        _argIndex = 2;
        if (ownerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ownerId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, receiptState);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateReceiptStateSelective.release(_stmt);
        }
    }

    // Raises receipt_state for every row whose server id is in the list, with the same upward-only
    // rule as the single-id version. The list is read twice: once for its size and once to bind
    // each element.
    @Override
    public void updateReceiptStateForServerIds(List<String> serverIds, final int receiptState) {
        __db.assertNotSuspendingTransaction();
        // The IN clause gets one placeholder per server id
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE HiNowDbMessage SET receipt_state=(");
        _stringBuilder.append("?");
        _stringBuilder.append(") WHERE message_server_id in (");
        // The size fixes how many placeholders are appended. An empty list yields in (), which
        // SQLite treats as an empty set, so no row is updated.
        final int _inputSize = serverIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // For three ids the text becomes an IN list of three placeholders followed by the
        // receipt_state guard, giving five parameters in total.
        final String _sql = _stringBuilder.append(") AND receipt_state<(").append("?").append(")").toString();
        // A new statement is compiled on every call because the placeholder count follows the list
        // size, so it is closed afterwards rather than released to a shared slot. A list longer
        // than SQLite's host-parameter limit fails here, before any row is touched.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Slot 1 holds the new receipt state, and the ids start at slot 2.
        _stmt.bindLong(_argIndex, receiptState);
        _argIndex = 2;
        // Binding follows the list's iteration order. A null element binds NULL, which can never
        // equal a stored server id.
        for (String _item : serverIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The guard's slot is size plus 2, which is slot 5 for three ids. It is set from the size
        // instead of the loop counter, and the two agree only because each element advances the
        // counter once.
        _argIndex = _inputSize + 2;
        _stmt.bindLong(_argIndex, receiptState);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is closed after endTransaction. The checked IOException from close is
            // swallowed here, so it cannot replace an exception thrown by the update.
            try {
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Writes one avatar onto every message row of the owner, including rows whose sender is a
    // different user.
    @Override
    public void updateSendUserAvatar(String ownerId, final String sendUserAvatar) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendUserAvatar.acquire();
        int _argIndex = 1;
        if (sendUserAvatar == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sendUserAvatar);
        }
        _argIndex = 2;
        if (ownerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ownerId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSendUserAvatar.release(_stmt);
        }
    }

    // Sets type and created time on every row with this server id. Since created_time drives
    // getAllByOwner's ordering, this can move the messages within that list.
    @Override
    public void updateTypeAndCreatedTime(String serverId, final int type, final long createdTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeAndCreatedTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, createdTime);
        _argIndex = 3;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTypeAndCreatedTime.release(_stmt);
        }
    }
}
