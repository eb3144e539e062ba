/*
 * Writes, updates, deletes and reads chat message rows in the HiNowDbMessage table of a Room
 * database, implementing HiNowDbMessageDao. The constructor builds one insertion adapter and one
 * reusable statement per write query, all bound to the same database. Each write method acquires
 * its statement, binds arguments in placeholder order, runs it inside its own transaction and then
 * releases the statement for reuse. getMessages binds an owner id into a pooled query, resolves
 * column indexes by name once, then maps each cursor row into a new HiNowDbMessage. Every method
 * first asserts it is not running inside a suspending transaction.
 */
package com.evtebex.hinow.main.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HiNowDbMessageDao_Impl implements HiNowDbMessageDao {
    // The database that every adapter, statement and transaction in this class runs against.
    private final RoomDatabase __db;

    // Inserts whole messages with INSERT OR REPLACE, so a row whose key already exists is
    // overwritten rather than rejected.
    private final EntityInsertionAdapter<HiNowDbMessage> __insertionAdapterOfHiNowDbMessage;

    // Each of these shared statements compiles its SQL once and is handed out by acquire and taken
    // back by release, so a method must release what it acquires.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageSendStatus;

    private final SharedSQLiteStatement __preparedStmtOfUpdateAudioPlayStatus;

    private final SharedSQLiteStatement __preparedStmtOfUpdateInstantMessageContent;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

    private final SharedSQLiteStatement __preparedStmtOfUpdateServerFilePath;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageAfterSendByApiSuccess;

    private final SharedSQLiteStatement __preparedStmtOfUpdateTranslationState;

    public HiNowDbMessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHiNowDbMessage = new EntityInsertionAdapter<HiNowDbMessage>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a local id of 0 into NULL, so a message with localId 0 gets
                // an id chosen by SQLite if id is an integer primary key, while localId 42 targets
                // row 42 and replaces it.
                return "INSERT OR REPLACE INTO `HiNowDbMessage` (`id`,`message_server_id`,`owner_id`,`type`,`send_user_id`,`send_user_avatar`,`send_username`,`receive_user_id`,`content`,`created_time`,`send_status`,`read`,`audio_message_played`,`send_failed_reason`,`local_save_path`,`server_save_path`,`is_robot`,`show_translation`,`translation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HiNowDbMessage value) {
                // Positions follow the column list above: getLocalId fills the id column and getId
                // fills message_server_id, so the two ids are swapped relative to their column
                // names.
                stmt.bindLong(1, value.getLocalId());
                // Nullable strings go through bindNull because bindString does not accept null;
                // the same pattern repeats for every String field.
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
                stmt.bindLong(10, value.getCreatedTime());
                stmt.bindLong(11, value.getSendStatus());
                final int _tmp;
                // Booleans are stored as 1 or 0 integers; getMessages turns them back with a
                // nonzero test.
                _tmp = value.isRead() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isAudioMessagePlayed() ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                stmt.bindLong(14, value.getSendFailedReason());
                if (value.getLocalSavePath() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLocalSavePath());
                }
                if (value.getServerSavePath() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getServerSavePath());
                }
                final int _tmp_2;
                _tmp_2 = value.isRobot() ? 1 : 0;
                stmt.bindLong(17, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isShowTranslation() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                if (value.getTranslation() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTranslation());
                }
            }
        };
        // No WHERE clause, so this empties the whole table.
        this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM HiNowDbMessage";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the local id column, not the server id.
                final String _query = "DELETE FROM HiNowDbMessage WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every message of one owner; despite the plural name the key is owner_id,
                // not a list of ids.
                final String _query = "DELETE FROM HiNowDbMessage WHERE owner_id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageSendStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is status, failure reason, local id, which is why
                // updateMessageSendStatus binds its arguments out of parameter order.
                final String _query = "UPDATE HiNowDbMessage SET send_status =(?),send_failed_reason=(?)WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAudioPlayStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET audio_message_played =(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateInstantMessageContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET content =(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed on message_server_id, unlike the instant-content update which keys on the
                // local id; every row sharing that server id is changed, and none if it is absent.
                final String _query = "UPDATE HiNowDbMessage SET content =(?) WHERE message_server_id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateServerFilePath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET server_save_path =(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMessageAfterSendByApiSuccess = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Six placeholders, bound in order as server id, content, timestamp, send status,
                // failure reason and finally local id.
                final String _query = "UPDATE HiNowDbMessage SET message_server_id=(?),content =(?),created_time=(?),send_status =(?),send_failed_reason=(?) WHERE id =(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTranslationState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE HiNowDbMessage SET show_translation =(?),translation=(?) WHERE id =(?)";
                return _query;
            }
        };
    }

    @Override
    public long saveMessage(final HiNowDbMessage dbMessage) {
        // Room forbids these blocking calls inside a suspending transaction, so this check fails
        // fast instead of risking a deadlock.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; without setTransactionSuccessful the finally
        // block would roll it back.
        __db.beginTransaction();
        try {
            // Returns the row id of the written row, which for a localId of 0 is the newly
            // assigned id.
            long _result = __insertionAdapterOfHiNowDbMessage.insertAndReturnId(dbMessage);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] saveMessages(final List<HiNowDbMessage> dbMessages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Ids come back in the same order as the list, all in one transaction, so a failure
            // partway rolls back the whole batch; an empty list yields an empty array.
            long[] _result = __insertionAdapterOfHiNowDbMessage.insertAndReturnIdsArray(dbMessages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllMessages() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally, so it
        // returns to the shared slot even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released only after the transaction ends, so the statement is not reused while still
            // running.
            __preparedStmtOfDeleteAllMessages.release(_stmt);
        }
    }

    @Override
    public void deleteMessage(final long localId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
        int _argIndex = 1;
        // The single placeholder is compared against the local id column.
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMessage.release(_stmt);
        }
    }

    @Override
    public void deleteMessages(final String ownerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
        int _argIndex = 1;
        // A null owner binds NULL, and owner_id = NULL is never true in SQL, so nothing is
        // deleted.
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
            __preparedStmtOfDeleteMessages.release(_stmt);
        }
    }

    @Override
    public void updateMessageSendStatus(final long localId, final int status, final int failedReason) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageSendStatus.acquire();
        int _argIndex = 1;
        // Bound out of parameter order to match the SQL: updateMessageSendStatus(7, 2, 5) binds 2
        // as status, 5 as reason and 7 as the row id.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, failedReason);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageSendStatus.release(_stmt);
        }
    }

    @Override
    public void updateAudioPlayStatus(final long localId, final boolean status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAudioPlayStatus.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true becomes 1 and false becomes 0 in audio_message_played.
        _tmp = status ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAudioPlayStatus.release(_stmt);
        }
    }

    @Override
    public void updateInstantMessageContent(final long localId, final String content) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInstantMessageContent.acquire();
        int _argIndex = 1;
        // A null content writes NULL into the column instead of skipping the update.
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateInstantMessageContent.release(_stmt);
        }
    }

    @Override
    public void updateMessageContent(final String messageServerId, final String content) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContent.acquire();
        int _argIndex = 1;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 2;
        // A null server id binds NULL, which matches no row, so the call changes nothing.
        if (messageServerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageServerId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageContent.release(_stmt);
        }
    }

    @Override
    public void updateServerFilePath(final long localId, final String serverFilePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerFilePath.acquire();
        int _argIndex = 1;
        if (serverFilePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverFilePath);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateServerFilePath.release(_stmt);
        }
    }

    @Override
    public void updateMessageAfterSendByApiSuccess(final long localId, final String messageId,
            final String content, final long timestamp, final int sendStatus,
            final int failedReason) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageAfterSendByApiSuccess.acquire();
        // Fills message_server_id from messageId after an API send, so a row created locally gains
        // its server id along with the final content, time and status.
        int _argIndex = 1;
        if (messageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageId);
        }
        _argIndex = 2;
        if (content == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, content);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, sendStatus);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, failedReason);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMessageAfterSendByApiSuccess.release(_stmt);
        }
    }

    @Override
    public void updateTranslationState(final long localId, final boolean show,
            final String translation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTranslationState.acquire();
        int _argIndex = 1;
        final int _tmp;
        // The flag is stored as 1 or 0; translation may be null, which clears the stored text.
        _tmp = show ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (translation == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, translation);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTranslationState.release(_stmt);
        }
    }

    @Override
    public List<HiNowDbMessage> getMessages(final String ownerId) {
        // The pooled query is acquired for one argument and released in finally after the cursor
        // is closed.
        final String _sql = "SELECT * FROM HiNowDbMessage WHERE owner_id =(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null owner binds NULL, so owner_id = NULL matches nothing and an empty list is
        // returned.
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query directly against the database without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop, so the per-row reads use plain
            // ints; a missing column throws here before any row is read.
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_server_id");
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
            final int _cursorIndexOfSendFailedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "send_failed_reason");
            final int _cursorIndexOfLocalSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_save_path");
            final int _cursorIndexOfServerSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_save_path");
            final int _cursorIndexOfRobot = CursorUtil.getColumnIndexOrThrow(_cursor, "is_robot");
            final int _cursorIndexOfShowTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation");
            final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
            // Sized to the row count so the list does not grow while filling; no rows give an
            // empty list, never null.
            final List<HiNowDbMessage> _result = new ArrayList<HiNowDbMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HiNowDbMessage _item;
                _item = new HiNowDbMessage();
                final long _tmpLocalId;
                // The id column becomes localId and message_server_id becomes id, mirroring the
                // swap in the insert binding.
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _item.setLocalId(_tmpLocalId);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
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
                // Any nonzero stored value reads as true, so 1 or any other nonzero number both
                // give read = true.
                _tmp = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp != 0;
                _item.setRead(_tmpRead);
                final boolean _tmpAudioMessagePlayed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAudioMessagePlayed);
                _tmpAudioMessagePlayed = _tmp_1 != 0;
                _item.setAudioMessagePlayed(_tmpAudioMessagePlayed);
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
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRobot);
                _tmpRobot = _tmp_2 != 0;
                _item.setRobot(_tmpRobot);
                final boolean _tmpShowTranslation;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfShowTranslation);
                _tmpShowTranslation = _tmp_3 != 0;
                _item.setShowTranslation(_tmpShowTranslation);
                final String _tmpTranslation;
                _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
                _item.setTranslation(_tmpTranslation);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on success and on
            // failure alike.
            _cursor.close();
            _statement.release();
        }
    }
}
