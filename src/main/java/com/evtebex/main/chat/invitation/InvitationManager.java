/*
 * Tracks call invitations by channel name in two maps: local invitations made through
 * createLocalInvitation, and remote invitations made from incoming messages. The last
 * underscore-separated part of a channel name is read as a creation time in milliseconds, and the
 * admission checks compare it with the current time. receiveInvitationMessage routes by content
 * status: 10 tries to create a remote invitation, 30 adds state 30 to the remote invitation, and
 * any other status is added as a state on the local invitation. Lookups for an unknown channel
 * return false, null or true (destroyed), or do nothing. Entries are marked destroyed but are
 * never removed from the maps here.
 */
package com.evtebex.main.chat.invitation;

import android.text.TextUtils;

import com.evtebex.main.bean.user.UserInfo;
import com.evtebex.main.chat.room.ChatRoom;
import com.evtebex.main.chat.room.ChatRoomManager;
import com.evtebex.main.chat.room.RoomInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import app.util3.SingletonHolder;

public class InvitationManager {

    private static final String TAG = "InvitationManager";
    private static SingletonHolder<InvitationManager> singleton = new SingletonHolder<InvitationManager>() {
        @Override
        public InvitationManager instance() {
            return new InvitationManager();
        }
    };
    private ConcurrentHashMap<String, LocalInvitation> mLocalInvitationMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, RemoteInvitation> mRemoteInvitationMap = new ConcurrentHashMap<>();

    /**
     * Checks run in order, and the first failure logs and creates nothing. The new channel's time
     * must parse and be at most 40000 ms old. The request is refused if the newest undestroyed
     * local invitation is at most 30000 ms old, or the newest undestroyed remote one at most 40000
     * ms old, or the latest undestroyed chat room at most 1800000 ms (30 min) old. Example:
     * channel "a_b_100000" checked at time 130000 is 30000 ms old and passes the first check. A
     * time later than now gives a negative age and also passes.
     */
    private void createRemoteInvitation(String receiveUserId, String sendUserId, String roomNumber, String callId, UserInfo user) {
        long createTime = getInvitationCreateTime(roomNumber);
        if (createTime != -1) {
            if (System.currentTimeMillis() - createTime <= 40000L) {
                String errMsg = null;
                RemoteInvitation remoteInvitation = null;
                LocalInvitation localInvitation = null;
                // ConcurrentHashMap has no defined iteration order. If several invitations are
                // undestroyed, the one with the latest create time is age-checked.
                for (String key : mLocalInvitationMap.keySet()) {
                    LocalInvitation invitation = mLocalInvitationMap.get(key);
                    if (invitation != null && !invitation.isDestroyed() && (localInvitation == null
                            || getInvitationCreateTime(invitation.getRoomNumber()) > getInvitationCreateTime(localInvitation.getRoomNumber()))) {
                        localInvitation = invitation;
                    }
                }
                if (localInvitation != null) {
                    long localInvitationCreateTime = getInvitationCreateTime(localInvitation.getRoomNumber());
                    if (localInvitationCreateTime != -1
                            && (System.currentTimeMillis() - localInvitationCreateTime <= 30000L)) {
                        errMsg = "createRemoteInvitation(" + roomNumber + ") failed -> exist LocalInvitation(" + localInvitation.getRoomNumber() + ")";
                    }
                }
                if (errMsg == null) {
                    for (String key : mRemoteInvitationMap.keySet()) {
                        RemoteInvitation invitation = mRemoteInvitationMap.get(key);
                        if (invitation != null && !invitation.isDestroyed() && (remoteInvitation == null
                                || getInvitationCreateTime(invitation.getRoomNumber()) > getInvitationCreateTime(remoteInvitation.getRoomNumber()))) {
                            remoteInvitation = invitation;
                        }
                    }
                    if (remoteInvitation != null) {
                        long remoteInvitationCreateTime = getInvitationCreateTime(remoteInvitation.getRoomNumber());
                        if (remoteInvitationCreateTime != -1 &&
                                System.currentTimeMillis() - remoteInvitationCreateTime <= 40000L) {
                            errMsg = "createRemoteInvitation(" + roomNumber + ") failed -> exist RemoteInvitation(" + remoteInvitation.getRoomNumber() + ")";
                        }
                    }
                }
                // Refuse while a recently created chat room is still active
                if (errMsg == null) {
                    // The chat room's name uses the same suffix format, so its age is computed the
                    // same way.
                    ChatRoom chatRoom  = ChatRoomManager.instance().getLatestNotDestroyedChatRoom();
                    if (chatRoom != null) {
                        long chatRoomCreateTime = getInvitationCreateTime(chatRoom.getRoomNumber());
                        if (chatRoomCreateTime != -1 &&
                                System.currentTimeMillis() - chatRoomCreateTime <= 1800000L) {
                            errMsg = "createRemoteInvitation(" + roomNumber + ") failed -> exist ChatRoom(" + chatRoom.getRoomNumber() + ")";
                        }
                    }
                }

                if (errMsg == null) {
                    RemoteInvitation invitation = new RemoteInvitation();
                    invitation.create(receiveUserId, sendUserId, roomNumber, callId, user);
                    // A remote invitation already stored under this channel name is replaced.
                    mRemoteInvitationMap.put(roomNumber, invitation);
                } else {
                    Logger.error(TAG, errMsg);
                }
            } else {
                String msg = "expired invitation roomNumber(" + roomNumber + ") createTime(" + createTime + ") currentTime(" + System.currentTimeMillis() + ")";
                Logger.error(TAG, msg);
            }
        } else {
            String msg = "createRemoteInvitation(" + roomNumber + ") failed -> invalid createTime(" + createTime + ")";
            Logger.error(TAG, msg);
        }
    }

    public static InvitationManager instance() {
        return singleton.getInstance();
    }

    /**
     * Unknown channel names are ignored, which is also how the remote variant below behaves.
     */
    public void addLocalInvitationState(String channelName, int invitationState) {
        LocalInvitation invitation = mLocalInvitationMap.get(channelName);
        if (invitation != null) {
            invitation.addInvitationState(invitationState);
        }
    }

    public void addRemoteInvitationState(String channelName, int invitationState) {
        RemoteInvitation invitation = mRemoteInvitationMap.get(channelName);
        if (invitation != null) {
            invitation.addInvitationState(invitationState);
        }
    }

    /**
     * Looks only at local invitations; a state held by a remote invitation is not found.
     */
    public boolean containsState(String channelName, int state) {
        LocalInvitation invitation = mLocalInvitationMap.get(channelName);
        if (invitation != null) {
            return invitation.containsState(state);
        }

        return false;
    }

    /**
     * roomInfo must be non-null, since its room number becomes the key; an existing entry for that
     * room is replaced.
     */
    public void createLocalInvitation(String userId, RoomInfo roomInfo) {
        LocalInvitation invitation = new LocalInvitation();
        invitation.create(userId, roomInfo);
        mLocalInvitationMap.put(roomInfo.getRoomNumber(), invitation);
    }

    /**
     * The invitation is only flagged destroyed and stays in the map, so the admission checks skip
     * it but lookups still find it.
     */
    public void destroyRemoteInvitation(String channelName) {
        RemoteInvitation invitation = mRemoteInvitationMap.get(channelName);
        if (invitation != null) {
            invitation.destroy();
        }
    }

    /**
     * get timestamp from the last underscore-separated part of channelName
     */
    public long getInvitationCreateTime(String channelName) {
        // For example, "room_12_5000" gives 5000, and a name without "_" is parsed whole. A null
        // or empty name, or a last part that is not a decimal long, gives -1.
        long createTime = -1;
        if (!TextUtils.isEmpty(channelName)) {
            String[] params = channelName.split("_");
            try {
                createTime = Long.parseLong(params[params.length - 1]);
            } catch (NumberFormatException e) {
                createTime = -1;
            }
        }
        return createTime;
    }

    public List<InvitationState> getLocalInvitationStateList(String channelName) {
        LocalInvitation invitation = mLocalInvitationMap.get(channelName);
        if (invitation != null) {
            return invitation.getStateList();
        }

        return null;
    }

    /**
     * A channel with no remote invitation is reported as destroyed, the same as one that was
     * destroyed.
     */
    public boolean isRemoteInvitationDestroyed(String channelName) {
        RemoteInvitation invitation = mRemoteInvitationMap.get(channelName);
        if (invitation != null) {
            return invitation.isDestroyed();
        }

        return true;
    }

    /**
     * A null message or content is logged and nothing changes.
     */
    public void receiveInvitationMessage(InvitationMessage message) {
        if (message != null && message.getContent() != null) {
            switch (message.getContent().getStatus()) {
                case 10: {
                    InvitationMessage.Content content = message.getContent();
                    if (content != null) {
                        // Creation uses the channel name inside the content, while statuses 30 and
                        // default look up the message's outer channel name. The content's extra
                        // becomes the callId.
                        createRemoteInvitation(content.getReceiveUserId(), content.getSendUserId(),
                                content.getChannelName(), content.getExtra(), content.getUser());
                    }
                    break;
                }
                case 30: {
                    RemoteInvitation invitation = mRemoteInvitationMap.get(message.getChannelName());
                    if (invitation != null) {
                        invitation.addInvitationState(30);
                    } else {
                        String errMsg = "not find RemoteInvitation(" + message.getChannelName() + ")";
                        Logger.error(TAG, errMsg);
                    }
                    break;
                }
                default: {
                    LocalInvitation invitation = mLocalInvitationMap.get(message.getChannelName());
                    if (invitation != null) {
                        // The status code itself is stored as the state, so any status other than
                        // 10 and 30 ends up on the local invitation.
                        invitation.addInvitationState(message.getContent().getStatus());
                    } else {
                        String errMsg = "not find LocalInvitation(" + message.getChannelName() + ")";
                        Logger.error(TAG, errMsg);
                    }
                    break;
                }
            }
        } else {
            String errMsg = "receiveInvitationMessage -> message or content is null";
            Logger.error(TAG, errMsg);
        }
    }
}
