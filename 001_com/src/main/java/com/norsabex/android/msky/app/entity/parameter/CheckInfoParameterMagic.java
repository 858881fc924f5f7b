package com.norsabex.android.msky.app.entity.parameter;

import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

/**
 * Plain holder that is not Serializable. Every String field is null and resource is 0 until set.
 */
public class CheckInfoParameterMagic{
	/**
	 * reservedSeatNum and seatNum are separate fields. Setting one leaves the other unchanged.
	 */
	private String 					reservedSeatNum; //预留座位号
	/**
	 * Holds the passed S2cPassengerRecord by reference, so later changes to that record are seen
	 * through this field.
	 */
	private S2cPassengerRecord 		mainPassengerInfo;//主乘客信息
	private String 					planeType;//机型
	private String 					cabin;//舱等
	private String 					seatNum;//座位号
	private String 					passengerName;//乘客姓名
	private String 					flightDate;//航班日期
	private String 					flightNo;//航班号
	private String 					coupon;//乘机联
	private String 					deptCode;//起飞机场
	private String 					destCode;//目的机场
	private String 					hostAirline;//承运航空公司
	private String 					tktNo;//机票号
	/**
	 * hostFlightNo and hostAirline are kept apart from flightNo. Each must be set on its own; none
	 * is derived from another.
	 */
	private String 					hostFlightNo;//承运航班号
	private String 					certType;//证件类型
	private String 					certNo;//证件号码
	private String 					std;//计划起飞时间
	private String 					userMobile;//用户手机号
    /**
     * An unset resource reads 0, so it cannot be told apart from a source explicitly set to 0.
     */
    private int                     resource;//登机牌来源
    public String getReservedSeatNum() {
        return reservedSeatNum;
    }
    
    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }
    
    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    /**
     * @return the planeType
     */
    public String getPlaneType() {
        return planeType;
    }
    
    /**
     * @param planeType the planeType to set
     */
    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }
    
    
    public String getCabin() {
        return cabin;
    }
    
    public void setCabin(String cabin) {
        this.cabin = cabin;
    }
    
    /**
     * @param seatNum the seatNum to set
     */
    public void setSeatNum(String seatNum) {
        // The setters for seatNum and passengerName sit here, while their getters are further
        // down. Both pairs act on the same fields.
        this.seatNum = seatNum;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    /**
     * @return the flightDate
     */
    public String getFlightDate() {
        return flightDate;
    }
    
    /**
     * @param flightDate the flightDate to set
     */
    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }
    
    /**
     * @return the flightNo
     */
    public String getFlightNo() {
        return flightNo;
    }
    
    /**
     * @param flightNo the flightNo to set
     */
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    
    /**
     * @return the coupon
     */
    public String getCoupon() {
        return coupon;
    }
    
    /**
     * @param coupon the coupon to set
     */
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
    
    /**
     * @return the deptCode
     */
    public String getDeptCode() {
        return deptCode;
    }
    
    /**
     * @param deptCode the deptCode to set
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
    
    /**
     * @return the destCode
     */
    public String getDestCode() {
        return destCode;
    }
    
    /**
     * @param destCode the destCode to set
     */
    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    /**
     * @return the hostAirline
     */
    public String getHostAirline() {
        return hostAirline;
    }
    
    /**
     * @param hostAirline the hostAirline to set
     */
    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    /**
     * @return the tktNo
     */
    public String getTktNo() {
        return tktNo;
    }
    
    /**
     * @param tktNo the tktNo to set
     */
    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
    
    
    public String getCertType() {
        return certType;
    }
    
    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * certNo and certType are independent strings with no format check. Their values are stored
     * exactly as given.
     */
    public String getCertNo() {
        return certNo;
    }
    
    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * @return the std
     */
    public String getStd() {
        return std;
    }

    /**
     * @param std the std to set
     */
    public void setStd(String std) {
        this.std = std;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
    
    /**
     * @return the hostFlightNo
     */
    public String getHostFlightNo() {
        return hostFlightNo;
    }

    /**
     * @param hostFlightNo the hostFlightNo to set
     */
    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
    
    
    
}
