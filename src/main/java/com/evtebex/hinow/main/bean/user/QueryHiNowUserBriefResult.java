package com.evtebex.hinow.main.bean.user;

import java.util.List;

/**
 * Holds a list of user details; the list is null if never set.
 */
public class QueryHiNowUserBriefResult {

    private List<HiNowUserDetail> userList;

    public List<HiNowUserDetail> getUserList() {
        return userList;
    }

    public void setUserList(List<HiNowUserDetail> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "QueryHiNowUserBrifeResult{" +
                "userList=" + userList +
                '}';
    }
}
