/*
 * Declares Room queries for the message table. Rows are addressed three ways: by local id, by
 * message_server_id, or by owner_id for a whole conversation. Every receipt-state update except
 * updateAllFields includes the condition receipt_state < new value, so those updates can only move
 * the state upward.
 */
package chat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.main.db.model.HiNowDbMessage;

import java.util.List;

@Dao
public interface MessageDao {

    /**
     * 根据服务器MessageId更新类型和创建时间
     */
    @Query("UPDATE HiNowDbMessage SET type=(:type),created_time=(:createdTime) WHERE message_server_id=(:serverMessageId)")
    void updateTypeAndCreatedTime(String serverMessageId, int type, long createdTime);

    /**
     * 根据服务器MessageId更新内容
     */
    @Query("UPDATE HiNowDbMessage SET content =(:content) WHERE message_server_id =(:serverMessageId)")
    void updateContent(String serverMessageId, String content);

    /**
     * 根据LocalMessageId删除Message
     */
    @Query("DELETE FROM HiNowDbMessage WHERE id =(:localMessageId)")
    void deleteById(long localMessageId);

    /**
     * 根据LocalMessageId更新发送状态
     */
    @Query("UPDATE HiNowDbMessage SET send_status =(:sendStatus),send_failed_reason=(:sendFailedReason) WHERE id =(:localMessageId)")
    void updateSendStatusById(long localMessageId, int sendStatus, int sendFailedReason);

    /**
     * 更新sender userId的头像
     */
    @Query("UPDATE HiNowDbMessage SET send_user_avatar=(:avatar) WHERE owner_id =(:uid)")
    void updateSendUserAvatar(String uid, String avatar);

    /**
     * 更新接收状态，表示已经接收到
     * 只能升级，不能降级
     */
    @Query("UPDATE HiNowDbMessage SET receipt_state=(:receiptState) WHERE message_server_id =(:serverMessageId) AND receipt_state<(:receiptState)")
    void updateReceiptStateByServerId(String serverMessageId, int receiptState);

    /**
     * 更新会话uid中消息的接收状态，只能升级
     */
    @Query("UPDATE HiNowDbMessage SET receipt_state=(:receiptState) WHERE owner_id =(:uid) AND receipt_state<(:receiptState)")
    void updateReceiptStateForOwner(String uid, int receiptState);

    @Query("DELETE FROM HiNowDbMessage WHERE owner_id =(:uid)")
    void deleteByOwner(String uid);

    /**
     * Returns the inserted row id; on a key conflict the old row is replaced rather than the
     * insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(HiNowDbMessage dbMessage);

    /**
     * Returns one row id per element, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<HiNowDbMessage> dbMessages);

    /**
     * Sorted oldest first, the reverse of the chat-user listing.
     */
    @Query("SELECT * FROM HiNowDbMessage WHERE owner_id =(:ownerId) ORDER BY created_time")
    List<HiNowDbMessage> getAllByOwner(String ownerId);

    /**
     * Room returns null when no row has this server id, so callers must check for it.
     */
    @Query("SELECT * FROM HiNowDbMessage WHERE message_server_id=(:serverMessageId)")
    HiNowDbMessage getByServerId(String serverMessageId);

    @Query("SELECT * FROM HiNowDbMessage")
    List<HiNowDbMessage> getAll();

    @Query("DELETE FROM HiNowDbMessage")
    void deleteAll();

    /**
     * Sets the flag and the stored translation together; updateShowTranslation below only flips
     * the flag and keeps the text.
     */
    @Query("UPDATE HiNowDbMessage SET show_translation =(:showTranslation),translation=(:translation) WHERE id =(:localMessageId)")
    void updateTranslation(long localMessageId, boolean showTranslation, String translation);

    @Query("UPDATE HiNowDbMessage SET show_translation =(:showTranslation) WHERE id =(:localMessageId)")
    void updateShowTranslation(long localMessageId, boolean showTranslation);

    @Query("UPDATE HiNowDbMessage SET server_save_path =(:serverSavePath) WHERE id =(:localMessageId)")
    void updateServerSavePath(long localMessageId, String serverSavePath);

    /**
     * Overwrites eight columns of one local row. receipt_state is set as given even when it is
     * lower, unlike the other receipt updates. The type, avatar, translation and server_save_path
     * columns are left alone.
     */
    @Query("UPDATE HiNowDbMessage SET message_server_id=(:serverMessageId),content =(:content),created_time=(:createdTime),send_status =(:sendStatus),send_failed_reason=(:sendFailedReason),remark=(:remark),enable_receipt=(:enableReceipt),receipt_state=(:receiptState) WHERE id =(:localMessageId)")
    void updateAllFields(long localMessageId, String serverMessageId, String content, long createdTime, int sendStatus, int sendFailedReason, String remark, boolean enableReceipt, int receiptState);

    /**
     * Applies the upward-only receipt rule in one statement to every row whose server id is in the
     * list.
     */
    @Query("UPDATE HiNowDbMessage SET receipt_state=(:receiptState) WHERE message_server_id in (:list) AND receipt_state<(:receiptState)")
    void updateReceiptStateForServerIds(List<String> list, int receiptState);

    @Query("UPDATE HiNowDbMessage SET content =(:content),remark=(:remark) WHERE message_server_id=(:serverMessageId)")
    void updateContentAndRemark(String serverMessageId, String content, String remark);
}
