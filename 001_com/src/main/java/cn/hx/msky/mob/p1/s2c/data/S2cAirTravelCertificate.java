/*
 * Carries one travel-certificate result: an error code and message alongside flight number, date,
 * airline, airports, scheduled and actual times, and passenger, certificate, ticket and seat
 * details. All values are plain strings except errorCode. Each is stored and returned unchanged,
 * with no parsing of the times or dates. The class declares Serializable directly in addition to
 * S2cParamInf.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirTravelCertificate implements S2cParamInf ,Serializable {

    /**
     * Java serialization checks this value when a stored instance is read back. Changing it makes
     * previously written copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 返回错误码 **/
    private long errorCode;

    /** 返回错误信息 **/
    private String errorMsg;

    /** 航班号 **/
    private String flightNo;
    
    /** 实际离开时间 **/
    private String actualOffTime;
    
    /** 实际到达时间 **/
    private String actualOnnTime;
    
    /** 起飞机场代码 **/
    private String deptCity;
    
    /** 目的地机场代码 **/
    private String destCity;

    /** 航班日期 **/
    private String flightDate;
      
    /** 航空公司 **/
    private String airCompany;
    
    /** 证件类型 **/
    private String certType;
    
    /** 证件类型名称 **/
    private String certTypeName;
    
    /** 证件号码 **/
    private String certNo;
    
    /** 票号 **/
    private String tktNo;
    
    /** 姓名 **/
    private String passengerName;
    
    /** 座位号 **/
    private String seatNo;
    
    /** 计划起飞时间 **/
    private String schOffTime;
    
    /** 计划到达时间 **/
    private String schOnnTime;

	public String getActualOffTime() {
		return actualOffTime;
	}

	public String getActualOnnTime() {
		return actualOnnTime;
	}

	public String getAirCompany() {
		return airCompany;
	}

	public String getCertNo() {
		return certNo;
	}

	/**
	 * certType is a String here, whereas S2cAccountIDItem stores certificate type as an int, so
	 * values moving between the two need converting.
	 */
	public String getCertType() {
		return certType;
	}

	public String getCertTypeName() {
		return certTypeName;
	}

	public String getDeptCity() {
		return deptCity;
	}

	public String getDestCity() {
		return destCity;
	}

	/**
	 * errorCode is a long that reads 0 when never set. The flight and passenger fields read null
	 * in that case.
	 */
	public long getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getPassengerName() {
		return passengerName;
	}

	/**
	 * Scheduled times sit in schOffTime and schOnnTime, actual times in actualOffTime and
	 * actualOnnTime. Each is kept exactly as set, so any comparison between them must be done by
	 * the caller.
	 */
	public String getSchOffTime() {
		return schOffTime;
	}

	public String getSchOnnTime() {
		return schOnnTime;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setActualOffTime(String actualOffTime) {
		this.actualOffTime = actualOffTime;
	}

	public void setActualOnnTime(String actualOnnTime) {
		this.actualOnnTime = actualOnnTime;
	}

	public void setAirCompany(String airCompany) {
		this.airCompany = airCompany;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public void setCertTypeName(String certTypeName) {
		this.certTypeName = certTypeName;
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setSchOffTime(String schOffTime) {
		this.schOffTime = schOffTime;
	}

	public void setSchOnnTime(String schOnnTime) {
		this.schOnnTime = schOnnTime;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
}
