/*
 * Carries a seat-change request: ticket and coupon, frequent-flyer type and number, the chosen
 * seat, the passenger name, the flight's number, date and airport codes, an opaque dataFromH5
 * string and a token. All twelve fields are strings with plain get/set pairs and no checks, so
 * empty or null values pass through unchanged; any rules on them are enforced by whichever code
 * builds or reads the object.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 选中修改后的座位bean类
 */
public class C2sChangeSeat implements C2sParamInf {

    /**
     * Fixed at 1L; Java serialization compares it with the value in a stored form, so changing it
     * makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * tktNum and coupon are independent strings; nothing here checks that the coupon belongs to
     * the ticket.
     */
    private String tktNum;
    private String coupon;
    private String ffpType;
    private String ffpNum;
    private String selectedSeatNum;// 所选中的座位号
    private String passengerName;// 乘机人姓名
    private String flightNo;// 航班号
    private String flightDate;// 航班日期
    private String deptCode;// 起飞机场三字码
    private String destCode;// 降落机场三字码
    private String dataFromH5;// 调用接口需要的数据字段
    private String token;

    /**
     * Leaves every field null until its setter runs.
     */
    public C2sChangeSeat() {
    }

    public String getTktNum() {
        return tktNum;
    }

    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDataFromH5() {
        return dataFromH5;
    }

    public void setDataFromH5(String dataFromH5) {
        this.dataFromH5 = dataFromH5;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
