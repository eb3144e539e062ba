/*
 * Room queries for stored searches: a replacing insert that returns the row id, and a read of
 * every row.
 */
package chat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.main.db.model.HiNowDbSearch;

import java.util.List;

@Dao
public interface SearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(HiNowDbSearch search);

    @Query("SELECT * FROM HiNowDbSearch")
    List<HiNowDbSearch> getAll();

}
