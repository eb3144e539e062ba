package com.evtebex.hinow.main.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.main.db.impl.IDbManager;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbOrderRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbUserRepository;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

public class HiNowDbManager implements IDbManager {
    private static final String TAG = "HiNowDbManager";
    private HiNowDatabase mDbService;

    /**
     * Existing files only open with the same page size and KDF iteration count, so changing either
     * leaves current databases unreadable.
     */
    private static final SQLiteCipherSpec sCipherSpec = new SQLiteCipherSpec().setPageSize(4096).setKDFIteration(64000);


    private static Singleton<HiNowDbManager> singleton = new Singleton<HiNowDbManager>() {
        @Override
        public HiNowDbManager instance() {
            return new HiNowDbManager();
        }
    };

    public static HiNowDbManager instance() {
        return singleton.getInstance();
    }

    private HiNowDbManager() {}

    @Override
    public void clearDatabase() {
        // One call per entity in HiNowDatabase; a new entity needs its repository cleared here
        // too.
        HiNowDbFriendRepository.instance().deleteAll();
        HiNowDbMessageRepository.instance().deleteAll();
        HiNowDbChatUserRepository.instance().deleteAll();
        HiNowDbUserRepository.instance().deleteAll();
        HiNowDbOrderRepository.instance().deleteAll();
    }

    @Override
    public synchronized HiNowDatabase getDatabase() {
        if (null == mDbService) {
            Logger.warn(TAG, "mDbService is null ,call init");
            this.init(AppContextHolder.getInstance().getContext());
        }
        return mDbService;
    }

    @Override
    public void init(Context context) {
        Logger.info(TAG, "start build mDbService");
        // Builds at most once; later calls only log.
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
     * Added types and nullability must match the entities, or Room rejects the schema after
     * migrating.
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
