package com.evtebex.hinow.main.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtebex.hinow.main.db.model.HiNowDbUser;

/**
 * DAO over the HiNowDbUser table. Every public method first checks that it is not inside a
 * suspending transaction. The two writes each run in their own transaction.
 */
@SuppressWarnings("unchecked")
public final class HiNowDbUserDao_Impl implements HiNowDbUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HiNowDbUser> __insertionAdapterOfHiNowDbUser;

  /**
   * Shared so the DELETE is compiled once and reused. Each acquire() must be paired with a
   * release().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  /**
   * Both statement holders are created once per DAO and tied to this database.
   */
  public HiNowDbUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHiNowDbUser = new EntityInsertionAdapter<HiNowDbUser>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 38 placeholders are positional: the Nth column named here takes
        // the value bound at index N in bind(). Adding, removing or reordering a column means
        // changing both together. OR REPLACE makes a row that collides on a key be deleted and
        // replaced by this one instead of failing the insert.
        return "INSERT OR REPLACE INTO `HiNowDbUser` (`id`,`user_id`,`serial`,`token`,`avatar`,`gender`,`age`,`username`,`birthday`,`county_name`,`biography`,`video`,`county_flag`,`county_code`,`vip_expiry_time`,`vip_level`,`is_vip`,`current_money`,`diamond`,`convertible_point`,`unconvertible_point`,`coin`,`is_background`,`background_start_time`,`background_end_time`,`followed_count`,`following_count`,`friend_count`,`is_only_voice`,`grand_price`,`voice_price`,`share_link`,`hidden`,`is_agent_user`,`agent_type`,`is_reminder`,`reminder_frequency`,`gender_changeable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiNowDbUser value) {
        // Bind indices are 1-based and must follow the column order in createQuery(). Primitive
        // and boolean fields are bound directly. Each String is bound as NULL when null, because
        // bindString rejects null.
        stmt.bindLong(1, value.getId());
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
        // The CountryName value goes to position 10, which createQuery() names county_name.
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
        stmt.bindLong(15, value.getVipExpiryTime());
        stmt.bindLong(16, value.getVipLevel());
        final int _tmp;
        // Booleans are stored as integer 1 or 0, and getUser() maps them back with != 0. Example:
        // true binds 1, and a stored 1 reads back as true.
        _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getCurrentMoney() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCurrentMoney());
        }
        if (value.getDiamond() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDiamond());
        }
        if (value.getConvertiblePoint() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getConvertiblePoint());
        }
        if (value.getUnconvertiblePoint() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUnconvertiblePoint());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCoin());
        }
        final int _tmp_1;
        _tmp_1 = value.isBackground() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        if (value.getBackgroundStartTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBackgroundStartTime());
        }
        if (value.getBackgroundEndTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBackgroundEndTime());
        }
        if (value.getFollowedCount() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFollowedCount());
        }
        if (value.getFollowingCount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFollowingCount());
        }
        if (value.getFriendCount() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFriendCount());
        }
        final int _tmp_2;
        _tmp_2 = value.isOnlyVoice() ? 1 : 0;
        stmt.bindLong(29, _tmp_2);
        if (value.getGrandPrice() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGrandPrice());
        }
        if (value.getVoicePrice() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getVoicePrice());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getShareLink());
        }
        final int _tmp_3;
        _tmp_3 = value.isHidden() ? 1 : 0;
        stmt.bindLong(33, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAgentUser() ? 1 : 0;
        stmt.bindLong(34, _tmp_4);
        stmt.bindLong(35, value.getAgentType());
        final int _tmp_5;
        _tmp_5 = value.isReminder() ? 1 : 0;
        stmt.bindLong(36, _tmp_5);
        stmt.bindLong(37, value.getReminderFrequency());
        final int _tmp_6;
        _tmp_6 = value.isGenderChangeable() ? 1 : 0;
        stmt.bindLong(38, _tmp_6);
      }
    };
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HiNowDbUser";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HiNowDbUser user) {
    // Throws if this thread is inside a suspending transaction, since this method blocks.
    __db.assertNotSuspendingTransaction();
    // If binding or the insert throws, setTransactionSuccessful is skipped. endTransaction in the
    // finally block then rolls the insert back.
    __db.beginTransaction();
    try {
      // Conflicts on a key replace the existing row rather than failing (see createQuery).
      __insertionAdapterOfHiNowDbUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends. That
    // way it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row is removed. An empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is never handed back while still
      // executing.
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public HiNowDbUser getUser() {
    // LIMIT 1 has no ORDER BY. If several rows exist, the query does not fix which one comes back.
    final String _sql = "SELECT * FROM HiNowDbUser LIMIT 1";
    // The query takes zero bind arguments. The pooled query object goes back through release() in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied in memory; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indices are resolved before moveToFirst. So a table lacking any of these
      // columns throws IllegalArgumentException even when it holds no rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      // The stored names are county_name, county_flag and county_code, while the accessors say
      // Country. The string here must match the table column, not the property name.
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "county_name");
      final int _cursorIndexOfBiography = CursorUtil.getColumnIndexOrThrow(_cursor, "biography");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfCountryFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "county_flag");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "county_code");
      final int _cursorIndexOfVipExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_expiry_time");
      final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
      final int _cursorIndexOfCurrentMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "current_money");
      final int _cursorIndexOfDiamond = CursorUtil.getColumnIndexOrThrow(_cursor, "diamond");
      final int _cursorIndexOfConvertiblePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "convertible_point");
      final int _cursorIndexOfUnconvertiblePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "unconvertible_point");
      final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
      final int _cursorIndexOfIsBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "is_background");
      final int _cursorIndexOfBackgroundStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "background_start_time");
      final int _cursorIndexOfBackgroundEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "background_end_time");
      final int _cursorIndexOfFollowedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_count");
      final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
      final int _cursorIndexOfFriendCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_count");
      final int _cursorIndexOfIsOnlyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_only_voice");
      final int _cursorIndexOfGrandPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "grand_price");
      final int _cursorIndexOfVoicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_price");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfIsAgentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_agent_user");
      final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agent_type");
      final int _cursorIndexOfIsReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reminder");
      final int _cursorIndexOfReminderFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_frequency");
      final int _cursorIndexOfIsGenderChangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "gender_changeable");
      final HiNowDbUser _result;
      // Only the first row is read; the LIMIT 1 means no other row is ever present.
      if(_cursor.moveToFirst()) {
        _result = new HiNowDbUser();
        final long _tmpId;
        // Primitive columns get no null check on read. A NULL stored in id, gender,
        // vip_expiry_time, vip_level, agent_type or reminder_frequency comes back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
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
        final long _tmpVipExpiryTime;
        _tmpVipExpiryTime = _cursor.getLong(_cursorIndexOfVipExpiryTime);
        _result.setVipExpiryTime(_tmpVipExpiryTime);
        final int _tmpVipLevel;
        _tmpVipLevel = _cursor.getInt(_cursorIndexOfVipLevel);
        _result.setVipLevel(_tmpVipLevel);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // Only 0 reads as false; any other stored integer reads as true. A NULL here also reads as
        // false, since getInt gives 0 for it.
        _tmpIsVip = _tmp != 0;
        _result.setVip(_tmpIsVip);
        final String _tmpCurrentMoney;
        if (_cursor.isNull(_cursorIndexOfCurrentMoney)) {
          _tmpCurrentMoney = null;
        } else {
          _tmpCurrentMoney = _cursor.getString(_cursorIndexOfCurrentMoney);
        }
        _result.setCurrentMoney(_tmpCurrentMoney);
        final String _tmpDiamond;
        if (_cursor.isNull(_cursorIndexOfDiamond)) {
          _tmpDiamond = null;
        } else {
          _tmpDiamond = _cursor.getString(_cursorIndexOfDiamond);
        }
        _result.setDiamond(_tmpDiamond);
        final String _tmpConvertiblePoint;
        if (_cursor.isNull(_cursorIndexOfConvertiblePoint)) {
          _tmpConvertiblePoint = null;
        } else {
          _tmpConvertiblePoint = _cursor.getString(_cursorIndexOfConvertiblePoint);
        }
        _result.setConvertiblePoint(_tmpConvertiblePoint);
        final String _tmpUnconvertiblePoint;
        if (_cursor.isNull(_cursorIndexOfUnconvertiblePoint)) {
          _tmpUnconvertiblePoint = null;
        } else {
          _tmpUnconvertiblePoint = _cursor.getString(_cursorIndexOfUnconvertiblePoint);
        }
        _result.setUnconvertiblePoint(_tmpUnconvertiblePoint);
        final String _tmpCoin;
        if (_cursor.isNull(_cursorIndexOfCoin)) {
          _tmpCoin = null;
        } else {
          _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
        }
        _result.setCoin(_tmpCoin);
        final boolean _tmpIsBackground;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBackground);
        _tmpIsBackground = _tmp_1 != 0;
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
        final boolean _tmpIsOnlyVoice;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyVoice);
        _tmpIsOnlyVoice = _tmp_2 != 0;
        _result.setOnlyVoice(_tmpIsOnlyVoice);
        final String _tmpGrandPrice;
        if (_cursor.isNull(_cursorIndexOfGrandPrice)) {
          _tmpGrandPrice = null;
        } else {
          _tmpGrandPrice = _cursor.getString(_cursorIndexOfGrandPrice);
        }
        _result.setGrandPrice(_tmpGrandPrice);
        final String _tmpVoicePrice;
        if (_cursor.isNull(_cursorIndexOfVoicePrice)) {
          _tmpVoicePrice = null;
        } else {
          _tmpVoicePrice = _cursor.getString(_cursorIndexOfVoicePrice);
        }
        _result.setVoicePrice(_tmpVoicePrice);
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
        _result.setHidden(_tmpIsHidden);
        final boolean _tmpIsAgentUser;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAgentUser);
        _tmpIsAgentUser = _tmp_4 != 0;
        _result.setAgentUser(_tmpIsAgentUser);
        final int _tmpAgentType;
        _tmpAgentType = _cursor.getInt(_cursorIndexOfAgentType);
        _result.setAgentType(_tmpAgentType);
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
      } else {
        // An empty table yields null, not an empty user, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both happen whether the mapping
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
