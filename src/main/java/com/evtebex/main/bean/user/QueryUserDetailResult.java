/*
 * Wraps one user's full record as a UserDetail, which is null until setRecord or deserialization
 * fills it.
 */
package com.evtebex.main.bean.user;

public class QueryUserDetailResult {

    private UserDetail record;

    public UserDetail getRecord() {
        return record;
    }

    public void setRecord(UserDetail record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "QueryUserDetailResult{" +
                "record=" + record +
                '}';
    }
}
