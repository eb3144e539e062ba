/*
 * Wraps a list of records in two layers: the outer object holds one LogList, and the LogList holds
 * the records themselves.
 */
package com.evtebex.main.bean.record;

import java.util.List;

public class RecordsList {

    /**
     * A non-static inner class, so each LogList is tied to an enclosing RecordsList instance and
     * code that builds one directly must go through that instance.
     */
    public class LogList {
        private List<Record> list;

        public List<Record> getList() {
            return list;
        }

        public void setList(List<Record> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "LogList{"
                    + "list="
                    + list
                    + '}';
        }
    }

    private RecordsList.LogList logList;

    public RecordsList.LogList getLogList() {
        return logList;
    }

    public void setLogList(RecordsList.LogList logList) {
        this.logList = logList;
    }

    @Override
    public String toString() {
        return "RecordsList{"
                + "logList="
                + logList
                + '}';
    }
}
