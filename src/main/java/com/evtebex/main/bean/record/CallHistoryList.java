/*
 * Wraps one page of call history, where HistoryPage carries the records and a total row count. The
 * page and its list stay null until their setters run, so callers check both before reading.
 */
package com.evtebex.main.bean.record;

import java.util.List;

/**
 * 通话记录
 */
public class CallHistoryList {
    private HistoryPage historyPage;

    /**
     * As a non-static inner class, each HistoryPage needs an enclosing CallHistoryList instance to
     * be created.
     */
    public class HistoryPage {
        /**
         * Nothing ties totalRow to list.size(); it is stored as given.
         */
        private int totalRow;
        private List<CallHistory> list;

        public List<CallHistory> getList() {
            return list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setList(List<CallHistory> list) {
            this.list = list;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        @Override
        public String toString() {
            return "HistoryPage{" +
                    "totalRow=" + totalRow +
                    ", list=" + list +
                    '}';
        }
    }

    public HistoryPage getHistoryPage() {
        return historyPage;
    }

    public void setHistoryPage(HistoryPage historyPage) {
        this.historyPage = historyPage;
    }

    @Override
    public String toString() {
        return "CallHistoryList{" +
                "historyPage=" + historyPage +
                '}';
    }

}
