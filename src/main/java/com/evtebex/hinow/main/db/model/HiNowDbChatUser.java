/*
 * Room entity for one chat contact that also acts as a data-binding observable for the chat list
 * UI. The user id is the primary key, and the contact's last message is embedded into the same
 * row. The unread count and a manual mark-as-unread flag sit beside it. Setters for avatar,
 * username, last message and unread count notify bound views, while setUserId and setMarkAsUnread
 * do not. compareTo orders contacts by the newest last message first and puts contacts without a
 * message at the end.
 */
package com.evtebex.hinow.main.db.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

import tv.hinow.mobile.R;

@Entity
public class HiNowDbChatUser extends BaseObservable implements Comparable {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    private String userId;

    private String avatar;
    private String username;

    /**
     * Embedded rather than a relation, so the message's fields become columns of this table, and a
     * null here stores those columns as null.
     */
    @Embedded
    private HiNowDbMessage lastMessage;

    @ColumnInfo(name = "unread_count")
    private int unreadCount;

    @ColumnInfo(name = "mark_as_unread")
    private boolean markAsUnread;

    public HiNowDbChatUser() {
    }

    public HiNowDbChatUser(@NonNull String userId) {
        this.userId = userId;
    }

    /**
     * With both attributes listed and requireAll left at its default, this adapter runs only when
     * a view sets both chatUserAvatar and fragment. It loads the url circle- and center-cropped,
     * with the load tied to the given fragment.
     */
    @BindingAdapter(value = {"chatUserAvatar", "fragment"})
    public static void loadChatUserAvatar(ImageView imageView, String url, Fragment fragment) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(url);
        options.setCircleCrop(true);
        options.setCenterCrop(true);
        imageLoader.load(fragment, imageView, options);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    /**
     * Builds a fresh HiNowBasicUser on each call from the id, avatar and name only; the last
     * message and unread state are not carried over.
     */
    public HiNowBasicUser getBasicUser() {
        HiNowBasicUser user = new HiNowBasicUser();
        user.setUserId(userId);
        user.setAvatar(avatar);
        user.setUsername(username);
        return user;
    }

    @Bindable
    public HiNowDbMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * The null result for status 1 means no icon is shown; a status such as 3 falls through to the
     * failed icon.
     */
    public Drawable getSendStatusDrawable(int sendStatus) {
        Drawable drawable = null;
        // 1: sent, no status icon; 0: sending; otherwise failed
        if (sendStatus == 1) {
            return drawable;
        }
        return AppContextHolder.getInstance().getDrawable(sendStatus == 0 ?
                R.drawable.ic_message_sending : R.drawable.ic_message_send_failed);
    }

    @Bindable
    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUserId() {
        return userId;
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public boolean isMarkAsUnread() {
        return markAsUnread;
    }

    /**
     * The row whose id is the string "0" is the notification entry rather than a real contact; a
     * null id gives false.
     */
    public boolean isNotification() {
        return "0".equals(userId);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        // Each notifying setter passes a fixed data-binding property id, so only views bound to
        // that property refresh.
        notifyPropertyChanged(49);
    }

    public void setLastMessage(HiNowDbMessage lastMessage) {
        this.lastMessage = lastMessage;
        notifyPropertyChanged(23);
    }

    public void setMarkAsUnread(boolean markAsUnread) {
        // No change notification is sent here, so bound views do not refresh when only this flag
        // changes.
        this.markAsUnread = markAsUnread;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyPropertyChanged(8);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(59);
    }

    @Override
    public String toString() {
        return "HiNowDbChatUser{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", lastMessage=" + lastMessage +
                ", unreadCount=" + unreadCount +
                ", markAsUnread=" + markAsUnread +
                '}';
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof HiNowDbChatUser) {
            HiNowDbChatUser chatUser = (HiNowDbChatUser) o;
            if (lastMessage == null || chatUser.lastMessage == null) {
                return lastMessage == chatUser.lastMessage ? 0 : (lastMessage == null ? 1 : -1);
            }
            if (lastMessage.getCreatedTime() - chatUser.lastMessage.getCreatedTime() > 0) {
                return -1;
            } else if (lastMessage.getCreatedTime() - chatUser.lastMessage.getCreatedTime() == 0) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }
}
