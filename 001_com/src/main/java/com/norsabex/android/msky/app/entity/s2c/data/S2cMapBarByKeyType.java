/*
 * Carries a keyed result from the server: a list of S2cMapBarByKeyTypeSub items in parray, plus
 * strings for pkey, pcity, the pinfo x, y and scale values, the pquery name and coordinates, and
 * pdist. It implements S2cParamInf alongside Serializable. The class is plain data with
 * independent accessors and no ordering between calls.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cMapBarByKeyType implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 4302534263213912917L;

	/**
	 * Starts as an empty array, so a result with no items can be iterated safely; the getter
	 * returns this same array and the setter stores the caller's reference without copying.
	 */
	private S2cMapBarByKeyTypeSub[] parray = new S2cMapBarByKeyTypeSub[0];
	
	/**
	 * All string fields default to "", so an unfilled value reads as empty text rather than null
	 * unless a setter is passed null.
	 */
	private String pkey        = "";

    private String pcity       = ""; 

    private String pinfox      = "";

    private String pinfoy      = "";

    private String pinfoscale  = "";
    
    private String pqueryname  = "";

    private String pqueryx     = "";
    
    private String pqueryy     = "";
    
    private String pdist       = ""; 
    
    /**
     * The pdist accessors sit ahead of the others, but they touch only pdist and have no effect on
     * any other field.
     */
    public String getPdist() {
		return pdist;
	}

	public void setPdist(String pdist) {
		this.pdist = pdist;
	}

	public S2cMapBarByKeyTypeSub[] getParray() {
		return parray;
	}

	public void setParray(S2cMapBarByKeyTypeSub[] parray) {
		this.parray = parray;
	}

	public String getPkey() {
		return pkey;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public String getPinfox() {
		return pinfox;
	}

	public void setPinfox(String pinfox) {
		this.pinfox = pinfox;
	}

	public String getPinfoy() {
		return pinfoy;
	}

	public void setPinfoy(String pinfoy) {
		this.pinfoy = pinfoy;
	}

	public String getPinfoscale() {
		return pinfoscale;
	}

	public void setPinfoscale(String pinfoscale) {
		this.pinfoscale = pinfoscale;
	}

	public String getPqueryname() {
		return pqueryname;
	}

	public void setPqueryname(String pqueryname) {
		this.pqueryname = pqueryname;
	}
	
	public String getPqueryx() {
		return pqueryx;
	}

	public void setPqueryx(String pqueryx) {
		this.pqueryx = pqueryx;
	}
	
	public String getPqueryy() {
		return pqueryy;
	}

	public void setPqueryy(String pqueryy) {
		this.pqueryy = pqueryy;
	}

}
