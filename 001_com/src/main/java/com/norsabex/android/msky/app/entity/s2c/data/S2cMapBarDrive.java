/*
 * Carries a pdrive-style result: an array of S2cMapBarDriveSub steps in parray together with
 * route-level strings for distance, route lat/lon, duration and the pinfo x, y and scale values.
 * It implements S2cParamInf and Serializable and has no behaviour beyond independent accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cMapBarDrive implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to a zero-length array, so a result without steps is iterable; the getter hands out
	 * this same array instance.
	 */
	private S2cMapBarDriveSub[] parray = new S2cMapBarDriveSub[0];

	/**
	 * The route-level strings default to "" and are stored exactly as set, so their units and
	 * number format depend on whatever supplied them.
	 */
	private String pdistance    = "";

	private String proutelatlon = "";

	private String pduration    = "";

    private String pinfox       = "";

    private String pinfoy       = "";

    private String pinfoscale   = "";
	
	public S2cMapBarDriveSub[] getParray() {
		return parray;
	}

	public void setParray(S2cMapBarDriveSub[] parray) {
		this.parray = parray;
	}

	public String getPdistance() {
		return pdistance;
	}

	public void setPdistance(String pdistance) {
		this.pdistance = pdistance;
	}

	public String getProutelatlon() {
		return proutelatlon;
	}

	public void setProutelatlon(String proutelatlon) {
		this.proutelatlon = proutelatlon;
	}

	public String getPduration() {
		return pduration;
	}

	public void setPduration(String pduration) {
		this.pduration = pduration;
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

	public String  getPinfoscale() {
		return pinfoscale;
	}

	public void setPinfoscale(String pinfoscale) {
		this.pinfoscale = pinfoscale;
	}

}
