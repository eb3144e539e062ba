/*
 * Keeps a registry of chat rooms keyed by room number and forwards per-room calls to the matching
 * ChatRoom. create stores a new room only when its number is free. The state methods, the Agora
 * thread lookup and destroyRoom all look the room up first, and they log instead of failing when
 * it is absent. The map is a ConcurrentHashMap held by the manager that instance() returns.
 */
package com.evtebex.main.chat.room;

import com.evtebex.main.chat.agora.AgoraRtcThread;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import app.util3.SingletonHolder;

/**
 * 房间管理者，管理、创建 Room
 */
public class ChatRoomManager {
    private static final String TAG = "ChatRoomManager";
    /**
     * The holder's factory method builds the manager, and instance() gets it through getInstance
     * instead of calling the constructor.
     */
    private static SingletonHolder<ChatRoomManager> singleton = new SingletonHolder<ChatRoomManager>() {
        @Override
        public ChatRoomManager instance() {
            return new ChatRoomManager();
        }
    };
    private ConcurrentHashMap<String, ChatRoom> mChatRoomMap = new ConcurrentHashMap<>();

    public static ChatRoomManager instance() {
        return singleton.getInstance();
    }

    /**
     * 添加Room状态
     */
    public void addRoomState(String roomNum, int roomState) {
        ChatRoom chatRoom = mChatRoomMap.get(roomNum);
        if (chatRoom == null) {
            Logger.log(TAG, "addRoomState -> not find ChatRoom(" + roomNum + ")");
            return;
        }

        chatRoom.addRoomState(roomState);
    }

    /**
     * 判断是否包含指定状态
     */
    public boolean containsRoomState(String roomNum, int roomState) {
        // An unknown room number gives false, the same as a room without the state, so the result
        // alone cannot tell the two apart.
        boolean contains = false;
        ChatRoom chatRoom = mChatRoomMap.get(roomNum);
        if (chatRoom == null) {
            Logger.log(TAG, "containsRoomState -> not find ChatRoom(" + roomNum + ")");
        } else {
            contains = chatRoom.containsState(roomState);
        }

        return contains;
    }

    /**
     * 创建一个房间
     *
     * @return 不存在返回true, 已经存在返回false
     */
    public boolean create(String parentView, RoomInfo roomInfo) {
        // An existing number makes this return false and leaves the stored room untouched; a null
        // roomInfo throws here.
        if (mChatRoomMap.containsKey(roomInfo.getRoomNumber())) {
            Logger.log(TAG, "already exist ChatRoom(" + roomInfo.getRoomNumber() + ")");
            return false;
        }

        // 创建房间
        ChatRoom chatRoom = new ChatRoom();
        // The room is created before it is put in the map, so lookups by number do not see it
        // until create has returned.
        chatRoom.create(parentView, roomInfo);

        // 存储房间
        mChatRoomMap.put(roomInfo.getRoomNumber(), chatRoom);

        return true;
    }

    /**
     * 销毁房间
     */
    public void destroyRoom(String roomNum) {
        // 获取 ChatRoom
        ChatRoom chatRoom = mChatRoomMap.get(roomNum);
        if (chatRoom == null) {
            Logger.log(TAG, "destroyRoom -> not find ChatRoom(" + roomNum + ")");
            return;
        }

        // 销毁
        chatRoom.destroy();
        // The two-argument remove drops the entry only if it still maps to this same instance, so
        // a room stored under the same number after the get above stays in the map.
        mChatRoomMap.remove(roomNum, chatRoom);
    }

    public AgoraRtcThread getAgoraThread(String roomNum) {
        ChatRoom chatRoom = mChatRoomMap.get(roomNum);
        if (chatRoom == null) {
            Logger.log(TAG, "getAgoraThread -> not find ChatRoom(" + roomNum + ")");
            return null;
        }

        return chatRoom.getAgoraThread();
    }

    public ChatRoom getLatestNotDestroyedChatRoom() {
        ChatRoom chatRoom = null;
        // The loop keeps overwriting, so the result is the last non-destroyed room met while
        // iterating. ConcurrentHashMap iterates in hash-table order, not creation order. The
        // result is null when the map is empty or every room is destroyed.
        for (String roomNum : mChatRoomMap.keySet()) {
            ChatRoom room = mChatRoomMap.get(roomNum);
            // get can return null if the key was removed after keySet produced it.
            if (room != null && !room.isDestroyed()) {
                chatRoom = room;
            }
        }

        return chatRoom;
    }
}
