/*
 * Holds five strings for one ticket entry: ticket number, passenger name, coupon, status and
 * selected seat, each with a getter and setter and no validation. Unlike S2cBaiduMapDataList, it
 * declares no serialVersionUID.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCabinRecord implements S2cParamInf {

    private String tktNo;//票号
    private String passengerName;
    private String coupon;//票联号
    /**
     * Free text; nothing here limits it to a fixed set of status values.
     */
    private String tktStatus;//状态
    /**
     * All five fields start null and the setters accept null, so readers must handle a missing
     * seat.
     */
    private String selectedSeatNum;//座位信息

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

}
