/*
 * Declares the per-contact message store, where most operations are keyed by a user id plus a
 * numeric message id. Reads and single saves can report through a listener, while list, size and
 * position queries return directly. Separate methods patch one field of a stored message in place:
 * send status and progress, audio played state, server file path, translation and gift state.
 */
package com.evtebex.hinow.main.db.impl;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;

import java.util.List;

public interface IMessageRepository extends IRepository {

    void getMessageListFromDb(String userId, HiNowDbMessageRepository.OnDbMessageListener listener);

    /**
     * 保存单个消息
     *
     * @param message 需要保存的消息
     */
    void saveMessage(HiNowDbMessage message, HiNowDbMessageRepository.OnDbMessageListener listener);

    /**
     * 批量保存消息
     *
     * @param userId      联系人ID
     * @param messageList 联系人的消息列表
     */
    void saveMessages(String userId, List<HiNowDbMessage> messageList);

    /**
     * Both the old numeric id and the new string id are passed, so the local record can be found
     * by the former and then rewritten with the server's id, path and creation time.
     */
    void updateMessageAfterSendByApiSuccess(String userId, long oldMessageId, String newMessageId, String newPath, long createdAt);

    /**
     * 根据消息id删除消息
     *
     * @param messageId 消息的id
     */
    HiNowDbMessage deleteMessageById(String userId, long messageId);

    /**
     * 根据userId删除消息
     *
     * @param userId 用户的userId
     */
    void deleteMessages(String userId);

    HiNowDbMessage getMessageById(String userid, long messageId);

    int getMessageListSizeByUid(String userId);

    List<HiNowDbMessage> getMessageListByUid(String userId);

    int getPositionById(String userId, long id);

    int addMessageByUid(String userId, HiNowDbMessage message);

    void moveMessageToTopById(String userId, long messageId);

    void updateSendStatus(String userId, long messageId, int status, int progress);

    /**
     * Unlike its neighbours this takes no user id, so the message is located by its id alone.
     */
    void updateAudioPlay(long messageId, boolean played);

    void updateServerFilePath(String userId, long messageId, String serverFilePath);

    void updateTranslationState(String userId, long messageId, boolean translated, String translation);

    void updateInstantMessage(String userId, String content, long createAt, String messageId);

    void updateGiftReceived(String token, String userId);
}
