/*
 * Provides one shared repository for the stored user record, binding to the user DAO from the
 * database manager the first time a method needs it. getUser reads on the caller's thread, while
 * deleteAll and saveUser hand their DAO calls to executeDb as background tasks, so both return
 * before the database has changed. deleteAll also clears the account manager's cache at once,
 * before the queued delete runs. Each background write logs how long it took, counted from the
 * moment the public method was called.
 */
package com.evtebex.hinow.main.db.repository;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.util.task.AsyncTaskRunner;
import com.evtebex.hinow.main.db.HiNowDbManager;
import com.evtebex.hinow.main.db.dao.HiNowDbUserDao;
import com.evtebex.hinow.main.db.impl.IUserRepository;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.core.AccountManager;

/**
 * Database operations for user.
 */
public class HiNowDbUserRepository extends BaseRepository implements IUserRepository {

    private static final String TAG = "HiNowDbUserRepository";

    /**
     * Set on first use by checkDao. Every public method here calls checkDao first, so the
     * background tasks find it already set.
     */
    private HiNowDbUserDao mUserDao;

    /**
     * The anonymous subclass supplies the constructor call that getInstance uses to build the
     * shared repository.
     */
    private static Singleton<HiNowDbUserRepository> singleton =

            new Singleton<HiNowDbUserRepository>() {

                @Override
                public HiNowDbUserRepository instance() {

                    return new HiNowDbUserRepository();

                }

            };

    public static HiNowDbUserRepository instance() {

        return singleton.getInstance();

    }

    @Override
    public void checkDao() {

        if (mUserDao == null) {

            mUserDao = HiNowDbManager.instance().getDatabase().getUserDao();

        }

    }

    @Override
    public void deleteAll() {

        checkDao();

        // Taken before the task is queued, so the logged time includes the wait in the executor as
        // well as the delete itself.
        long startTime = System.currentTimeMillis();

        //处理缓存账号数据
        AccountManager.getInstance().clearCache();

        //异步执行数据库操作
        executeDb(new AsyncTaskRunner.DbTask() {

            @Override
            protected Void doInBackground() {

                mUserDao.deleteUsers();

                Logger.debug(TAG, "deleteAll took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;

            }

        });

    }

    @Override
    public HiNowDbUser getUser() {

        checkDao();

        return mUserDao.getUser();

    }

    @Override
    public void saveUser(final HiNowDbUser user) {

        checkDao();

        //异步执行数据库操作
        executeDb(new AsyncTaskRunner.DbTask() {

            @Override
            protected Void doInBackground() {

                try {

                    long currentTimeMillis = System.currentTimeMillis();

                    // Any exception from the insert is caught and logged below, so the caller of
                    // saveUser is never told that a save failed.
                    mUserDao.insert(user);

                    Logger.debug(TAG, "saveUser " + user.getId() + " took " + (System.currentTimeMillis() - currentTimeMillis) + "ms");

                } catch (Exception e) {

                    Logger.error(TAG, "saveUser failed -> " + e.getMessage());

                }

                return null;

            }

        });

    }

}
