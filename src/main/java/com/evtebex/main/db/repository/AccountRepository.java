/*
 * Keeps the locally stored account in step with changes by sending each write to the DAO on the
 * "db" executor and reading the account directly on the caller's thread. Every public method first
 * calls initDao, so the DAO field is filled before any background task reads it. Each write
 * captures a start time on the calling thread, submits a VoidTask through
 * BaseRepository.submitTask, and logs the elapsed time once the DAO call returns. The write
 * methods return at once, so a getAccount made right after one may not see that write yet.
 */
package com.evtebex.main.db.repository;

import dao.AccountDao;

import database.DatabaseManager;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.db.model.HiNowDbAccount;

import logging.Logger;

import app.util3.SingletonHolder;

public class AccountRepository extends BaseRepository {

    /**
     * The anonymous holder builds a new AccountRepository whenever instance() is called; how often
     * SingletonHolder calls it, and so whether callers share one object, is decided inside
     * SingletonHolder.
     */
    private static SingletonHolder<AccountRepository> instanceProvider = new SingletonHolder<AccountRepository>() {
        @Override
        public AccountRepository instance() {
            return new AccountRepository();
        }
    };

    public static AccountRepository getInstance() {
        return instanceProvider.getInstance();
    }

    /**
     * Stays null until initDao runs; in the code here it is assigned only in initDao and never
     * cleared.
     */
    private AccountDao accountDao;

    /**
     * The value is handed to the DAO as the same String it arrives as, with no parsing or range
     * check here; callers see no result or error because the work runs later on the "db" executor.
     */
    public void updatePoints(final long id, final String points) {
        initDao();
        // The start time is taken before submission, so the logged duration includes time spent
        // waiting in the queue; if a task waits 40ms and the DAO call takes 6ms, the log reports
        // 46ms.
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                // This runs on the executor thread and reads the accountDao that initDao set
                // before the task was submitted.
                accountDao.updatePoints(id, points);
                Logger.i("AccountRepository", "updatePoints id(" + id + ") points(" + points + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    /**
     * Writes all three VIP values in one DAO call, so they are updated together rather than by
     * three separate tasks.
     */
    public void updateVip(final long id, final boolean newVip, final boolean newVipLifetime, final long newVipExpiryTime) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateVip(id, newVip, newVipLifetime, newVipExpiryTime);
                Logger.i("AccountRepository", "updateVip id(" + id + ") newVip(" + newVip + ") newVipLifetime(" + newVipLifetime + ") newVipExpiryTime(" + newVipExpiryTime + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    // Lazily obtains the account DAO from the database.
    public synchronized void initDao() {
        // Because the method is synchronized, two threads that arrive together cannot both see
        // null and both fetch a DAO; the check and the assignment complete as one step.
        if (accountDao == null) accountDao = DatabaseManager.getInstance().getDatabase().accountDao();
    }

    /**
     * Runs the DAO's deleteAccount on the background thread; because the call is queued rather
     * than awaited, a getAccount made right after this call may still return the old row.
     */
    public void deleteAll() {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.deleteAccount();
                Logger.i("AccountRepository", "deleteAll took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    /**
     * Unlike the write methods, this query runs on the calling thread and blocks it until the DAO
     * returns; its result is whatever the DAO gives, including null when no account is stored.
     */
    public HiNowDbAccount getAccount() {
        initDao();
        return accountDao.getAccount();
    }

    /**
     * Synchronized, unlike the other write methods, so only one saveAccount call at a time runs
     * the DAO setup, null check and task submission.
     */
    public synchronized void saveAccount(final HiNowDbAccount account) {
        initDao();
        // A null account is logged as an error and nothing is queued, but initDao has already run
        // by this point.
        if (account == null) {
            Logger.e("AccountRepository", "saveAccount failed -> account is null");
            return;
        }
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                // The same account object that the caller passed in is saved later on the executor
                // thread, so changes the caller makes to it after this method returns may be saved
                // along with it.
                accountDao.saveAccount(account);
                // getId is read after the save completes, so the log shows the id as the account
                // holds it once the DAO call has returned.
                Logger.i("AccountRepository", "saveAccount " + account.getId() + " took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateAvatar(final long id, final String avatar) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateAvatar(id, avatar);
                Logger.i("AccountRepository", "updateAvatar id(" + id + ") avatar(" + avatar + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateBiography(final long id, final String biography) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateBiography(id, biography);
                Logger.i("AccountRepository", "updateBiography id(" + id + ") biography(" + biography + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateBirthday(final long id, final String birthday) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateBirthday(id, birthday);
                Logger.i("AccountRepository", "updateBirthday id(" + id + ") birthday(" + birthday + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    /**
     * Like points, fans, follows and friend counts, diamonds travel as a String and are stored as
     * given; no numeric conversion happens in this class.
     */
    public void updateDiamonds(final long id, final String diamonds) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateDiamonds(id, diamonds);
                Logger.i("AccountRepository", "updateDiamonds id(" + id + ") diamonds(" + diamonds + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    /**
     * Takes a boolean and writes it straight through to the DAO, with no check of the current
     * stored value first.
     */
    public void updateEnableHidden(final long id, final boolean enableHidden) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateEnableHidden(id, enableHidden);
                Logger.i("AccountRepository", "updateEnableHidden id(" + id + ") enableHidden(" + enableHidden + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateFansNumber(final long id, final String fansNumber) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateFansNumber(id, fansNumber);
                Logger.i("AccountRepository", "updateFansNumber id(" + id + ") fansNumber(" + fansNumber + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateFollowsNumber(final long id, final String followsNumber) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateFollowsNumber(id, followsNumber);
                Logger.i("AccountRepository", "updateFollowsNumber id(" + id + ") followsNumber(" + followsNumber + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateFriendNumber(final long id, final String friendNumber) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateFriendNumber(id, friendNumber);
                Logger.i("AccountRepository", "updateFriendNumber id(" + id + ") friendNumber(" + friendNumber + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateGender(final long id, final int gender) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                // The third argument is always false from this method; callers cannot choose it
                // here.
                accountDao.updateGender(id, gender, false);
                Logger.i("AccountRepository", "updateGender id(" + id + ") gender(" + gender + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    public void updateNickname(final long id, final String nickname) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateNickname(id, nickname);
                Logger.i("AccountRepository", "updateNickname id(" + id + ") nickname(" + nickname + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }

    /**
     * Both the on/off flag and the frequency go to the DAO in one call, so they change together;
     * the frequency is passed through unchecked, including zero or negative values.
     */
    public void updateOnlineNotification(final long id, final boolean enable, final int frequency) {
        initDao();
        final long start = System.currentTimeMillis();
        submitTask(new ThreadExecutor.VoidTask() {
            @Override
            protected Void doInBackground() {
                accountDao.updateOnlineNotification(id, enable, frequency);
                Logger.i("AccountRepository", "updateOnlineNotification id(" + id + ") enable(" + enable + ") frequency(" + frequency + ") took " + (System.currentTimeMillis() - start) + "ms");
                return null;
            }
        });
    }
}
