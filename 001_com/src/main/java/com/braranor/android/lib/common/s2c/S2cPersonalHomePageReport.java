/*
 * Response data holding a list of report-content entries, each pairing a report text with an
 * integer id. The outer list is kept as given, and both types expose only plain getters and
 * setters.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cPersonalHomePageReport implements S2cParamInf {

    private List<ReportConentListBean> reportContentList;

    public List<ReportConentListBean> getReportContentList() {
        return reportContentList;
    }

    public void setReportContentList(List<ReportConentListBean> reportContentList) {
        this.reportContentList = reportContentList;
    }

    /**
     * Each entry pairs the report text with its numeric id, and reportId stays 0 until it is set.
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
