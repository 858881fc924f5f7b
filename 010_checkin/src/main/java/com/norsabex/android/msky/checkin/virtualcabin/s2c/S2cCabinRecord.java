/*
 * Describes one passenger's ticket in a cabin (name, ticket number, coupon, selected seat number
 * and ticket status) as plain strings with getters and setters.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCabinRecord implements S2cParamInf {

    private String passengerName;
    private String tktNo;
    private String coupon;
    /**
     * Field names match S2cCheckInfo.Passenger, except that this class has selectedSeatNum in
     * place of reason and solution.
     */
    private String selectedSeatNum;
    private String tktStatus;

    public String getCoupon() {
        return coupon;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public String getTktNo() {
        return tktNo;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

}
