/*
 * Holds the voucher and schedule image URLs, a title and text for each, and an opening description
 * as one server-to-client message. Protostuff reads and writes each field under its @Tag number.
 * Each getter hands back the same reference its setter stored, with no copying or checks, and an
 * unset field reads as null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

public class S2cTravelProof implements S2cParamInf {

    /**
     * Tag numbers 1 to 7 identify the fields in the serialized form, so renumbering or reusing one
     * stops older payloads from landing on the right field; a new field needs an unused number.
     */
    @Tag(1)
    private String voucherImgUrl;
    @Tag(2)
    private String scheduleImgUrl;
    @Tag(3)
    private String voucherInfo;
    @Tag(4)
    private String voucherTitle;

    @Tag(5)
    private String scheduleInfo;
    @Tag(6)
    private String scheduleTitle;
    @Tag(7)
    private String initDesc;

    public String getVoucherImgUrl() {
        return voucherImgUrl;
    }

    public void setVoucherImgUrl(String voucherImgUrl) {
        this.voucherImgUrl = voucherImgUrl;
    }

    public String getScheduleImgUrl() {
        return scheduleImgUrl;
    }

    public void setScheduleImgUrl(String scheduleImgUrl) {
        this.scheduleImgUrl = scheduleImgUrl;
    }

    public String getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(String voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public void setVoucherTitle(String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    public String getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(String scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }

    public String getInitDesc() {
        return initDesc;
    }

    public void setInitDesc(String initDesc) {
        this.initDesc = initDesc;
    }

}
