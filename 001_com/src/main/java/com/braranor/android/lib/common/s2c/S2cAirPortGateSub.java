/*
 * Holds one row of the gate reply: text fields plus a numeric sort key, read and written only
 * through accessors.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cAirPortGateSub  implements Serializable{
	private static final long serialVersionUID = -8764279576985152131L;

	private String ptermname="";//航站楼名称 ，比如：“T1”
	/**
	 * The text fields start as "" and the sort key starts at 0.
	 */
	private String ptermpic="";
	private String pname="";
	private String pcode="";
	/**
	 * Kept as a long with no ordering logic here; any sorting by it happens in code that reads the
	 * rows.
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
