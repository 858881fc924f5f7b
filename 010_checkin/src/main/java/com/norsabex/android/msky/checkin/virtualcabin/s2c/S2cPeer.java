/*
 * Holds one fellow passenger's result within S2cAddPeers.peerDetailList: the passenger info, the
 * certificate number, a reserved seat, whether seat choice is allowed and why not, and the peer's
 * own error code and message.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

public class S2cPeer implements S2cParamInf {

    private S2cPassengerInfo passengerInfo;
    private String certNo;
    private String reservedSeatNum; //为该同行人预定的座位
    /**
     * Boxed Integer, so it is null when absent; comparing it to an int or passing it where an int
     * is expected unboxes it and throws NullPointerException on null.
     */
    private Integer isAllowedChooseSeatNew; //该同行人是否可以选座
    private long errCode;
    private String errMsg;

    public String getCertNo() {
        return certNo;
    }

    public long getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Integer getIsAllowedChooseSeatNew() {
        return isAllowedChooseSeatNew;
    }

    public S2cPassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public String getReasonOfNotAllowedChoose() {
        return reasonOfNotAllowedChoose;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    private String reasonOfNotAllowedChoose;

}
