/*
 * Carries the details of a mileage make-up claim: cart id, cabin class, departure and arrival
 * codes, frequent flyer number, flight date and number, mode and a sequence id. Every field is a
 * string except seqid, a long that reads 0 until set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 英里补登
 * 
 *
 */
public class C2sMakeupMileage implements C2sParamInf {
	private static final long serialVersionUID = 6997299421018769803L;
	private String cartid;
	private String classType;
	private String deptCode;
	private String destCode;
	private String ffpno;
	private String flightDate;
	private String flightNo;
	private String mode;
	private long seqid;
	
	
	/**
	 * This static accessor returns the class's serialVersionUID constant and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCartid() {
		return cartid;
	}
	public String getClassType() {
		return classType;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public String getDestCode() {
		return destCode;
	}
	public String getFfpno() {
		return ffpno;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public String getMode() {
		return mode;
	}
	public long getSeqid() {
		return seqid;
	}
	public void setCartid(String cartid) {
		this.cartid = cartid;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public void setFfpno(String ffpno) {
		this.ffpno = ffpno;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	/**
	 * seqid is a primitive long, so it can never be null, and a caller cannot tell a stored 0 from
	 * an unset value.
	 */
	public void setSeqid(long seqid) {
		this.seqid = seqid;
	}
	
}
