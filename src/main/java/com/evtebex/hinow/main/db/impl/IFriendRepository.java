/*
 * Declares the friend store: single and bulk saves, and reading the friend list from the database
 * or from a cache, with results delivered through a listener instead of a return value. Deletion
 * reports through its own listener, and a per-friend muted flag can be set, queried or reset for
 * all friends.
 */
package com.evtebex.hinow.main.db.impl;

import com.evtebex.hinow.main.db.model.HiNowDbFriend;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;

import java.util.List;

public interface IFriendRepository extends IRepository {

    /**
     * 保存单个好友
     *
     * @param friend 需要保存的好友
     */
    void saveFriend(HiNowDbFriend friend);

    /**
     * 批量保存好友
     *
     * @param friendList 好友列表
     */
    void saveFriends(List<HiNowDbFriend> friendList);

    /**
     * 获取好友列表
     */
    void getFriendsFromDb(HiNowDbFriendRepository.OnGetFriendsListener listener);

    /**
     * 从缓存中查询好友列表
     */
    void getFriendsFromCache(HiNowDbFriendRepository.OnGetFriendsListener listener);

    void deleteFriend(String userId, HiNowDbFriendRepository.OnDeleteFriendListener listener);

    void updateFriendMutedState(String userId, boolean muted);

    boolean isFriendMuted(String userId);

    void resetFriendsMutedState();

}
