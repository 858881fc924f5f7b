/*
 * Holds one serializable gate entry: four string fields and a long psortid, each with a plain
 * getter and setter.
 */
package com.norsabex.android.msky.airport.s2c;

import java.io.Serializable;

public class S2cAirPortGateSub implements Serializable{
    
    private static final long serialVersionUID = -8764279576985152131L;
    
    /**
     * Strings start as empty text, so an unset field reads as "" rather than null; setters still
     * store whatever is passed, null included.
     */
    private String ptermname = "";
    private String ptermpic = "";
    private String pname = "";
    private String pcode = "";
    /**
     * Defaults to 0 when never set.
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
