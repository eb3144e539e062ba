/*
 * Room DAO for the chat-user table. Inserts replace any existing row on a key conflict, reads list
 * users newest first by created_time, and the remaining queries update or delete rows by user_id.
 */
package com.evtebex.hinow.main.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.hinow.main.db.model.HiNowDbChatUser;

import java.util.List;

@Dao
public interface HiNowDbChatUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HiNowDbChatUser user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<HiNowDbChatUser> users);

    @Query("SELECT * FROM HiNowDbChatUser ORDER BY created_time DESC")
    List<HiNowDbChatUser> getChatUsers();

    @Query("UPDATE HiNowDbChatUser SET unread_count =(:unreadCount) WHERE user_id =(:uid)")
    void updateUnreadCount(String uid, int unreadCount);

    /**
     * Writes the same count to every row, for example 0 to mark all chats read.
     */
    @Query("UPDATE HiNowDbChatUser SET unread_count = (:unreadCount)")
    void updateAllUnreadCount(int unreadCount);

    /**
     * Deletes every row except the given uid; a null uid makes the != comparison NULL in SQL, so
     * no row matches.
     */
    @Query("DELETE FROM HiNowDbChatUser where user_id !=(:uid)")
    void deleteChatUsers(String uid);

    @Query("DELETE FROM HiNowDbChatUser")
    void deleteChatUsers();

    @Query("DELETE FROM HiNowDbChatUser where user_id =(:uid)")
    void delete(String uid);
}
