/*
 * Represents one conversation partner as a Room row that embeds the partner's latest message in
 * the same row, and doubles as a data-binding observable for chat list items. compareTo puts
 * sticky conversations first and, within each group, newer last messages first, so a list of these
 * can be ordered with Collections.sort. createTextChatUser copies the display fields and the last
 * message's chat user type into a TextChatUser bean. The binding adapter sizes and loads the
 * avatar with the same rules as the account avatar adapter.
 */
package com.evtebex.main.db.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.user.TextChatUser;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

@Entity
public class HiNowDbChatUser extends BaseObservable implements Comparable {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    private String userId;
    private String avatar;
    private String username;
    @Embedded
    private HiNowDbMessage lastMessage;
    @ColumnInfo(name = "unread_count")
    private int unreadCount;
    @ColumnInfo(name = "online_status")
    private boolean onlineStatus;
    /**
     * 该字段已弃用
     */
    @Deprecated
    @ColumnInfo(name = "mark_as_unread")
    private boolean markAsUnread;
    /**
     * 是否置顶
     */
    @ColumnInfo(name = "sticky_on_top")
    private boolean stickyOnTop;

    /**
     * Size handling matches the account adapter: an omitted attribute arrives as 0, the width
     * defaults to half the screen minus 1.5 dp, the height defaults to 1.1 times the width, and
     * each resize value falls back to the computed size.
     */
    @BindingAdapter(value = {"chatUserAvatar", "ossWidth", "ossHeight", "resizeWidth", "resizeHeight"}, requireAll = false)
    public static void loadChatUserAvatar(SimpleDraweeView view, String url, int ossWidth, int ossHeight, int resizeWidth, int resizeHeight) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                if (!TextUtils.isEmpty(url)) {
                    int width;
                    int height;
                    if (ossWidth == 0) {
                        width = Math.round((DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dp2px(context, 1.5f)) / 2f);
                    } else {
                        width = DensityUtils.dp2px(context, ossWidth);
                    }
                    if (ossHeight == 0) {
                        height = Math.round(width * 1.1f);
                    } else {
                        height = DensityUtils.dp2px(context, ossHeight);
                    }
                    FrescoUtil.loadImage(
                            view,
                            new FrescoUtil.FrescoConfig()
                                    .setUrl(url)
                                    .setOssProcess(true)
                                    .setWidth(width)
                                    .setHeight(height)
                                    .setResizeWidth(resizeWidth != 0 ? DensityUtils.dp2px(context, resizeWidth) : width)
                                    .setResizeHeight(resizeHeight != 0 ? DensityUtils.dp2px(context, resizeHeight) : height)
                    );
                }
            }
        }
    }

    /**
     * A sticky conversation always sorts before a non-sticky one whatever its time; within the
     * same group the larger createdTime sorts first. For example, non-sticky users with times 200
     * and 100 give 200 - 100 > 0, so the result is -1 and the 200 one comes first. Any argument
     * that is not a HiNowDbChatUser compares as equal.
     */
    @Override
    public int compareTo(Object o) {
        int result = 0;
        if (o instanceof HiNowDbChatUser) {
            HiNowDbChatUser chatUser = (HiNowDbChatUser) o;
            if (this.isStickyOnTop()) {
                if (chatUser.isStickyOnTop()) {
                    if (this.lastMessage.getCreatedTime() - chatUser.lastMessage.getCreatedTime() > 0) {
                        result = -1;
                    } else if (this.lastMessage.getCreatedTime() == chatUser.lastMessage.getCreatedTime()) {
                        result = 0;
                    } else {
                        result = 1;
                    }
                } else {
                    result = -1;
                }
            } else {
                if (chatUser.isStickyOnTop()) {
                    result = 1;
                } else {
                    if (this.lastMessage.getCreatedTime() - chatUser.lastMessage.getCreatedTime() > 0) {
                        result = -1;
                    } else if (this.lastMessage.getCreatedTime() == chatUser.lastMessage.getCreatedTime()) {
                        result = 0;
                    } else {
                        result = 1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The alias is set to the same trimmed username, so alias and username start out identical,
     * and a null or empty username becomes "".
     */
    public TextChatUser createTextChatUser() {
        TextChatUser chatUser = new TextChatUser();
        chatUser.setUserId(this.getUserId());
        chatUser.setUsername(this.getUsername());
        chatUser.setAlias(this.getUsername());
        chatUser.setAvatar(this.getAvatar());
        chatUser.setChatUserType(this.getLastMessage().getChatUserType());
        return chatUser;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    @Bindable
    public HiNowDbMessage getLastMessage() {
        return lastMessage;
    }

    @Bindable
    public int getUnreadCount() {
        return unreadCount;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @Bindable
    public String getUsername() {
        // A null or empty name yields ""; otherwise leading and trailing whitespace is removed, so
        // bound views can show a value that differs from the stored one.
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        return username.trim();
    }

    /**
     * This is an exact match against one fixed user id string, with no trimming, so an id with
     * surrounding spaces does not match.
     */
    public boolean isCustomerService() {
        return "5086".equals(userId);
    }

    public boolean isMarkAsUnread() {
        return markAsUnread;
    }

    /**
     * This is also an exact string match, so only the literal id "0" qualifies.
     */
    public boolean isNotification() {
        return "0".equals(userId);
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    @Bindable
    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(4);
    }

    public void setLastMessage(HiNowDbMessage lastMessage) {
        this.lastMessage = lastMessage;
        notifyPropertyChanged(27);
    }

    public void setMarkAsUnread(boolean markAsUnread) {
        this.markAsUnread = markAsUnread;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
        // Sticky state affects compareTo, but this setter only notifies bindings; nothing here
        // re-sorts any list that holds this object.
        notifyPropertyChanged(53);
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyPropertyChanged(59);
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(61);
    }

    @Override
    public String toString() {
        // The raw username is printed here, not the trimmed getUsername value, and the embedded
        // message is printed with its own toString.
        return "HiNowDbChatUser{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", lastMessage=" + lastMessage +
                ", unreadCount=" + unreadCount +
                ", onlineStatus=" + onlineStatus +
                ", markAsUnread=" + markAsUnread +
                ", stickyOnTop=" + stickyOnTop +
                '}';
    }
}
