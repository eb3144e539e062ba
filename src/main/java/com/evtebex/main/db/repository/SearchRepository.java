/*
 * Keeps an in-memory, newest-first list of search records backed by a database DAO. loadRecords
 * reads every stored record once on a background task, reverses it into the shared list and hands
 * that list to a callback; later calls answer at once from memory. saveRecord prepends the record
 * to the list if a load has finished, then inserts it on a background task. Both paths call
 * initDao first so the background work sees a DAO.
 */
package com.evtebex.main.db.repository;

import database.DatabaseManager;

import chat.db.SearchDao;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.db.model.HiNowDbSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

import app.util3.SingletonHolder;

public class SearchRepository extends BaseRepository {

  public static class RecordsCallback {

    /**
     * Async getting records result
     *
     * @param records all records
     */
    public void onResult(List<HiNowDbSearch> records) {
      throw null;
    }
  }

  private static SingletonHolder<SearchRepository> singleton = new SingletonHolder<SearchRepository>(){
    @Override
    public SearchRepository instance() {
      return new SearchRepository();
    }
  };

  public static SearchRepository getInstance() {
    return singleton.getInstance();
  }

  private SearchDao searchDao;
  private boolean loaded;
  /**
   * The list is synchronized because it is appended after loading and prepended by saveRecord.
   * Callbacks receive this same live list, not a copy.
   */
  private List<HiNowDbSearch> records = Collections.synchronizedList(new ArrayList<>());

  public synchronized void initDao() {
    if (searchDao == null) {
      searchDao = DatabaseManager.getInstance().getDatabase().getSearchDao();
    }
  }

  public void loadRecords(final RecordsCallback callback) {
    if (loaded) {
      if (callback != null) {
        callback.onResult(records);
      }
      return;
    }

    // The DAO must be set before the task is submitted, because doInBackground reads searchDao.
    initDao();

    final long startTime = System.currentTimeMillis();
    submitRunnable(new ThreadExecutor.Task<List<HiNowDbSearch>>() {
      @Override
      protected List<HiNowDbSearch> doInBackground() {
        return searchDao.getAll();
      }

      @Override
      protected void onPostExecute(List<HiNowDbSearch> hiNowDbSearches) {
        Logger.info("SearchRepository", "getRecords took " + (System.currentTimeMillis() - startTime) + "ms");
        // Two loadRecords calls made before the first read finishes each submit a task. The second
        // completion sees loaded as true and skips addAll, so records are not added twice.
        boolean alreadyLoaded = loaded;
        loaded = true;
        if(hiNowDbSearches != null) {
          if(!alreadyLoaded && !hiNowDbSearches.isEmpty()) {
            // stored oldest first; show newest first
            Collections.reverse(hiNowDbSearches);
            records.addAll(hiNowDbSearches);
          }

          if (callback != null) {
            callback.onResult(records);
          }

        } else{
          // A null result still sets loaded. Later calls then return the list, empty unless
          // saveRecord added to it, rather than null.
          if (callback != null) {
            callback.onResult(null);
          }
        }
      }
    });
  }

  public void saveRecord(final HiNowDbSearch record) {
    final long startTime = System.currentTimeMillis();
    if(loaded) {
      // Added at the front to keep the newest-first order used on load, before the insert has run;
      // before the first load the record comes with the stored ones.
      records.add(0, record);
    }

    initDao();

    submitTask(new ThreadExecutor.VoidTask() {
      @Override
      protected Void doInBackground() {
        long id = searchDao.insert(record);
        Logger.info("SearchRepository", "save record id("+id+") took " + (System.currentTimeMillis() - startTime) + "ms");
        return null;
      }
    });
  }
}
