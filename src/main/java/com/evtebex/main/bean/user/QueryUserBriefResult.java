/*
 * Wraps a list of brief user records held as UserDetail objects; toString labels itself
 * QueryHiNowUserBrifeResult in logs.
 */
package com.evtebex.main.bean.user;

import java.util.List;

public class QueryUserBriefResult {

    private List<UserDetail> userList;

    public List<UserDetail> getUserList() {
        return userList;
    }

    public void setUserList(List<UserDetail> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "QueryHiNowUserBrifeResult{" +
                "userList=" + userList +
                '}';
    }
}
