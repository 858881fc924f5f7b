/*
 * Parameter object identifying a passenger's flight segment by tktNo, coupon, fltno, flightDate,
 * deptCode, destCode and passengerName, plus an int resource. Each value is a plain property with
 * no validation.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFlightBean implements C2sParamInf {

	private static final long serialVersionUID = 1762580718568058407L;

	private String coupon;
	private String deptCode;
	private String destCode;
	private String flightDate;
	/**
	 * This class calls the flight number fltno, while C2sChangeSeat and others use flightNo. Code
	 * that copies or serializes between them must match the differing names.
	 */
	private String fltno;
	private String passengerName;
	/**
	 * resource is an int and reads 0 when unset; no range is enforced.
	 */
	private int resource;
	private String tktNo;

	public String getCoupon() {
		return coupon;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFltno() {
		return fltno;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public int getResource() {
		return resource;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
}
