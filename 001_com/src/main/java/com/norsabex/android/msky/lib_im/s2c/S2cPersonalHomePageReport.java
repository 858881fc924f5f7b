/*
 * Serializable wrapper around a list of report entries, each pairing a numeric report ID with its
 * content text.
 */
package com.norsabex.android.msky.lib_im.s2c;

import java.io.Serializable;
import java.util.List;

public class S2cPersonalHomePageReport implements Serializable{
    private List<ReportConentListBean> reportContentList;

    public List<ReportConentListBean> getReportContentList() {
        return reportContentList;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setReportContentList(List<ReportConentListBean> reportContentList) {
        this.reportContentList = reportContentList;
    }

    /**
     * Static nested entry type. It is Serializable itself so that the outer list can be serialized
     * together with its elements.
     */
    public static class ReportConentListBean implements Serializable {

        private String reportContent;
        private int reportId;

        public String getReportContent() {
            return reportContent;
        }

        public void setReportContent(String reportContent) {
            this.reportContent = reportContent;
        }

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }
    }
}
