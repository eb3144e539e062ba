/*
 * Stores a friend as a Room entity keyed by user_id and lets an indexed list sort it by name. The
 * IndexableEntity methods read and write username as the index field and pinyin as its spelled-out
 * key, so indexing changes these same stored fields. biography, newVip and onlineStatus are marked
 * @Ignore and live only in memory. createTextChatUser and getBasicUser copy id, name and avatar
 * into the user types other screens take.
 */
package com.evtebex.main.bean.contacts;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.evtebex.base.ui.indexable.IndexableEntity;
import com.evtebex.main.bean.user.BasicUser;
import com.evtebex.main.bean.user.TextChatUser;

@Entity
public class Friend extends BaseObservable implements IndexableEntity {

    /**
     * The primary key cannot be null; Room stores it in the user_id column.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    private String userId;

    private String avatar;
    private String username;
    private String pinyin;

    private int gender;
    private boolean muted;

    @ColumnInfo(name = "is_free_to_me")
    private boolean isFreeToMe;

    @ColumnInfo(name = "is_free_to_target")
    private boolean isFreeToTarget;

    // Shown in the friend list; not stored in the table.
    @Ignore
    private String biography;
    /**
     * Like biography, newVip and onlineStatus are not columns, so a friend loaded from the table
     * has them false until set.
     */
    @Ignore
    private boolean newVip;
    @Ignore
    private boolean onlineStatus;

    public Friend(@NonNull String userId, String avatar, String username, int gender,
                         boolean muted, boolean isFreeToMe, boolean isFreeToTarget) {
        this.userId = userId;
        this.avatar = avatar;
        this.username = username;
        this.gender = gender;
        this.muted = muted;
        this.isFreeToMe = isFreeToMe;
        this.isFreeToTarget = isFreeToTarget;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBiography() {
        return biography;
    }

    public boolean isNewVip() {
        return newVip;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    /**
     * A friend's chat is a normal chat (type 3).
     */
    public TextChatUser createTextChatUser() {
        TextChatUser textChatUser = new TextChatUser();
        textChatUser.setUserId(userId);
        textChatUser.setUsername(username);
        // The alias starts as the username.
        textChatUser.setAlias(username);
        textChatUser.setAvatar(avatar);
        textChatUser.setChatUserType(3);
        return textChatUser;
    }

    public BasicUser getBasicUser() {
        BasicUser user = new BasicUser();
        user.setUserId(userId);
        user.setAvatar(avatar);
        user.setUsername(username);
        return user;
    }

    @Override
    public String getFieldIndexBy() {
        // The index key is the username, so renaming a friend moves it in the indexed list.
        return username;
    }

    public int getGender() {
        return gender;
    }

    public String getPinyin() {
        return pinyin;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFreeToMe() {
        return isFreeToMe;
    }

    public boolean isFreeToTarget() {
        return isFreeToTarget;
    }

    public boolean isMale() {
        // Gender 10 counts as male; any other value, including 0 when unset, returns false.
        return gender == 10;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writes straight into username, so an indexer that rewrites the index field also changes
        // the stored name.
        this.username = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Writes the same field as setPinyin.
        this.pinyin = pinyin;
    }

    public void setFreeToMe(boolean freeToMe) {
        isFreeToMe = freeToMe;
    }

    public void setFreeToTarget(boolean freeToTarget) {
        isFreeToTarget = freeToTarget;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // gender and the in-memory fields are left out of this string.
        return "Friend{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", muted=" + muted +
                ", isFreeToMe=" + isFreeToMe +
                ", isFreeToTarget=" + isFreeToTarget +
                '}';
    }
}
