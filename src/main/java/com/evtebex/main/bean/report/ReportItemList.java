/*
 * Carries the report reasons offered for a report, as a list of ReportItem entries that each hold
 * a title and an index string.
 */
package com.evtebex.main.bean.report;

import java.io.Serializable;
import java.util.List;

public class ReportItemList {
    private List<ReportItem> reportingList;

    public List<ReportItem> getReportingList() {
        return reportingList;
    }

    public void setReportingList(List<ReportItem> reportingList) {
        this.reportingList = reportingList;
    }

    @Override
    public String toString() {
        return "ReportItemList{" + "reportingList=" + reportingList + '}';
    }

    /**
     * Only ReportItem implements Serializable; the enclosing list does not, so single items can go
     * through Java serialization but the whole list cannot.
     */
    public static class ReportItem implements Serializable {
        private String title;
        /**
         * index is public and also has accessors, so it can be written directly without setIndex.
         */
        public String index;

        public String getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "ReportItem{" + "index='" + index + '\'' + ", title='" + title + '\'' + '}';
        }
    }
}
