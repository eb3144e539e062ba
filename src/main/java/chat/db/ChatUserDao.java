/*
 * Declares Room queries for the chat-user table: field updates keyed by user id, server message
 * id, owner id or chat-user type, replacing inserts, a newest-first listing and deletes. The
 * receipt-state update for a sender only raises the stored value, so a late or repeated lower
 * state leaves rows unchanged. The other updates overwrite the value unconditionally and do
 * nothing when no row matches.
 */
package chat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.main.db.model.HiNowDbChatUser;

import java.util.List;

@Dao
public interface ChatUserDao {

    /**
     * 更新userId的头像
     */
    @Query("UPDATE HiNowDbChatUser SET avatar = (:avatar) WHERE user_id=(:uid)")
    void updateAvatar(String avatar, String uid);

    /**
     * 更新昵称
     */
    @Query("UPDATE HiNowDbChatUser SET username = (:username) WHERE user_id=(:uid)")
    void updateUsername(String username, String uid);

    /**
     * 更新uid的发送状态和失败原因
     */
    @Query("UPDATE HiNowDbChatUser SET send_status=(:sendStatus),send_failed_reason=(:sendFailedReason) WHERE user_id=(:uid)")
    void updateSendStatus(String uid, int sendStatus, int sendFailedReason);

    /**
     * 根据服务器MessageId更新类型和创建时间
     */
    @Query("UPDATE HiNowDbChatUser SET type=(:type),created_time=(:createdTime) WHERE message_server_id=(:serverMessageId)")
    void updateTypeAndCreatedTime(String serverMessageId, int type, long createdTime);

    /**
     * 更新接收状态，表示已经接收到
     */
    @Query("UPDATE HiNowDbChatUser SET receipt_state=(:receiptState) WHERE message_server_id=(:serverMessageId)")
    void updateReceiptState(long serverMessageId, int receiptState);

    /**
     * 更新uid的未读数目
     */
    @Query("UPDATE HiNowDbChatUser SET unread_count =(:unreadNumber) WHERE user_id =(:uid)")
    void updateUnreadCount(String uid, int unreadNumber);

    /**
     * REPLACE removes any row whose primary key or unique value collides and inserts the new one,
     * so re-inserting a known user overwrites all its columns.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HiNowDbChatUser> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HiNowDbChatUser chatUser);

    /**
     * Sorted newest first by created_time; an empty table yields an empty list.
     */
    @Query("SELECT * FROM HiNowDbChatUser ORDER BY created_time DESC")
    List<HiNowDbChatUser> getAllByCreatedTimeDesc();

    @Query("DELETE FROM HiNowDbChatUser")
    void deleteAll();

    /**
     * Removes only this table's row for the id and leaves that user's rows in the message table
     * untouched.
     */
    @Query("DELETE FROM HiNowDbChatUser WHERE user_id =(:uid)")
    void deleteByUserId(String uid);

    /**
     * 更新会话ownerId中由myUid发出的消息的接收状态，只能升级
     */
    @Query("UPDATE HiNowDbChatUser SET receipt_state=(:receiptState) WHERE owner_id=(:ownerId) AND send_user_id=(:myUid) AND receipt_state<(:receiptState)")
    void updateReceiptStateForSender(String ownerId, String myUid, int receiptState);

    /**
     * 按chatUserType更新未读数目
     */
    @Query("UPDATE HiNowDbChatUser SET unread_count =(:unreadNumber) WHERE chat_user_type =(:chatUserType)")
    void updateUnreadCountByType(int unreadNumber, int chatUserType);

    /**
     * 更新全部会话的未读数目
     */
    @Query("UPDATE HiNowDbChatUser SET unread_count =(:unreadNumber)")
    void updateAllUnreadCount(int unreadNumber);

}
