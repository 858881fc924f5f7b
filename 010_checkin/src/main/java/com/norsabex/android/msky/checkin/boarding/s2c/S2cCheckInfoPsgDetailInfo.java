package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Answer of submitting a passenger's check-in details (pid 1402003): the passenger, the segments and the check-in record.
 */
public class S2cCheckInfoPsgDetailInfo implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;
    private String passengerId;
    private List<String> segmentIdList;
    private long ckiRecordId;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public List<String> getSegmentIdList() {
        return segmentIdList;
    }

    public void setSegmentIdList(List<String> segmentIdList) {
        this.segmentIdList = segmentIdList;
    }

    public long getCkiRecordId() {
        return ckiRecordId;
    }

    public void setCkiRecordId(long ckiRecordId) {
        this.ckiRecordId = ckiRecordId;
    }
}
