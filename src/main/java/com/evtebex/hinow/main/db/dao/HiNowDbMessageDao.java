package com.evtebex.hinow.main.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

import java.util.List;

/**
 * 消息表dao
 */
@Dao
public interface HiNowDbMessageDao {

    /**
     * 获取聊天信息
     */
    @Query("SELECT * FROM HiNowDbMessage WHERE owner_id =(:ownerId)")
    List<HiNowDbMessage> getMessages(String ownerId);

    /**
     * 保存聊天信息，成功返回本地消息Id，失败-1
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveMessage(HiNowDbMessage message);

    /**
     * 更新音频消息播放状态
     */
    @Query("UPDATE HiNowDbMessage SET audio_message_played =(:play)" +
            " WHERE id =(:localMessageId)")
    void updateAudioPlayStatus(long localMessageId, boolean play);

    /**
     * 保存聊天信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveMessages(List<HiNowDbMessage> messages);

    /**
     * 更新消息服务端文件路径
     */
    @Query("UPDATE HiNowDbMessage SET server_save_path =(:serverFilePath)" +
            " WHERE id =(:localMessageId)")
    void updateServerFilePath(long localMessageId, String serverFilePath);

    /**
     * 发送即时消息成功后更新本地数据库
     */
    @Query("UPDATE HiNowDbMessage SET message_server_id=(:id),content =(:content)," +
            "created_time=(:createdTime),send_status =(:sendStatus),send_failed_reason=(:sendFailedReason)" +
            " WHERE id =(:localMessageId)")
    void updateMessageAfterSendByApiSuccess( long localMessageId, String id, String content,long createdTime,
                                             int sendStatus, int sendFailedReason);

    /**
     * 更新消息内容
     */
    @Query("UPDATE HiNowDbMessage SET content =(:content)" +
            " WHERE message_server_id =(:serverMessageId)")
    void updateMessageContent(String content, String serverMessageId);

    /**
     * 更新消息内容
     */
    @Query("UPDATE HiNowDbMessage SET content =(:content)" +
            " WHERE id =(:localMessageId)")
    void updateInstantMessageContent(long localMessageId, String content);

    /**
     * 更新消息发送状态
     */
    @Query("UPDATE HiNowDbMessage SET send_status =(:sendStatus),send_failed_reason=(:sendFailedReason)" +
            " WHERE id =(:localMessageId)")
    void updateMessageSendStatus(long localMessageId, int sendStatus,int sendFailedReason);

    /**
     * 更新消息是否显示翻译
     */
    @Query("UPDATE HiNowDbMessage SET show_translation =(:showTranslation),translation=(:translation)" +
            " WHERE id =(:localMessageId)")
    void updateTranslationState(long localMessageId, boolean showTranslation,String translation);

    /**
     * 根据ownerId删除所有消息
     */
    @Query("DELETE FROM HiNowDbMessage WHERE owner_id =(:ownerId)")
    void deleteMessages(String ownerId);

    /**
     * 删除所有消息
     */
    @Query("DELETE FROM HiNowDbMessage")
    void deleteAllMessages();

    /**
     * 删除单条消息
     */
    @Query("DELETE FROM HiNowDbMessage WHERE id =(:localMessageId)")
    void deleteMessage(long localMessageId);
}
