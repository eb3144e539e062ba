/*
 * Declares the contact store behind the chat list. It covers single and bulk saves, lookup by user
 * id or by list position, and an in-memory list that can be replaced or reloaded from the
 * database. It also keeps the unread-count bookkeeping, moves a contact to the top and handles a
 * separate notification entry. Only signatures are given, so the call order and threading come
 * from whatever class implements it.
 */
package com.evtebex.hinow.main.db.impl;

import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;

import java.util.List;

public interface IChatUserRepository extends IRepository {

    HiNowDbChatUser getChatUser(String userId);

    int getChatUserPosition(String userId);

    List<HiNowDbChatUser> getChatUserList();

    void setChatUserList(List<HiNowDbChatUser> chatUserList);

    void getChatUserListFromDb();

    /**
     * 保存单个联系人
     *
     * @param chatUser 需要保存的联系人
     */
    void saveChatUser(HiNowDbChatUser chatUser);

    /**
     * 批量保存联系人
     *
     * @param chatUserList 联系人列表
     */
    void saveChatUserList(List<HiNowDbChatUser> chatUserList);

    void refreshChatUser(HiNowDbMessage message);

    /**
     * 删除联系人
     */
    void deleteChatUser(String userId);

    int getUnreadMessageCount();

    void updateUnreadMessageCount(int count);

    void clearUnreadCount(String userId);

    void clearAllUnreadCount();

    void increaseUnreadMessageCount();

    void caculateUnreadMessageCount();

    void decreaseUnreadMessageCount(int count);

    void updateNewToTop(int position, HiNowDbChatUser chatUser);

    HiNowDbChatUser getNotification();

    void updateNotification(HiNowDbChatUser chatUser);

    /**
     * 删除全部联系人，并保存新的联系人列表
     */
    void deleteAllChatUsersAndSaveNew(List<HiNowDbChatUser> chatUserList);

}
