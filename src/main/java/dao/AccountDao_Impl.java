/*
 * Stores the account in the HiNowDbAccount table and reads a row of it back through Room's
 * RoomDatabase. saveAccount writes a whole account through an insertion adapter, and getAccount
 * rebuilds one row column by column into a HiNowDbAccount. deleteAccount empties the table with a
 * reusable prepared statement. The per-field update methods all pass their SQL and arguments to
 * the private update helper, which binds them by runtime type into a freshly compiled statement.
 * The only shared state is the database handle and the two statement holders made once in the
 * constructor.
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

import com.evtebex.main.db.model.HiNowDbAccount;

import java.io.IOException;

/**
 * DAO over the HiNowDbAccount table. Every public method first checks that it is not inside a
 * suspending transaction. The two writes each run in their own transaction.
 */
@SuppressWarnings("unchecked")
public final class AccountDao_Impl implements AccountDao {
  /**
   * The database handle on which every method runs its statements and transactions.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every saveAccount call. It holds both the INSERT OR REPLACE text and
   * the column-by-column bind.
   */
  private final EntityInsertionAdapter<HiNowDbAccount> __insertionAdapterOfHiNowDbUser;

  /**
   * Reusable DELETE statement. Each acquire must be paired with a release so that the compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  /**
   * Only creates the two statement holders. No SQL runs here; each statement is compiled when it
   * is first used.
   */
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHiNowDbUser = new EntityInsertionAdapter<HiNowDbAccount>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 31 placeholders are positional: the Nth column named here takes
        // the value bound at index N in bind(). Adding, removing or reordering a column means
        // changing both together. OR REPLACE makes a row that collides on a key be deleted and
        // replaced by this one instead of failing the insert.
        return "INSERT OR REPLACE INTO `HiNowDbAccount` (`id`,`user_id`,`serial`,`token`,`avatar`,`gender`,`age`,`username`,`birthday`,`county_name`,`biography`,`video`,`county_flag`,`county_code`,`new_vip_expiry_time`,`new_vip`,`new_vip_lifetime`,`diamond`,`unconvertible_point`,`is_background`,`background_start_time`,`background_end_time`,`followed_count`,`following_count`,`friend_count`,`share_link`,`hidden`,`is_reminder`,`reminder_frequency`,`gender_changeable`,`enabled_random_limit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiNowDbAccount value) {
        // id is bound with no null check, unlike the text columns that follow it.
        stmt.bindLong(1, value.getId());
        // Every nullable text column follows this pattern. A null getter result binds SQL NULL
        // rather than failing, and getAccount's isNull check turns that NULL back into null.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        // gender is bound straight as a long, so a row written here never holds NULL in that
        // column.
        stmt.bindLong(6, value.getGender());
        if (value.getAge() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAge());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBirthday());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryName());
        }
        if (value.getBiography() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBiography());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideo());
        }
        if (value.getCountryFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountryFlag());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryCode());
        }
        // The expiry time goes in as a long with no conversion, and getAccount reads it back with
        // getLong.
        stmt.bindLong(15, value.getNewVipExpiryTime());
        final int _tmp;
        // Booleans are stored as integer 1 or 0, and getAccount() maps them back with != 0. Example:
        // true binds 1, and a stored 1 reads back as true.
        _tmp = value.isNewVip() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNewVipLifetime() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // diamond and unconvertible_point are bound as strings, so these amounts are kept as text
        // in the table.
        if (value.getDiamond() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDiamond());
        }
        if (value.getUnconvertiblePoint() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUnconvertiblePoint());
        }
        // is_background is written by the same 1-or-0 mapping as new_vip above.
        final int _tmp_2;
        _tmp_2 = value.isBackground() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        if (value.getBackgroundStartTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBackgroundStartTime());
        }
        if (value.getBackgroundEndTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBackgroundEndTime());
        }
        // followed_count, following_count and friend_count are bound as text, not as numbers.
        if (value.getFollowedCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFollowedCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFollowingCount());
        }
        if (value.getFriendCount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFriendCount());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getShareLink());
        }
        final int _tmp_3;
        _tmp_3 = value.isHidden() ? 1 : 0;
        stmt.bindLong(27, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isReminder() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
        // reminder_frequency is bound as a long from an int getter.
        stmt.bindLong(29, value.getReminderFrequency());
        final int _tmp_5;
        _tmp_5 = value.isGenderChangeable() ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isEnabledRandomLimit() ? 1 : 0;
        stmt.bindLong(31, _tmp_6);
      }
    };
    // The DELETE has no WHERE clause, so it removes every row of the table.
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HiNowDbAccount";
        return _query;
      }
    };
  }

  @Override
  public void saveAccount(final HiNowDbAccount user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception from insert skips setTransactionSuccessful, and the endTransaction in finally
      // then rolls back. A failed save therefore leaves the table as it was.
      __insertionAdapterOfHiNowDbUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccount() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so deleting from an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public HiNowDbAccount getAccount() {
    // With LIMIT 1 and no ORDER BY, SQLite picks the row when more than one is stored.
    final String _sql = "SELECT * FROM HiNowDbAccount LIMIT 1";
    // 0 is the number of bind arguments, because the query has none. The query object is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor first, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing, so a table without one of these 31 columns fails here even
      // when it is empty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      // The country fields read the columns spelled county_name, county_flag and county_code.
      // These names must match those in createQuery.
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "county_name");
      final int _cursorIndexOfBiography = CursorUtil.getColumnIndexOrThrow(_cursor, "biography");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfCountryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "county_flag");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "county_code");
      final int _cursorIndexOfNewVipExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "new_vip_expiry_time");
      final int _cursorIndexOfNewVip = CursorUtil.getColumnIndexOrThrow(_cursor, "new_vip");
      final int _cursorIndexOfNewVipLifetime = CursorUtil.getColumnIndexOrThrow(_cursor, "new_vip_lifetime");
      final int _cursorIndexOfDiamond = CursorUtil.getColumnIndexOrThrow(_cursor, "diamond");
      final int _cursorIndexOfUnconvertiblePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "unconvertible_point");
      final int _cursorIndexOfIsBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background");
      final int _cursorIndexOfBackgroundStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "background_start_time");
      final int _cursorIndexOfBackgroundEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "background_end_time");
      final int _cursorIndexOfFollowedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_count");
      final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
      final int _cursorIndexOfFriendCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_count");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfIsReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reminder");
      final int _cursorIndexOfReminderFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_frequency");
      final int _cursorIndexOfIsGenderChangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "gender_changeable");
      final int _cursorIndexOfEnabledRandomLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_random_limit");
      final HiNowDbAccount _result;
      // An empty table yields null, not an empty account, so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = new HiNowDbAccount();
        final long _tmpId;
        // Primitive columns get no null check on read. A NULL stored in id, gender,
        // new_vip_expiry_time or reminder_frequency comes back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        // Each text column is tested with isNull before getString, mirroring the bindNull in
        // bind().
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _result.setSerial(_tmpSerial);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final int _tmpGender;
        // gender is read with no null check, like the other primitive columns.
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        _result.setAge(_tmpAge);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final String _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        _result.setBirthday(_tmpBirthday);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _result.setCountryName(_tmpCountryName);
        final String _tmpBiography;
        if (_cursor.isNull(_cursorIndexOfBiography)) {
          _tmpBiography = null;
        } else {
          _tmpBiography = _cursor.getString(_cursorIndexOfBiography);
        }
        _result.setBiography(_tmpBiography);
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        _result.setVideo(_tmpVideo);
        final String _tmpCountryFlag;
        if (_cursor.isNull(_cursorIndexOfCountryFlag)) {
          _tmpCountryFlag = null;
        } else {
          _tmpCountryFlag = _cursor.getString(_cursorIndexOfCountryFlag);
        }
        _result.setCountryFlag(_tmpCountryFlag);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        final long _tmpNewVipExpiryTime;
        _tmpNewVipExpiryTime = _cursor.getLong(_cursorIndexOfNewVipExpiryTime);
        _result.setNewVipExpiryTime(_tmpNewVipExpiryTime);
        final boolean _tmpNewVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewVip);
        // Any non-zero value reads as true, not only 1. A NULL reads as 0 and so as false.
        _tmpNewVip = _tmp != 0;
        _result.setNewVip(_tmpNewVip);
        final boolean _tmpNewVipLifetime;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewVipLifetime);
        _tmpNewVipLifetime = _tmp_7 != 0;
        _result.setNewVipLifetime(_tmpNewVipLifetime);
        final String _tmpDiamond;
        if (_cursor.isNull(_cursorIndexOfDiamond)) {
          _tmpDiamond = null;
        } else {
          _tmpDiamond = _cursor.getString(_cursorIndexOfDiamond);
        }
        _result.setDiamond(_tmpDiamond);
        final String _tmpUnconvertiblePoint;
        if (_cursor.isNull(_cursorIndexOfUnconvertiblePoint)) {
          _tmpUnconvertiblePoint = null;
        } else {
          _tmpUnconvertiblePoint = _cursor.getString(_cursorIndexOfUnconvertiblePoint);
        }
        _result.setUnconvertiblePoint(_tmpUnconvertiblePoint);
        final boolean _tmpIsBackground;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackground);
        _tmpIsBackground = _tmp_1 != 0;
        // The column is_background is set through setBackground.
        _result.setBackground(_tmpIsBackground);
        final String _tmpBackgroundStartTime;
        if (_cursor.isNull(_cursorIndexOfBackgroundStartTime)) {
          _tmpBackgroundStartTime = null;
        } else {
          _tmpBackgroundStartTime = _cursor.getString(_cursorIndexOfBackgroundStartTime);
        }
        _result.setBackgroundStartTime(_tmpBackgroundStartTime);
        final String _tmpBackgroundEndTime;
        if (_cursor.isNull(_cursorIndexOfBackgroundEndTime)) {
          _tmpBackgroundEndTime = null;
        } else {
          _tmpBackgroundEndTime = _cursor.getString(_cursorIndexOfBackgroundEndTime);
        }
        _result.setBackgroundEndTime(_tmpBackgroundEndTime);
        final String _tmpFollowedCount;
        if (_cursor.isNull(_cursorIndexOfFollowedCount)) {
          _tmpFollowedCount = null;
        } else {
          _tmpFollowedCount = _cursor.getString(_cursorIndexOfFollowedCount);
        }
        _result.setFollowedCount(_tmpFollowedCount);
        final String _tmpFollowingCount;
        if (_cursor.isNull(_cursorIndexOfFollowingCount)) {
          _tmpFollowingCount = null;
        } else {
          _tmpFollowingCount = _cursor.getString(_cursorIndexOfFollowingCount);
        }
        _result.setFollowingCount(_tmpFollowingCount);
        final String _tmpFriendCount;
        if (_cursor.isNull(_cursorIndexOfFriendCount)) {
          _tmpFriendCount = null;
        } else {
          _tmpFriendCount = _cursor.getString(_cursorIndexOfFriendCount);
        }
        _result.setFriendCount(_tmpFriendCount);
        final String _tmpShareLink;
        if (_cursor.isNull(_cursorIndexOfShareLink)) {
          _tmpShareLink = null;
        } else {
          _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        }
        _result.setShareLink(_tmpShareLink);
        final boolean _tmpIsHidden;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_3 != 0;
        // The column hidden is set through setHidden.
        _result.setHidden(_tmpIsHidden);
        final boolean _tmpIsReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsReminder);
        _tmpIsReminder = _tmp_5 != 0;
        _result.setReminder(_tmpIsReminder);
        final int _tmpReminderFrequency;
        _tmpReminderFrequency = _cursor.getInt(_cursorIndexOfReminderFrequency);
        _result.setReminderFrequency(_tmpReminderFrequency);
        final boolean _tmpIsGenderChangeable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsGenderChangeable);
        _tmpIsGenderChangeable = _tmp_6 != 0;
        _result.setGenderChangeable(_tmpIsGenderChangeable);
        final boolean _tmpEnabledRandomLimit;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEnabledRandomLimit);
        _tmpEnabledRandomLimit = _tmp_8 != 0;
        _result.setEnabledRandomLimit(_tmpEnabledRandomLimit);
      } else {
        // Reached when moveToFirst finds no row.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a read throws, such as a failed
      // OrThrow lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePoints(final long id, final String points) {
    // This sets unconvertible_point, not diamond. points is bound as text through the String
    // branch of update. If no row has this id, nothing changes and no error is raised.
    update("UPDATE HiNowDbAccount SET unconvertible_point=(?) WHERE id=(?)", points, id);
  }

  @Override
  public void updateVip(final long id, final boolean newVip, final boolean newVipLifetime, final long newVipExpiryTime) {
    // The arguments follow the order of the placeholders. For example, updateVip(7, true, false,
    // 5000) binds 1, 0, 5000 and then 7 as the id.
    update("UPDATE HiNowDbAccount SET new_vip=(?),new_vip_lifetime=(?),new_vip_expiry_time=(?) WHERE id=(?)", newVip, newVipLifetime, newVipExpiryTime, id);
  }

  @Override
  public void updateAvatar(final long id, final String avatar) {
    // A null avatar is bound as NULL, which clears the column.
    update("UPDATE HiNowDbAccount SET avatar=(?) WHERE id=(?)", avatar, id);
  }

  @Override
  public void updateBiography(final long id, final String biography) {
    update("UPDATE HiNowDbAccount SET biography=(?) WHERE id=(?)", biography, id);
  }

  @Override
  public void updateBirthday(final long id, final String birthday) {
    update("UPDATE HiNowDbAccount SET birthday=(?) WHERE id=(?)", birthday, id);
  }

  @Override
  public void updateDiamonds(final long id, final String diamonds) {
    update("UPDATE HiNowDbAccount SET diamond=(?) WHERE id=(?)", diamonds, id);
  }

  @Override
  public void updateEnableHidden(final long id, final boolean enableHidden) {
    // enableHidden is written to the hidden column as 1 or 0.
    update("UPDATE HiNowDbAccount SET hidden=(?) WHERE id=(?)", enableHidden, id);
  }

  @Override
  public void updateFansNumber(final long id, final String fansNumber) {
    // The fans number is written to followed_count, and the follows number below goes to
    // following_count.
    update("UPDATE HiNowDbAccount SET followed_count=(?) WHERE id=(?)", fansNumber, id);
  }

  @Override
  public void updateFollowsNumber(final long id, final String followsNumber) {
    update("UPDATE HiNowDbAccount SET following_count=(?) WHERE id=(?)", followsNumber, id);
  }

  @Override
  public void updateFriendNumber(final long id, final String friendNumber) {
    update("UPDATE HiNowDbAccount SET friend_count=(?) WHERE id=(?)", friendNumber, id);
  }

  @Override
  public void updateGender(final long id, final int gender, final boolean genderChangeable) {
    // gender and gender_changeable are written by one statement in one transaction, so both change
    // together or neither does.
    update("UPDATE HiNowDbAccount SET gender=(?),gender_changeable=(?) WHERE id=(?)", gender, genderChangeable, id);
  }

  @Override
  public void updateNickname(final long id, final String nickname) {
    update("UPDATE HiNowDbAccount SET username=(?) WHERE id=(?)", nickname, id);
  }

  @Override
  public void updateOnlineNotification(final long id, final boolean enable, final int frequency) {
    // enable is stored in is_reminder as 1 or 0, and frequency in reminder_frequency as a long.
    update("UPDATE HiNowDbAccount SET is_reminder=(?),reminder_frequency=(?) WHERE id=(?)", enable, frequency, id);
  }

  /**
   * Runs one UPDATE in its own transaction, binding the arguments in order: null as NULL, a
   * boolean as 1 or 0, a number as a long and anything else as a string.
   */
  private void update(String sql, Object... args) {
    // Every update method reaches the database only through this helper, so the same
    // suspending-transaction check covers them all.
    __db.assertNotSuspendingTransaction();
    // The statement is compiled on each call and closed in finally. Unlike the delete statement,
    // it is not pooled.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    // Placeholders are 1-based, so args[0] binds at index 1. The order of args must match the
    // order of the ? marks in sql.
    for (int _i = 0; _i < args.length; _i++) {
      final Object _arg = args[_i];
      // null has to be handled before the type tests. instanceof is false for null, and the
      // toString call in the last branch would throw on it.
      if (_arg == null) {
        _stmt.bindNull(_i + 1);
      } else if (_arg instanceof Boolean) {
        _stmt.bindLong(_i + 1, (Boolean) _arg ? 1 : 0);
      } else if (_arg instanceof Number) {
        // Any Number is widened with longValue. A Double or Float would lose its fraction, so 2.9
        // becomes 2.
        _stmt.bindLong(_i + 1, ((Number) _arg).longValue());
      } else {
        // Everything else, Strings here, is bound through toString.
        _stmt.bindString(_i + 1, _arg.toString());
      }
    }
    // The transaction begins only after all arguments are bound, so a failed bind never opens one.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The IOException from close is swallowed so that this finally does not replace an exception
      // thrown by the update.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
