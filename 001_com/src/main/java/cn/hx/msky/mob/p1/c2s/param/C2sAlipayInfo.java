/*
 * Parameter object carrying a user key and password plus a cert type, a period and an id. Each is
 * a plain property stored exactly as the caller passes it.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAlipayInfo implements C2sParamInf {
	private static final long serialVersionUID = -6093354438412779430L;
	private String period;
	/**
	 * rcerttype is an int, so it reads 0 until set, and this class defines no list of allowed
	 * codes.
	 */
	private int rcerttype;
	private String rtwitterId;
	private String ruserkey;
	/**
	 * ruserpwd is held in memory as a plain String, with no transformation.
	 */
	private String ruserpwd;

	public String getPeriod() {
		return period;
	}

	public int getRcerttype() {
		return rcerttype;
	}

	public String getRtwitterId() {
		return rtwitterId;
	}

	public String getRuserkey() {
		return ruserkey;
	}

	public String getRuserpwd() {
		return ruserpwd;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setRcerttype(int rcerttype) {
		this.rcerttype = rcerttype;
	}

	public void setRtwitterId(String rtwitterId) {
		this.rtwitterId = rtwitterId;
	}

	public void setRuserkey(String ruserkey) {
		this.ruserkey = ruserkey;
	}

	public void setRuserpwd(String ruserpwd) {
		this.ruserpwd = ruserpwd;
	}
}
