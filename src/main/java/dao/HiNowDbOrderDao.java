/*
 * Room data access for HiNowDbOrder rows: saving replaces any row with the same key, deletion
 * targets one id or clears the table, and reading returns every order.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.main.db.model.HiNowDbOrder;

import java.util.List;

@Dao
public interface HiNowDbOrderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveOrder(HiNowDbOrder dbOrder);

    @Query("DELETE FROM HiNowDbOrder WHERE id = (:orderId)")
    void deleteOrder(String orderId);

    @Query("DELETE FROM HiNowDbOrder")
    void deleteOrders();

    @Query("SELECT * FROM HiNowDbOrder")
    List<HiNowDbOrder> getOrders();
}
