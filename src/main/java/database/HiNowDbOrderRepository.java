/*
 * Keeps orders in an in-memory list that mirrors the order table. Every write changes the list at
 * once under its lock and then queues the matching DAO call through submitTask, so the cache is
 * ahead of the database until the task runs. getAllOrders refills the list from the database in
 * the background, and getCacheOrders returns that same list. Writes and the load call checkDao
 * first to bind the DAO, and one shared instance comes from the SingletonHolder.
 */
package database;

import com.evtebex.main.db.repository.BaseRepository;

import app.util3.SingletonHolder;
import logging.Logger;
import com.evtebex.base.thread.ThreadExecutor;

import dao.HiNowDbOrderDao;

import com.evtebex.main.db.model.HiNowDbOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Database operations for order.
 */
public class HiNowDbOrderRepository extends BaseRepository implements IOrderRepository {
    private static final String TAG = "HiNowDbOrderRepository";

    /**
     * Bound on first use by checkDao, which each write and load method calls before queuing its
     * task.
     */
    private HiNowDbOrderDao mOrderDao;

    /**
     * Guarded by synchronizing on the list itself; each method here that changes the list holds
     * that lock while doing so.
     */
    private List<HiNowDbOrder> mOrderList = new ArrayList<>();

    private static SingletonHolder<HiNowDbOrderRepository> singleton =

            new SingletonHolder<HiNowDbOrderRepository>() {

                @Override
                public HiNowDbOrderRepository instance() {

                    return new HiNowDbOrderRepository();

                }

            };

    public static HiNowDbOrderRepository instance() {

        return singleton.getInstance();

    }

    @Override
    public void checkDao() {

        if (mOrderDao == null) {

            mOrderDao = DatabaseManager.getInstance().getDatabase().getOrderDao();

        }

    }

    @Override
    public void deleteAll() {

        checkDao();

        // Taken before queuing, so the logged time includes the wait for the executor as well as
        // the delete.
        long startTime = System.currentTimeMillis();

        //处理内存缓存数据
        synchronized (mOrderList) {

            // Cleared at once, so readers of the cache see no orders even before the database
            // delete finishes.
            mOrderList.clear();

        }

        //异步执行数据库操作
        submitTask(new ThreadExecutor.VoidTask() {

            @Override
            protected Void doInBackground() {

                mOrderDao.deleteOrders();

                Logger.debug(TAG, "deleteAll took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;

            }

        });

    }

    @Override
    public void deleteOrder(final String orderId) {

        checkDao();

        long startTime = System.currentTimeMillis();

        //处理内存缓存数据
        synchronized (mOrderList) {

            // Only the first cached order with a matching id is removed. The database delete below
            // runs whether or not one was found.
            HiNowDbOrder orderToDelete = null;

            for (HiNowDbOrder order : mOrderList) {

                if (order.getId().equals(orderId)) {

                    orderToDelete = order;

                    break;

                }

            }

            if (orderToDelete != null) {

                mOrderList.remove(orderToDelete);

            }

        }

        //异步执行数据库操作
        submitTask(new ThreadExecutor.VoidTask() {

            @Override
            protected Void doInBackground() {

                mOrderDao.deleteOrder(orderId);

                Logger.debug(TAG, "deleteOrder " + orderId + " took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;

            }

        });

    }

    /**
     * Returns nothing; the loaded orders become visible through getCacheOrders only after the
     * background task finishes.
     */
    @Override
    public void getAllOrders() {

        checkDao();

        long startTime = System.currentTimeMillis();

        //异步执行数据库操作
        submitTask(new ThreadExecutor.VoidTask() {

            @Override
            protected Void doInBackground() {

                // Replaces the cache contents with the DAO result under the cache lock. Callers of
                // getCacheOrders() see the new contents once this runs.
                List<HiNowDbOrder> orders = mOrderDao.getOrders();

                synchronized (mOrderList) {

                    mOrderList.clear();

                    mOrderList.addAll(orders);

                }

                Logger.debug(TAG, "getAllOrders took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;

            }

        });

    }

    @Override
    public List<HiNowDbOrder> getCacheOrders() {

        // The list object itself is returned, so later cache changes show up in what the caller
        // holds.
        return mOrderList;

    }

    @Override
    public void saveOrder(final HiNowDbOrder order) {

        checkDao();

        long startTime = System.currentTimeMillis();

        //处理内存缓存数据
        synchronized (mOrderList) {

            // An order whose id is already cached is not added again; the cached object is
            // replaced by the new one. The database save below runs with the new object.
            boolean contains = false;

            // Example: with cached ids [a, b] and a new order b, index 1 is replaced and the list
            // stays [a, b]; a new order c is appended instead, giving [a, b, c].
            for (int i = 0; i < mOrderList.size(); i++) {

                if (mOrderList.get(i).getId().equals(order.getId())) {

                    mOrderList.set(i, order);

                    contains = true;

                    break;

                }

            }

            if (!contains) {

                mOrderList.add(order);

            }

        }

        //异步执行数据库操作
        submitTask(new ThreadExecutor.VoidTask() {

            @Override
            protected Void doInBackground() {

                // Runs after the cache update, so the order is already visible through
                // getCacheOrders before it is stored.
                mOrderDao.saveOrder(order);

                Logger.debug(TAG, "saveOrder " + order.getId() + " took " + (System.currentTimeMillis() - startTime) + "ms");

                return null;

            }

        });


    }

}
