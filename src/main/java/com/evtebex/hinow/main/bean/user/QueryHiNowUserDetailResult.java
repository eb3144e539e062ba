package com.evtebex.hinow.main.bean.user;

/**
 * Wraps one user detail; record is null if never set.
 */
public class QueryHiNowUserDetailResult {

    private HiNowUserDetail record;

    public HiNowUserDetail getRecord() {
        return record;
    }

    public void setRecord(HiNowUserDetail record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "QueryHiNowUserDetailResult{" +
                "record=" + record +
                '}';
    }
}
