/*
 * Holds one user certificate record: record id, certificate type and number, and status and flag
 * integers. The fields are set and read through plain accessors. authStatus starts at -2, so a
 * status never set by a setter reads -2 instead of 0.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 用户证件信息
 */
public class S2cAccountIDItem implements S2cParamInf{

	
	private static final long serialVersionUID = 3103050452031834899L;
	
	/**
	 * 鉴权状态，默认为-2
	 */
	private int authStatus = -2;
	/**
	 * Unlike authStatus, these fields keep Java defaults (0, or null for certNo) when not set.
	 */
	private long id ; 
	private int certType ; 
	private String certNo ; 
	private int updateFlag ; 
	private int rushStatus ; 
	
	/**
	 * 抢票标志
	 */
	private int rushFlag ;

	public int getAuthStatus() {
		return authStatus;
	}

	public String getCertNo() {
		return certNo;
	}

	public int getCertType() {
		return certType;
	}

	public long getId() {
		return id;
	}

	public int getRushFlag() {
		return rushFlag;
	}

	public int getRushStatus() {
		return rushStatus;
	}

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setCertType(int certType) {
		this.certType = certType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRushFlag(int rushFlag) {
		this.rushFlag = rushFlag;
	}

	public void setRushStatus(int rushStatus) {
		this.rushStatus = rushStatus;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}
}
