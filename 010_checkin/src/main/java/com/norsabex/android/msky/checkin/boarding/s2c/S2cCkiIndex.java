package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of the check-in home (pid 1400001): the notice links shown on the seat screens.
 */
public class S2cCkiIndex implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String noticelink1;
    private String noticelink2;

    public String getNoticelink1() {
        return noticelink1;
    }

    public void setNoticelink1(String noticelink1) {
        this.noticelink1 = noticelink1;
    }

    public String getNoticelink2() {
        return noticelink2;
    }

    public void setNoticelink2(String noticelink2) {
        this.noticelink2 = noticelink2;
    }
}
