/*
 * Holds one boarding card as a bean: flight date and number, departure and destination with
 * terminals, boarding time and gate, seat, passenger, cabin and ticket details, a prompt, a guide
 * link, an error code and message, and the pass code bytes in a ByteArrayOutputStream. Each value
 * is stored and returned as given. Nothing ties the error fields to the card fields, so the caller
 * decides which to rely on.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;

public class S2cBoardingCard implements S2cParamInf {
	private static final long serialVersionUID = -3302384727552683992L;
	private String flightDate;
	private String deptCityName;
	private String deptTerminal;
	private String destCityName;
	private String destTerminal;
	private String bdTime;
	private String flightNo;
	private String seatNo;
	private String passengerName;
	private String ffp;
	private String cabin;
	private String bdGate;
	private String tktNo;
	/**
	 * dept and dest are set separately from deptCityName and destCityName, and nothing keeps the
	 * two pairs consistent.
	 */
	private String dept;
	private String dest;
	private String coupon;
	private String prompt;
	private String guideUrl;
	/**
	 * Reads 0 when never set, and nothing clears the card fields when it is non-zero.
	 */
	private long errCode;
	private String errMsg;
	/**
	 * The stream is shared, not copied: the getter returns the stored object, so bytes written by
	 * any holder appear to all of them. toByteArray() gives a separate copy of the current
	 * contents.
	 */
	private ByteArrayOutputStream bdPassCode;

	public String getBdGate() {
		return bdGate;
	}

	public ByteArrayOutputStream getBdPassCode() {
		return bdPassCode;
	}

	public String getBdTime() {
		return bdTime;
	}

	public String getCabin() {
		return cabin;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getDept() {
		return dept;
	}

	public String getDeptCityName() {
		return deptCityName;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public String getDest() {
		return dest;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public String getDestTerminal() {
		return destTerminal;
	}

	public long getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getFfp() {
		return ffp;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setBdGate(String bdGate) {
		this.bdGate = bdGate;
	}

	/**
	 * Keeps the caller's stream object itself.
	 */
	public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
		this.bdPassCode = bdPassCode;
	}

	public void setBdTime(String bdTime) {
		this.bdTime = bdTime;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public void setDeptCityName(String deptCityName) {
		this.deptCityName = deptCityName;
	}

	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}

	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setFfp(String ffp) {
		this.ffp = ffp;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

}
