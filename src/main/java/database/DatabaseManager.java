/*
 * Builds one encrypted Room database for the whole app on first use and wipes its stored data on
 * request. getDatabase calls init with the application context when nothing is built yet, and init
 * builds only when the field is still null. Both are synchronized on the one instance, so
 * concurrent first calls build a single database. Known schema upgrades run through the two
 * migrations; any other version gap falls back to a destructive rebuild.
 */
package database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.util3.AppContext;
import logging.Logger;
import app.util3.SingletonHolder;

import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;

import com.evtebex.main.db.repository.AccountRepository;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

public class DatabaseManager implements IDbManager {
    private static final String TAG = "DatabaseManager";
    private HiNowDatabase mDbService;

    /**
     * An existing encrypted file was written with this page size and KDF iteration count, so they
     * must stay the same for that file to open.
     */
    private static final SQLiteCipherSpec sCipherSpec = new SQLiteCipherSpec().setPageSize(4096).setKDFIteration(64000);


    /**
     * getInstance goes through this holder, whose instance() makes the DatabaseManager; the
     * private constructor keeps other code from making another one.
     */
    private static SingletonHolder<DatabaseManager> singleton = new SingletonHolder<DatabaseManager>() {
        @Override
        public DatabaseManager instance() {
            return new DatabaseManager();
        }
    };

    public static DatabaseManager getInstance() {
        return singleton.getInstance();
    }

    private DatabaseManager() {}

    @Override
    public void clearDatabase() {
        // getDatabase builds the database first if needed, so clearing also works before init has
        // been called.
        getDatabase().getFriendDao().deleteFriends();
        MessageRepository.getInstance().deleteAll();
        ChatUserRepository.getInstance().deleteAll();
        AccountRepository.getInstance().deleteAll();
        HiNowDbOrderRepository.instance().deleteAll();
    }

    @Override
    public synchronized HiNowDatabase getDatabase() {
        // A caller that skipped init still gets a database, built from the application context
        // held by AppContext.
        if (null == mDbService) {
            Logger.warn(TAG, "mDbService is null ,call init");
            this.init(AppContext.getInstance().getContext());
        }
        return mDbService;
    }

    @Override
    public synchronized void init(Context context) {
        Logger.info(TAG, "start build mDbService");
        // The guard makes repeated init calls no-ops, so a later call with a different context
        // never replaces the built database.
        if (null == mDbService) {
            long start = System.currentTimeMillis();
            mDbService = Room
                    .databaseBuilder(context,
                            HiNowDatabase.class,
                            "hinow-db")
                    .addMigrations(MIGRATION_400_404)
                    .addMigrations(MIGRATION_404_405)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .openHelperFactory(new WCDBOpenHelperFactory()
                            .passphrase("passphrase".getBytes())
                            .cipherSpec(sCipherSpec)
                            .writeAheadLoggingEnabled(true)
                            .asyncCheckpointEnabled(true))
                    .build();
            long end = System.currentTimeMillis();
            Logger.info(TAG, "build mDbService took " + (end - start) + "ms");
        }
    }

    /**
     * show_translation on messages is NOT NULL, so it needs a default of 0 to fill rows that
     * already exist; the chat user column stays nullable.
     */
    static final Migration MIGRATION_400_404 = new Migration(400, 404) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Add the new column with a default value
            database.execSQL("ALTER TABLE HiNowDbMessage ADD COLUMN show_translation INTEGER NOT NULL DEFAULT 0");

            // Add the new column without a default value
            database.execSQL("ALTER TABLE HiNowDbMessage ADD COLUMN translation TEXT");

            // Add the new column without a default value
            database.execSQL("ALTER TABLE HiNowDbChatUser ADD COLUMN show_translation INTEGER");

            // Add the new column without a default value
            database.execSQL("ALTER TABLE HiNowDbChatUser ADD COLUMN translation TEXT");

        }
    };

    static final Migration MIGRATION_404_405 = new Migration(404, 405) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Add the new column without a default value
            database.execSQL("ALTER TABLE HiNowDbUser ADD COLUMN friend_count TEXT");
        }
    };
}
