/*
 * Defines the Room database for six tables: account, chat user, friend, message, order and search
 * history. createOpenHelper wires a RoomOpenHelper delegate that can create or drop the tables,
 * check each one against an expected column map, and pass lifecycle events on to any registered
 * callbacks. createInvalidationTracker names the same six tables so changes to them reach
 * observers. clearAllTables empties them in one transaction. Each DAO accessor builds its DAO on
 * first use and passes in this database, so every DAO shares one open helper and one tracker.
 */
package database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import chat.db.ChatUserDao;
import chat.db.ChatUserDaoImpl;
import dao.HiNowDbFriendDao;
import dao.HiNowDbFriendDao_Impl;
import chat.db.MessageDao;
import chat.db.MessageDaoImpl;
import chat.db.SearchDao;
import chat.db.SearchDaoImpl;
import dao.HiNowDbOrderDao;
import dao.HiNowDbOrderDao_Impl;
import dao.AccountDao;
import dao.AccountDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for the six entity tables. It creates and validates their schema, lists them
 * for change tracking, and hands out one lazily built DAO per table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HiNowDatabase_Impl extends HiNowDatabase {
  // Set on the first accountDao() call and returned afterwards. It is volatile so the unlocked
  // null check in accountDao() sees a fully built DAO, not a half-written reference.
  private volatile AccountDao _hiNowDbUserDao;

  // Cache for getChatUserDao(). It is null until the first call and volatile for the same unlocked
  // read.
  private volatile ChatUserDao _hiNowDbChatUserDao;

  // Cache for getFriendDao(). It follows the same lazy, volatile pattern as the other DAO fields.
  private volatile HiNowDbFriendDao _hiNowDbFriendDao;

  // Cache for getMessageDao(). It follows the same lazy, volatile pattern.
  private volatile MessageDao _hiNowDbMessageDao;

  // Cache for getOrderDao(). It follows the same lazy, volatile pattern.
  private volatile HiNowDbOrderDao _hiNowDbOrderDao;

  // Cache for getSearchDao(). It follows the same lazy, volatile pattern.
  private volatile SearchDao _searchDao;

  // Builds the helper Room uses to open the file. The delegate below supplies table creation,
  // dropping, validation and callback forwarding, and the two hash strings go to RoomOpenHelper
  // for its identity check.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 406 is the schema version handed to RoomOpenHelper. Changing any CREATE statement or column
    // map below without raising it, and without a matching migration, makes opening an existing
    // file fail validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(406) {
      // Room calls this for a new file and after a destructive drop. Every statement uses IF NOT
      // EXISTS, so running it against tables that already exist leaves them as they are.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Has 31 columns, 11 of them NOT NULL. The integer id is the key and has no AUTOINCREMENT,
        // so the caller supplies it. followed_count, following_count and friend_count are TEXT, so
        // an ORDER BY on them compares strings: '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbAccount` (`id` INTEGER NOT NULL, `user_id` TEXT, `serial` TEXT, `token` TEXT, `avatar` TEXT, `gender` INTEGER NOT NULL, `age` TEXT, `username` TEXT, `birthday` TEXT, `county_name` TEXT, `biography` TEXT, `video` TEXT, `county_flag` TEXT, `county_code` TEXT, `new_vip_expiry_time` INTEGER NOT NULL, `new_vip` INTEGER NOT NULL, `new_vip_lifetime` INTEGER NOT NULL, `diamond` TEXT, `unconvertible_point` TEXT, `is_background` INTEGER NOT NULL, `background_start_time` TEXT, `background_end_time` TEXT, `followed_count` TEXT, `following_count` TEXT, `friend_count` TEXT, `share_link` TEXT, `hidden` INTEGER NOT NULL, `is_reminder` INTEGER NOT NULL, `reminder_frequency` INTEGER NOT NULL, `gender_changeable` INTEGER NOT NULL, `enabled_random_limit` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Has 35 columns: the key user_id, avatar and username, then the 28 columns of
        // HiNowDbMessage, then four NOT NULL counters and flags. The copied message columns are
        // all nullable here, so a chat user row may carry no message data at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbChatUser` (`user_id` TEXT NOT NULL, `avatar` TEXT, `username` TEXT, `id` INTEGER, `message_server_id` TEXT, `owner_id` TEXT, `type` INTEGER, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER, `send_status` INTEGER, `read` INTEGER, `audio_message_played` INTEGER, `enable_add_friend` INTEGER, `send_failed_reason` INTEGER, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER, `show_translation` INTEGER, `translation` TEXT, `is_stranger` INTEGER, `chat_user_type` INTEGER, `is_friend` INTEGER, `remark` TEXT, `tag` TEXT, `is_guardian` INTEGER, `receipt_state` INTEGER, `enable_receipt` INTEGER, `unread_count` INTEGER NOT NULL, `online_status` INTEGER NOT NULL, `mark_as_unread` INTEGER NOT NULL, `sticky_on_top` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The table name is Friend, not HiNowDb-prefixed. The same literal must appear in the
        // DROP, DELETE, validation and tracker calls, or those calls miss this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Friend` (`user_id` TEXT NOT NULL, `avatar` TEXT, `username` TEXT, `gender` INTEGER NOT NULL, `pinyin` TEXT, `muted` INTEGER NOT NULL, `is_free_to_me` INTEGER NOT NULL, `is_free_to_target` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The key uses AUTOINCREMENT, so SQLite never reuses a freed id. If the highest id ever
        // given was 7 and row 7 is deleted, the next insert still gets 8. This also makes SQLite
        // keep a sqlite_sequence table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_server_id` TEXT, `owner_id` TEXT, `type` INTEGER NOT NULL, `send_user_id` TEXT, `send_user_avatar` TEXT, `send_username` TEXT, `receive_user_id` TEXT, `content` TEXT, `created_time` INTEGER NOT NULL, `send_status` INTEGER NOT NULL, `read` INTEGER NOT NULL, `audio_message_played` INTEGER NOT NULL, `enable_add_friend` INTEGER NOT NULL, `send_failed_reason` INTEGER NOT NULL, `local_save_path` TEXT, `server_save_path` TEXT, `is_robot` INTEGER NOT NULL, `show_translation` INTEGER NOT NULL, `translation` TEXT, `is_stranger` INTEGER NOT NULL, `chat_user_type` INTEGER NOT NULL, `is_friend` INTEGER NOT NULL, `remark` TEXT, `tag` TEXT, `is_guardian` INTEGER NOT NULL, `receipt_state` INTEGER NOT NULL, `enable_receipt` INTEGER NOT NULL)");
        // Keyed by a caller-supplied TEXT id, so a second row with the same id violates the key
        // rather than getting a new id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbOrder` (`id` TEXT NOT NULL, `content` TEXT, `type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Uses camelCase names for searchType and tagId where the other tables use snake_case. The
        // validation map below must spell them the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HiNowDbSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchType` INTEGER NOT NULL, `keyword` TEXT, `tagId` TEXT, `create_time` INTEGER NOT NULL)");
        // Room's bookkeeping table. dropAllTables does not touch it, and clearAllTables does not
        // empty it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash passed to RoomOpenHelper after the
        // delegate. On open Room reads this row back, and a different value stops the open with an
        // error.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '765ce1bfbb0e85a9e711bfcac0b8f8e2')");
      }

      // RoomOpenHelper calls this when the version changes, no migration path exists and
      // destructive fallback is allowed, then recreates the tables through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped. room_master_table stays and is rewritten by the
        // INSERT OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbChatUser`");
        _db.execSQL("DROP TABLE IF EXISTS `Friend`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `HiNowDbSearch`");
        // mCallbacks is null when no callbacks were registered. The callbacks run after all six
        // drops, so while they run those tables no longer exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a new file, after createAllTables, so callbacks see the six empty tables and
      // can fill them.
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
        // Stores the handle before the tracker is set up and the callbacks run, so anything they
        // trigger through this database finds the open connection.
        mDatabase = _db;
        // Sets up change tracking on this connection for the six tables named in
        // createInvalidationTracker. Without it, observers of those tables would not be told about
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before Room runs any migration step on an existing file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This clears FTS sync triggers before migrations run. None of the six tables here is
        // registered as FTS (the shadow table map below is empty).
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to do here. After migrations Room checks the result through onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the six tables in a fixed order and returns at the first mismatch, so later tables
      // are not checked in that pass. A false result carries the expected and found table dumps.
      // RoomOpenHelper turns it into an exception, and the open fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count: 31 for HiNowDbAccount, 35, 8, 28, 4 and 5 for the
        // maps below. Column arguments are name, affinity, notNull, primary key position and
        // default value. Position 1 marks the single key column and 0 marks a column outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbUser = new HashMap<String, TableInfo.Column>(31);
        // notNull true with key position 1 matches `INTEGER NOT NULL` plus PRIMARY KEY(`id`) in
        // the CREATE statement. Changing one without the other makes validation fail.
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
        _columnsHiNowDbUser.put("new_vip_expiry_time", new TableInfo.Column("new_vip_expiry_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("new_vip", new TableInfo.Column("new_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("new_vip_lifetime", new TableInfo.Column("new_vip_lifetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("diamond", new TableInfo.Column("diamond", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("unconvertible_point", new TableInfo.Column("unconvertible_point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_background", new TableInfo.Column("is_background", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("background_start_time", new TableInfo.Column("background_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("background_end_time", new TableInfo.Column("background_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("followed_count", new TableInfo.Column("followed_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("following_count", new TableInfo.Column("following_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("friend_count", new TableInfo.Column("friend_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("is_reminder", new TableInfo.Column("is_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("reminder_frequency", new TableInfo.Column("reminder_frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("gender_changeable", new TableInfo.Column("gender_changeable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbUser.put("enabled_random_limit", new TableInfo.Column("enabled_random_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the table must have no foreign keys. A foreign key found in the file,
        // and not listed here, makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbUser = new HashSet<TableInfo.ForeignKey>(0);
        // An empty set means no indices are expected. An index created on this table without being
        // listed here makes the comparison fail.
        final HashSet<TableInfo.Index> _indicesHiNowDbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbUser = new TableInfo("HiNowDbAccount", _columnsHiNowDbUser, _foreignKeysHiNowDbUser, _indicesHiNowDbUser);
        final TableInfo _existingHiNowDbUser = TableInfo.read(_db, "HiNowDbAccount");
        // Compares the table name, each column's affinity, nullability and key position, and the
        // foreign keys and indices. One column changed from TEXT to INTEGER is enough for a
        // mismatch.
        if (! _infoHiNowDbUser.equals(_existingHiNowDbUser)) {
          // The message names the table and its entity class, then prints both table dumps. This
          // makes a failed open show exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbAccount(com.evtebex.main.db.model.HiNowDbAccount).\n"
                  + " Expected:\n" + _infoHiNowDbUser + "\n"
                  + " Found:\n" + _existingHiNowDbUser);
        }
        // A map of 35 entries, one for each column in the HiNowDbChatUser CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbChatUser = new HashMap<String, TableInfo.Column>(35);
        _columnsHiNowDbChatUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is nullable with key position 0 here, while in HiNowDbMessage the same name is the
        // NOT NULL autoincrement key. The two tables do not share key rules.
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
        _columnsHiNowDbChatUser.put("enable_add_friend", new TableInfo.Column("enable_add_friend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("send_failed_reason", new TableInfo.Column("send_failed_reason", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("local_save_path", new TableInfo.Column("local_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("server_save_path", new TableInfo.Column("server_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("is_robot", new TableInfo.Column("is_robot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("show_translation", new TableInfo.Column("show_translation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("is_stranger", new TableInfo.Column("is_stranger", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("chat_user_type", new TableInfo.Column("chat_user_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("is_guardian", new TableInfo.Column("is_guardian", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("receipt_state", new TableInfo.Column("receipt_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("enable_receipt", new TableInfo.Column("enable_receipt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The last four columns are the only NOT NULL ones besides user_id. An insert that binds
        // null to any of them fails the constraint.
        _columnsHiNowDbChatUser.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("mark_as_unread", new TableInfo.Column("mark_as_unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbChatUser.put("sticky_on_top", new TableInfo.Column("sticky_on_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Like HiNowDbAccount, HiNowDbChatUser expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbChatUser = new TableInfo("HiNowDbChatUser", _columnsHiNowDbChatUser, _foreignKeysHiNowDbChatUser, _indicesHiNowDbChatUser);
        // TableInfo.read fetches the HiNowDbChatUser definition that exists in the file.
        final TableInfo _existingHiNowDbChatUser = TableInfo.read(_db, "HiNowDbChatUser");
        if (! _infoHiNowDbChatUser.equals(_existingHiNowDbChatUser)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbChatUser(com.evtebex.main.db.model.HiNowDbChatUser).\n"
                  + " Expected:\n" + _infoHiNowDbChatUser + "\n"
                  + " Found:\n" + _existingHiNowDbChatUser);
        }
        // Friend has 8 columns. Four of them are NOT NULL: user_id, gender, muted and the two
        // free-to flags minus one, so user_id plus gender, muted, is_free_to_me and
        // is_free_to_target make five checks with notNull true.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbFriend = new HashMap<String, TableInfo.Column>(8);
        // The TEXT key user_id is also the only column with key position 1 in this map.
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
        final TableInfo _infoHiNowDbFriend = new TableInfo("Friend", _columnsHiNowDbFriend, _foreignKeysHiNowDbFriend, _indicesHiNowDbFriend);
        // The table is read by the unprefixed name Friend, matching the CREATE statement.
        final TableInfo _existingHiNowDbFriend = TableInfo.read(_db, "Friend");
        if (! _infoHiNowDbFriend.equals(_existingHiNowDbFriend)) {
          return new RoomOpenHelper.ValidationResult(false, "Friend(com.evtebex.main.bean.contacts.Friend).\n"
                  + " Expected:\n" + _infoHiNowDbFriend + "\n"
                  + " Found:\n" + _existingHiNowDbFriend);
        }
        // HiNowDbMessage has 28 columns. Here created_time, type and the status flags are NOT
        // NULL, unlike their nullable copies in HiNowDbChatUser.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbMessage = new HashMap<String, TableInfo.Column>(28);
        // Key position 1 with notNull true. TableInfo gets its key data from the PRIMARY KEY
        // declared in the CREATE statement.
        _columnsHiNowDbMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("message_server_id", new TableInfo.Column("message_server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_user_id", new TableInfo.Column("send_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_user_avatar", new TableInfo.Column("send_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_username", new TableInfo.Column("send_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("receive_user_id", new TableInfo.Column("receive_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // created_time must be present on every message row, while HiNowDbChatUser allows it to be
        // null.
        _columnsHiNowDbMessage.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_status", new TableInfo.Column("send_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("audio_message_played", new TableInfo.Column("audio_message_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("enable_add_friend", new TableInfo.Column("enable_add_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("send_failed_reason", new TableInfo.Column("send_failed_reason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("local_save_path", new TableInfo.Column("local_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("server_save_path", new TableInfo.Column("server_save_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("is_robot", new TableInfo.Column("is_robot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("show_translation", new TableInfo.Column("show_translation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("is_stranger", new TableInfo.Column("is_stranger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("chat_user_type", new TableInfo.Column("chat_user_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("is_guardian", new TableInfo.Column("is_guardian", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("receipt_state", new TableInfo.Column("receipt_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbMessage.put("enable_receipt", new TableInfo.Column("enable_receipt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbMessage = new TableInfo("HiNowDbMessage", _columnsHiNowDbMessage, _foreignKeysHiNowDbMessage, _indicesHiNowDbMessage);
        // TableInfo.read fetches the HiNowDbMessage definition that exists in the file.
        final TableInfo _existingHiNowDbMessage = TableInfo.read(_db, "HiNowDbMessage");
        if (! _infoHiNowDbMessage.equals(_existingHiNowDbMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbMessage(com.evtebex.main.db.model.HiNowDbMessage).\n"
                  + " Expected:\n" + _infoHiNowDbMessage + "\n"
                  + " Found:\n" + _existingHiNowDbMessage);
        }
        // HiNowDbOrder has 4 columns. All of them except content are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbOrder = new HashMap<String, TableInfo.Column>(4);
        // The key is TEXT, unlike the integer keys of HiNowDbAccount, HiNowDbMessage and
        // HiNowDbSearch.
        _columnsHiNowDbOrder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbOrder.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbOrder.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbOrder.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbOrder = new TableInfo("HiNowDbOrder", _columnsHiNowDbOrder, _foreignKeysHiNowDbOrder, _indicesHiNowDbOrder);
        // TableInfo.read fetches the HiNowDbOrder definition that exists in the file.
        final TableInfo _existingHiNowDbOrder = TableInfo.read(_db, "HiNowDbOrder");
        if (! _infoHiNowDbOrder.equals(_existingHiNowDbOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbOrder(com.evtebex.main.db.model.HiNowDbOrder).\n"
                  + " Expected:\n" + _infoHiNowDbOrder + "\n"
                  + " Found:\n" + _existingHiNowDbOrder);
        }
        // HiNowDbSearch has 5 columns. keyword and tagId may be null, and the other three may not.
        final HashMap<String, TableInfo.Column> _columnsHiNowDbSearch = new HashMap<String, TableInfo.Column>(5);
        // This entry matches the AUTOINCREMENT integer key in the CREATE statement.
        _columnsHiNowDbSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbSearch.put("searchType", new TableInfo.Column("searchType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbSearch.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbSearch.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiNowDbSearch.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiNowDbSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiNowDbSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiNowDbSearch = new TableInfo("HiNowDbSearch", _columnsHiNowDbSearch, _foreignKeysHiNowDbSearch, _indicesHiNowDbSearch);
        // TableInfo.read fetches the HiNowDbSearch definition that exists in the file.
        final TableInfo _existingHiNowDbSearch = TableInfo.read(_db, "HiNowDbSearch");
        if (! _infoHiNowDbSearch.equals(_existingHiNowDbSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "HiNowDbSearch(com.evtebex.main.db.model.HiNowDbSearch).\n"
                  + " Expected:\n" + _infoHiNowDbSearch + "\n"
                  + " Found:\n" + _existingHiNowDbSearch);
        }
        // Reached only when all six tables match. Only then does the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "765ce1bfbb0e85a9e711bfcac0b8f8e2", "821f568fcdd2efbea7218260cf2782ea");
    // The Context, file name and the callback above go into the helper's configuration. A null
    // name gives an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the Room configuration chooses the SQLite helper implementation. The file is
    // not opened until a database is first requested from the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes should notify observers such as Room queries that return
  // observable results.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because none of the tables is FTS and no table here has a shadow table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views, so no view maps to underlying tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements exactly, including the unprefixed Friend. A
    // table left out here would change without any observer being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HiNowDbAccount","HiNowDbChatUser","Friend","HiNowDbMessage","HiNowDbOrder","HiNowDbSearch");
  }

  // Removes every row from the six tables but keeps the tables themselves and room_master_table,
  // so the schema and identity check are unaffected.
  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Gets the writable connection outside the try block, so a failure to open skips
    // endTransaction, which would otherwise have no transaction to close.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the database rather than on _db directly, so Room's own
      // transaction handling, including the tracker, is involved.
      super.beginTransaction();
      // The tables have no foreign keys between them, so the order of these deletes does not
      // matter.
      _db.execSQL("DELETE FROM `HiNowDbAccount`");
      _db.execSQL("DELETE FROM `HiNowDbChatUser`");
      _db.execSQL("DELETE FROM `Friend`");
      _db.execSQL("DELETE FROM `HiNowDbMessage`");
      _db.execSQL("DELETE FROM `HiNowDbOrder`");
      _db.execSQL("DELETE FROM `HiNowDbSearch`");
      // If any DELETE throws, this is skipped and endTransaction rolls back, so either all six
      // tables are emptied or none is.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded. It commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // Runs a full WAL checkpoint so freed pages are written back to the main file before VACUUM.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, endTransaction has only closed the inner level, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back, which shrinks the
        // file on disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The fast path reads the volatile field without locking, and only
  // the first callers contend for the lock.
  @Override
  public AccountDao accountDao() {
    if (_hiNowDbUserDao != null) {
      return _hiNowDbUserDao;
    } else {
      // Locking on this makes racing first callers build at most one AccountDao_Impl.
      synchronized(this) {
        // The field is checked again inside the lock because another thread may have set it while
        // this one was waiting.
        if(_hiNowDbUserDao == null) {
          _hiNowDbUserDao = new AccountDao_Impl(this);
        }
        // Returns the field rather than a local variable. A thread that lost the race still gets
        // the instance the winner stored.
        return _hiNowDbUserDao;
      }
    }
  }

  // Follows the same double-checked pattern as accountDao(), building ChatUserDaoImpl once and
  // sharing it.
  @Override
  public ChatUserDao getChatUserDao() {
    if (_hiNowDbChatUserDao != null) {
      return _hiNowDbChatUserDao;
    } else {
      synchronized(this) {
        if(_hiNowDbChatUserDao == null) {
          _hiNowDbChatUserDao = new ChatUserDaoImpl(this);
        }
        return _hiNowDbChatUserDao;
      }
    }
  }

  // Follows the same double-checked pattern, building HiNowDbFriendDao_Impl once and sharing it.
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

  // Follows the same double-checked pattern, building MessageDaoImpl once and sharing it.
  @Override
  public MessageDao getMessageDao() {
    if (_hiNowDbMessageDao != null) {
      return _hiNowDbMessageDao;
    } else {
      synchronized(this) {
        if(_hiNowDbMessageDao == null) {
          _hiNowDbMessageDao = new MessageDaoImpl(this);
        }
        return _hiNowDbMessageDao;
      }
    }
  }

  // Follows the same double-checked pattern, building HiNowDbOrderDao_Impl once and sharing it.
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

  // Follows the same double-checked pattern, building SearchDaoImpl once. All six accessors lock
  // on this same object.
  @Override
  public SearchDao getSearchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDaoImpl(this);
        }
        return _searchDao;
      }
    }
  }
}
