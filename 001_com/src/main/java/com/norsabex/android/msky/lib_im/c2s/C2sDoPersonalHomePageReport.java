/*
 * Holds a report record as a serializable bean: the long id of the reported user, the report text,
 * an integer content id, an integer type code and an extra text field. Each setter stores its
 * value unchanged, and nothing ties the fields to one another.
 */
package com.norsabex.android.msky.lib_im.c2s;

import java.io.Serializable;

public class C2sDoPersonalHomePageReport implements Serializable {

    /**
     * Reads as 0 until set, because no constructor assigns it.
     */
    private long beReportedUser;

    private String reportContent;

    private int reportContentId;

    private int reportType;

    /**
     * Free-form string that stays null unless setExtraInfo is called.
     */
    private String extraInfo;

    public long getBeReportedUser() {
        return beReportedUser;
    }

    public void setBeReportedUser(long beReportedUser) {
        this.beReportedUser = beReportedUser;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public int getReportContentId() {
        return reportContentId;
    }

    public void setReportContentId(int reportContentId) {
        this.reportContentId = reportContentId;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
