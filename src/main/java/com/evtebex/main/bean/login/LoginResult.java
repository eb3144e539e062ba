/*
 * A plain data holder whose setters store each value exactly as given and whose getters return it
 * unchanged, with no validation or parsing.
 */
package com.evtebex.main.bean.login;

import com.evtebex.main.db.model.HiNowDbAccount;

/**
 * Login response: the signed-in user as a database model, plus follower, following and friend
 * counts kept as text. Any of them is null if not set.
 */
public class LoginResult {
    /**
     * This field is held by reference, so getCurrentUser returns the same object passed to
     * setCurrentUser, and later changes to that object show through.
     */
    private HiNowDbAccount currentUser;
    private String followedCount;
    private String followingCount;
    private String friendCount;

    public HiNowDbAccount getCurrentUser() {
        return currentUser;
    }

    public String getFollowedCount() {
        return followedCount;
    }

    public String getFollowingCount() {
        return followingCount;
    }

    public String getFriendCount() {
        return friendCount;
    }

    public void setCurrentUser(HiNowDbAccount currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * This accepts any string, including empty or non-numeric text, and nothing here checks its
     * format.
     */
    public void setFollowedCount(String followedCount) {
        this.followedCount = followedCount;
    }

    public void setFollowingCount(String followingCount) {
        this.followingCount = followingCount;
    }

    public void setFriendCount(String friendCount) {
        this.friendCount = friendCount;
    }

    @Override
    public String toString() {
        // Concatenation renders currentUser through its own toString and wraps each count in
        // single quotes, so a null count prints as friendCount='null'.
        return "LoginResult{" +
                "currentUser=" + currentUser +
                ", followedCount='" + followedCount + '\'' +
                ", followingCount='" + followingCount + '\'' +
                ", friendCount='" + friendCount + '\'' +
                '}';
    }
}
