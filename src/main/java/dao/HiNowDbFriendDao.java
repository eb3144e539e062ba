/*
 * Room DAO for the Friend table. Both saves replace any row that conflicts on its primary key or a
 * unique index, and DatabaseManager.clearDatabase empties the table through deleteFriends.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.main.bean.contacts.Friend;

import java.util.List;

@Dao
public interface HiNowDbFriendDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveFriend(Friend friend);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveFriends(List<Friend> friends);

    /**
     * A user_id that matches no row leaves the table unchanged, and no error is raised.
     */
    @Query("UPDATE Friend SET muted=(:isMuted) WHERE user_id=(:userId)")
    void updateFriendMuted(String userId, boolean isMuted);

    @Query("DELETE FROM Friend")
    void deleteFriends();

    @Query("DELETE FROM Friend WHERE user_id=(:userId)")
    void deleteFriend(String userId);

    @Query("SELECT * FROM Friend")
    List<Friend> getFriends();
}
