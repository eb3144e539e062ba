/*
 * Wraps an integer follow status. isFollow is true only for code 10, so the default value of 0
 * means not following.
 */
package com.evtebex.main.bean.contacts;

public class FollowStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public boolean isFollow() {
        return status == 10;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FollowStatus{" +
                "status=" + status +
                '}';
    }
}
