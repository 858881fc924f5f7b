/*
 * Response row for one delay-guess record: the flight, its date and airports, the beans bet, the
 * bean change, and status and result texts with a numeric flag. Plain fields with getters and
 * setters and no checks.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 
 * 猜延误查看记录-响应
 */
public class SkypeasGuessRecord implements S2cParamInf{
	private String flightNo;
	private String deptFlightDate;
	private String dept;
	private String dest;
	/**
	 * The stake is numeric while peasChange is text, so the two can't be compared without parsing
	 * the change first.
	 */
	private long peasBet;
	private String peasChange;
	private String betStatusDesc;
	/**
	 * No value is checked here; the flag is stored and returned as received.
	 */
	private int betFlag;
	private String betResultDesc;
	
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	public String getDest() {
		return dest;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	public long getPeasBet() {
		return peasBet;
	}
	public void setPeasBet(long peasBet) {
		this.peasBet = peasBet;
	}
	public String getPeasChange() {
		return peasChange;
	}
	public void setPeasChange(String peasChange) {
		this.peasChange = peasChange;
	}
	public int getBetFlag() {
		return betFlag;
	}
	public void setBetFlag(int betFlag) {
		this.betFlag = betFlag;
	}
	public String getBetStatusDesc() {
		return betStatusDesc;
	}
	public void setBetStatusDesc(String betStatusDesc) {
		this.betStatusDesc = betStatusDesc;
	}
	public String getBetResultDesc() {
		return betResultDesc;
	}
	public void setBetResultDesc(String betResultDesc) {
		this.betResultDesc = betResultDesc;
	}
}
