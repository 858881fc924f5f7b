/*
 * One gate entry: terminal name and picture, gate name and code, plus a numeric sort key. It
 * implements only Serializable and is the element type of S2cAirPortGate's array.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cAirPortGateSub implements  Serializable{
	private static final long serialVersionUID = -8764279576985152131L;
	
	private String ptermname = "";// 航站楼名
	private String ptermpic = "";//航站楼图片
	private String pname = "";// 登机口名称
	private String pcode = "";// 登机口代码
	
	/**
	 * Defaults to 0, so entries whose sort key was never set all tie at 0.
	 */
	private long psortid;

	public String getPtermname() {
		return ptermname;
	}

	public void setPtermname(String ptermname) {
		this.ptermname = ptermname;
	}

	public String getPtermpic() {
		return ptermpic;
	}

	public void setPtermpic(String ptermpic) {
		this.ptermpic = ptermpic;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public long getPsortid() {
		return psortid;
	}

	public void setPsortid(long psortid) {
		this.psortid = psortid;
	}

	
}
