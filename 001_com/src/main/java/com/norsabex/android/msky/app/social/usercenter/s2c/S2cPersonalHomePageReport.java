/*
 * Wraps a list of report entries, where each entry is a Serializable bean that pairs display text
 * with an int id. The wrapper implements S2cParamInf and exposes the list through a plain getter
 * and setter.
 */
package com.norsabex.android.msky.app.social.usercenter.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cPersonalHomePageReport implements S2cParamInf{

    public List<ReportConentListBean> getReportContentList() {
        return reportContentList;
    }

    public void setReportContentList(List<ReportConentListBean> reportContentList) {
        this.reportContentList = reportContentList;
    }

    /**
     * Stays null until setReportContentList is called. The setter stores the same list reference
     * it receives, and the getter returns that reference without copying it.
     */
    private List<ReportConentListBean> reportContentList;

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
