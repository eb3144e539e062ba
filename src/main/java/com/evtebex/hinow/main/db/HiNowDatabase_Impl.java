package com.evtebex.hinow.main.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evtebex.hinow.main.db.dao.HiNowDbChatUserDao;
import com.evtebex.hinow.main.db.dao.HiNowDbChatUserDao_Impl;
import com.evtebex.hinow.main.db.dao.HiNowDbFriendDao;
import com.evtebex.hinow.main.db.dao.HiNowDbFriendDao_Impl;
import com.evtebex.hinow.main.db.dao.HiNowDbMessageDao;
import com.evtebex.hinow.main.db.dao.HiNowDbMessageDao_Impl;
import com.evtebex.hinow.main.db.dao.HiNowDbOrderDao;
import com.evtebex.hinow.main.db.dao.HiNowDbOrderDao_Impl;
import com.evtebex.hinow.main.db.dao.HiNowDbUserDao;
import com.evtebex.hinow.main.db.dao.HiNowDbUserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for the five entity tables. It creates and validates their schema, lists them
 * for change tracking, and hands out one lazily built DAO per table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HiNowDatabase_Impl extends HiNowDatabase {
  // volatile is needed by the double-checked locking in the getters. Without it another thread
  // could see a non-null reference to a DAO whose construction it cannot yet fully observe.
  private volatile HiNowDbUserDao _hiNowDbUserDao;

  private volatile HiNowDbChatUserDao _hiNowDbChatUserDao;

  private volatile HiNowDbFriendDao _hiNowDbFriendDao;

  private volatile HiNowDbMessageDao _hiNowDbMessageDao;

  private volatile HiNowDbOrderDao _hiNowDbOrderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 405 is the schema version handed to RoomOpenHelper. Changing any CREATE statement or column
    // map below without raising it, and without a matching migration, makes opening an existing
    // file fail validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(405) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbUser` (`id` INTEGER NOT NULL, `user_id` TEXT, `serial` TEXT, `token` TEXT, `avatar` TEXT, `gender` INTEGER NOT NULL, `age` TEXT, `username` TEXT, `birthday` TEXT, `county_name` TEXT, `biography` TEXT, `video` TEXT, `county_flag` TEXT, `county_code` TEXT, `vip_expiry_time` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `is_vip` INTEGER NOT NULL, `current_money` TEXT, `diamond` TEXT, `convertible_point` TEXT, `unconvertible_point` TEXT, `coin` TEXT, `is_background` INTEGER NOT NULL, `background_start_time` TEXT, `background_end_time` TEXT, `followed_count` TEXT, `following_count` TEXT, `friend_count` TEXT, `is_only_voice` INTEGER NOT NULL, `grand_price` TEXT, `voice_price` TEXT, `share_link` TEXT, `hidden` INTEGER NOT NULL, `is_agent_user` INTEGER NOT NULL, `agent_type` INTEGER NOT NULL, `is_reminder` INTEGER NOT NULL, `reminder_frequency` INTEGER NOT NULL, `gender_changeable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The message-like columns here (id, type, created_time, send_status and so on) are
        // nullable, while the same names in HiNowDbMessage are NOT NULL. Each statement must agree
        // column by column with the notNull flags in onValidateSchema. Otherwise a freshly created
        // database fails its own validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbChatUser` (`user_id` TEXT NOT NULL, `avatar` TEXT, `username` TEXT, `unread_count` INTEGER NOT NULL, `mark_as_unread` INTEGER NOT NULL, `id` INTEGER, `message_server_id` TEXT, `owner_id` TEXT, `type` INTEGER, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER, `send_status` INTEGER, `read` INTEGER, `audio_message_played` INTEGER, `send_failed_reason` INTEGER, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER, `show_translation` INTEGER, `translation` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbFriend` (`user_id` TEXT NOT NULL, `avatar` TEXT, `username` TEXT, `gender` INTEGER NOT NULL, `pinyin` TEXT, `muted` INTEGER NOT NULL, `is_free_to_me` INTEGER NOT NULL, `is_free_to_target` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // AUTOINCREMENT is not part of what TableInfo compares. Validation only checks that id is
        // INTEGER, not null and primary key position 1, so dropping or adding AUTOINCREMENT alone
        // would not be caught there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_server_id` TEXT, `owner_id` TEXT, `type` INTEGER NOT NULL, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER NOT NULL, `send_status` INTEGER NOT NULL, `read` INTEGER NOT NULL, `audio_message_played` INTEGER NOT NULL, `send_failed_reason` INTEGER NOT NULL, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER NOT NULL, `show_translation` INTEGER NOT NULL, `translation` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbOrder` (`id` TEXT NOT NULL, `content` TEXT, `type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at exactly one row, even
        // when createAllTables runs again after a destructive drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the delegate at the end of this
        // constructor call. On open, Room compares the stored row with that value and refuses to
        // open the file if they differ, so the two literals must always change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49fb90be426ef7724d35fae35f3f5f8f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. room_master_table stays and is rewritten by the
        // INSERT OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbUser`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbChatUser`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbFriend`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbOrder`");
        // Callbacks run after the drop, so any onDestructiveMigration hook sees the tables already
        // gone. The list may be null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up and before user
        // callbacks run, so both can already reach the open database through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This clears FTS sync triggers before migrations run. None of the five tables here is
        // registered as FTS (the shadow table map below is empty).
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count: 38 for HiNowDbUser, 24, 8, 19 and 4 for the
        // maps below. Column arguments are name, affinity, notNull, primary key position and
        // default value. Position 1 marks the single key column and 0 marks a column outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbUser = new HashMap<String, TableInfo.Column>(38);
        _columnsHiNowDbUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("serial", new TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("county_name", new TableInfo.Column("county_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("biography", new TableInfo.Column("biography", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("county_flag", new TableInfo.Column("county_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("county_code", new TableInfo.Column("county_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("vip_expiry_time", new TableInfo.Column("vip_expiry_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("vip_level", new TableInfo.Column("vip_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_vip", new TableInfo.Column("is_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("current_money", new TableInfo.Column("current_money", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("diamond", new TableInfo.Column("diamond", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("convertible_point", new TableInfo.Column("convertible_point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("unconvertible_point", new TableInfo.Column("unconvertible_point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("coin", new TableInfo.Column("coin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_background", new TableInfo.Column("is_background", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("background_start_time", new TableInfo.Column("background_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("background_end_time", new TableInfo.Column("background_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("followed_count", new TableInfo.Column("followed_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("following_count", new TableInfo.Column("following_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("friend_count", new TableInfo.Column("friend_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_only_voice", new TableInfo.Column("is_only_voice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("grand_price", new TableInfo.Column("grand_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("voice_price", new TableInfo.Column("voice_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_agent_user", new TableInfo.Column("is_agent_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("agent_type", new TableInfo.Column("agent_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_reminder", new TableInfo.Column("is_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("reminder_frequency", new TableInfo.Column("reminder_frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("gender_changeable", new TableInfo.Column("gender_changeable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbUser = new TableInfo("HiNowDbUser", _columnsHiNowDbUser, _foreignKeysHiNowDbUser, _indicesHiNowDbUser);
        final TableInfo _existingHiNowDbUser = TableInfo.read(_db, "HiNowDbUser");
        // TableInfo.read reflects the table as it exists on disk. A mismatch returns a failed
        // result carrying both descriptions, which Room turns into an exception, and checking
        // stops at the first table that differs.
        if (! _infoHiNowDbUser.equals(_existingHiNowDbUser)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbUser(com.evtebex.hinow.main.db.model.HiNowDbUser).\n"
                  + " Expected:\n" + _infoHiNowDbUser + "\n"
                  + " Found:\n" + _existingHiNowDbUser);
        }
        final HashMap<String, TableInfo.Column> _columnsHiNowDbChatUser = new HashMap<String, TableInfo.Column>(24);
        _columnsHiNowDbChatUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("mark_as_unread", new TableInfo.Column("mark_as_unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Here id is only a plain nullable INTEGER. The key of this table is user_id, so there is
        // one row per user_id, and a second insert with the same user_id targets the same row.
        _columnsHiNowDbChatUser.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("message_server_id", new TableInfo.Column("message_server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("send_user_id", new TableInfo.Column("send_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("send_user_avatar", new TableInfo.Column("send_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("send_username", new TableInfo.Column("send_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("receive_user_id", new TableInfo.Column("receive_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("send_status", new TableInfo.Column("send_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("audio_message_played", new TableInfo.Column("audio_message_played", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("send_failed_reason", new TableInfo.Column("send_failed_reason", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("local_save_path", new TableInfo.Column("local_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("server_save_path", new TableInfo.Column("server_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("is_robot", new TableInfo.Column("is_robot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("show_translation", new TableInfo.Column("show_translation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbChatUser = new TableInfo("HiNowDbChatUser", _columnsHiNowDbChatUser, _foreignKeysHiNowDbChatUser, _indicesHiNowDbChatUser);
        final TableInfo _existingHiNowDbChatUser = TableInfo.read(_db, "HiNowDbChatUser");
        if (! _infoHiNowDbChatUser.equals(_existingHiNowDbChatUser)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbChatUser(com.evtebex.hinow.main.db.model.HiNowDbChatUser).\n"
                  + " Expected:\n" + _infoHiNowDbChatUser + "\n"
                  + " Found:\n" + _existingHiNowDbChatUser);
        }
        final HashMap<String, TableInfo.Column> _columnsHiNowDbFriend = new HashMap<String, TableInfo.Column>(8);
        _columnsHiNowDbFriend.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("is_free_to_me", new TableInfo.Column("is_free_to_me", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbFriend.put("is_free_to_target", new TableInfo.Column("is_free_to_target", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbFriend = new TableInfo("HiNowDbFriend", _columnsHiNowDbFriend, _foreignKeysHiNowDbFriend, _indicesHiNowDbFriend);
        final TableInfo _existingHiNowDbFriend = TableInfo.read(_db, "HiNowDbFriend");
        if (! _infoHiNowDbFriend.equals(_existingHiNowDbFriend)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbFriend(com.evtebex.hinow.main.db.model.HiNowDbFriend).\n"
                  + " Expected:\n" + _infoHiNowDbFriend + "\n"
                  + " Found:\n" + _existingHiNowDbFriend);
        }
        final HashMap<String, TableInfo.Column> _columnsHiNowDbMessage = new HashMap<String, TableInfo.Column>(19);
        _columnsHiNowDbMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("message_server_id", new TableInfo.Column("message_server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_user_id", new TableInfo.Column("send_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_user_avatar", new TableInfo.Column("send_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_username", new TableInfo.Column("send_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("receive_user_id", new TableInfo.Column("receive_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_status", new TableInfo.Column("send_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("audio_message_played", new TableInfo.Column("audio_message_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_failed_reason", new TableInfo.Column("send_failed_reason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("local_save_path", new TableInfo.Column("local_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("server_save_path", new TableInfo.Column("server_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("is_robot", new TableInfo.Column("is_robot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("show_translation", new TableInfo.Column("show_translation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbMessage = new TableInfo("HiNowDbMessage", _columnsHiNowDbMessage, _foreignKeysHiNowDbMessage, _indicesHiNowDbMessage);
        final TableInfo _existingHiNowDbMessage = TableInfo.read(_db, "HiNowDbMessage");
        if (! _infoHiNowDbMessage.equals(_existingHiNowDbMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage).\n"
                  + " Expected:\n" + _infoHiNowDbMessage + "\n"
                  + " Found:\n" + _existingHiNowDbMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsHiNowDbOrder = new HashMap<String, TableInfo.Column>(4);
        _columnsHiNowDbOrder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbOrder.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbOrder.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbOrder.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbOrder = new TableInfo("HiNowDbOrder", _columnsHiNowDbOrder, _foreignKeysHiNowDbOrder, _indicesHiNowDbOrder);
        final TableInfo _existingHiNowDbOrder = TableInfo.read(_db, "HiNowDbOrder");
        if (! _infoHiNowDbOrder.equals(_existingHiNowDbOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbOrder(com.evtebex.hinow.main.db.model.HiNowDbOrder).\n"
                  + " Expected:\n" + _infoHiNowDbOrder + "\n"
                  + " Found:\n" + _existingHiNowDbOrder);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49fb90be426ef7724d35fae35f3f5f8f", "821f568fcdd2efbea7218260cf2782ea");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation actually opens the
    // file. The callback built above is what drives create, migrate, validate and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views exist. The table names must list
    // every table created above, or observers of a missing table would never be notified of
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HiNowDbUser","HiNowDbChatUser","HiNowDbFriend","HiNowDbMessage","HiNowDbOrder");
  }

  // Empties every entity table but keeps the schema and room_master_table. It must run off the
  // main thread.
  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the configuration allows main-thread
    // queries, because the work below blocks on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database object rather than on _db directly, so
      // Room's own transaction bookkeeping and invalidation tracking see this write.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HiNowDbUser`");
      _db.execSQL("DELETE FROM `HiNowDbChatUser`");
      _db.execSQL("DELETE FROM `HiNowDbFriend`");
      _db.execSQL("DELETE FROM `HiNowDbMessage`");
      _db.execSQL("DELETE FROM `HiNowDbOrder`");
      // If any DELETE throws, this is skipped and endTransaction rolls back, so either all five
      // tables are emptied or none is.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, so they run even after a rollback. The
      // checkpoint moves WAL content back into the main file before VACUUM rebuilds it, and the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller is still
      // inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HiNowDbUserDao getUserDao() {
    // Fast path without locking. Once set, a field is never reset in this class, so each DAO is
    // built at most once per database instance.
    if (_hiNowDbUserDao != null) {
      return _hiNowDbUserDao;
    } else {
      synchronized(this) {
        // The second null check under the lock stops two threads that both missed the fast path
        // from each building a DAO.
        if(_hiNowDbUserDao == null) {
          _hiNowDbUserDao = new HiNowDbUserDao_Impl(this);
        }
        return _hiNowDbUserDao;
      }
    }
  }

  @Override
  public HiNowDbChatUserDao getChatUserDao() {
    if (_hiNowDbChatUserDao != null) {
      return _hiNowDbChatUserDao;
    } else {
      synchronized(this) {
        if(_hiNowDbChatUserDao == null) {
          _hiNowDbChatUserDao = new HiNowDbChatUserDao_Impl(this);
        }
        return _hiNowDbChatUserDao;
      }
    }
  }

  @Override
  public HiNowDbFriendDao getFriendDao() {
    if (_hiNowDbFriendDao != null) {
      return _hiNowDbFriendDao;
    } else {
      synchronized(this) {
        if(_hiNowDbFriendDao == null) {
          _hiNowDbFriendDao = new HiNowDbFriendDao_Impl(this);
        }
        return _hiNowDbFriendDao;
      }
    }
  }

  @Override
  public HiNowDbMessageDao getMessageDao() {
    if (_hiNowDbMessageDao != null) {
      return _hiNowDbMessageDao;
    } else {
      synchronized(this) {
        if(_hiNowDbMessageDao == null) {
          _hiNowDbMessageDao = new HiNowDbMessageDao_Impl(this);
        }
        return _hiNowDbMessageDao;
      }
    }
  }

  @Override
  public HiNowDbOrderDao getOrderDao() {
    if (_hiNowDbOrderDao != null) {
      return _hiNowDbOrderDao;
    } else {
      synchronized(this) {
        if(_hiNowDbOrderDao == null) {
          _hiNowDbOrderDao = new HiNowDbOrderDao_Impl(this);
        }
        return _hiNowDbOrderDao;
      }
    }
  }
}
