/*
 * Declares an order store: save one order, delete one by id, load all orders with no return value,
 * and read back the cached list.
 */
package database;

import com.evtebex.main.db.model.HiNowDbOrder;

import java.util.List;

public interface IOrderRepository extends IRepository {

    /**
     * 保存单个订单
     *
     * @param order 需要保存的订单
     */
    void saveOrder(HiNowDbOrder order);

    void deleteOrder(String orderId);

    void getAllOrders();

    List<HiNowDbOrder> getCacheOrders();
}
