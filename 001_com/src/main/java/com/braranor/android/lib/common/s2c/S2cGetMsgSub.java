/*
 * Serializable message record made of ids, type and status codes, two long time values, a jump
 * type and text fields, with accessors and no other logic.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cGetMsgSub implements S2cParamInf,Serializable{

	private static final long serialVersionUID = 6629419705782022856L;
	/**
	 * jump defaults to 0 when it is not set, which is the same as a real jump value of 0.
	 */
	private int jump;//跳转类型（视图id）
	private int pmsgtype;
	/**
	 * String fields start as "" and numeric fields start at 0, so an unset message has id 0 and
	 * empty text rather than nulls.
	 */
	private String psummary="";
	private int pmsgstatus;
	/**
	 * ptimeout and pcreatetime are plain longs, and this class fixes no unit for them, so compare
	 * them only with values from the same source.
	 */
	private long ptimeout;//超时时间
	private String pmsgproperty="";
	private long pcreatetime;
	/**
	 * pmsgid is a primitive long, so an id that is never set is 0 rather than null.
	 */
	private long pmsgid;
	private String psendname="";
	private String pmsgtitle="";
	private String pmsgcont="";

	public String getPsummary() {
		return psummary;
	}
	public void setPsummary(String psummary) {
		this.psummary = psummary;
	}
	public String getPmsgproperty() {
		return pmsgproperty;
	}
	public void setPmsgproperty(String pmsgproperty) {
		this.pmsgproperty = pmsgproperty;
	}
	public int getPmsgtype() {
		return pmsgtype;
	}
	public void setPmsgtype(int pmsgtype) {
		this.pmsgtype = pmsgtype;
	}
	public long getPcreatetime() {
		return pcreatetime;
	}
	public void setPcreatetime(long pcreatetime) {
		this.pcreatetime = pcreatetime;
	}
	public long getPmsgid() {
		return pmsgid;
	}
	public void setPmsgid(long pmsgid) {
		this.pmsgid = pmsgid;
	}
	public String getPsendname() {
		return psendname;
	}
	public void setPsendname(String psendname) {
		this.psendname = psendname;
	}
	public String getPmsgtitle() {
		return pmsgtitle;
	}
	public void setPmsgtitle(String pmsgtitle) {
		this.pmsgtitle = pmsgtitle;
	}
	public String getPmsgcont() {
		return pmsgcont;
	}
	public void setPmsgcont(String pmsgcont) {
		this.pmsgcont = pmsgcont;
	}
	public int getPmsgstatus() {
		return pmsgstatus;
	}
	public void setPmsgstatus(int pmsgstatus) {
		this.pmsgstatus = pmsgstatus;
	}
	public long getPtimeout() {
		return ptimeout;
	}
	public void setPtimeout(long ptimeout) {
		this.ptimeout = ptimeout;
	}
	public int getJump() {
		return jump;
	}
	public void setJump(int jump) {
		this.jump = jump;
	}
	
}
