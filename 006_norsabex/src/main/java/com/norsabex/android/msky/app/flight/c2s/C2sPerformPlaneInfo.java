/*
 * Holds five String parameters, flightdate, regno, flightno, adest and adept, each with a getter
 * and setter that pass values through unchanged; every field is null until set.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPerformPlaneInfo implements C2sParamInf{
	private String flightdate;
	private String regno;
	private String flightno;
	private String adest;
	private String adept;
	
	public String getFlightdate() {
		return flightdate;
	}
	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}
	public String getRegno() {
		return regno;
	}
	public void setRegno(String regno) {
		this.regno = regno;
	}
	public String getAdest() {
		return adest;
	}
	public void setAdest(String adest) {
		this.adest = adest;
	}
	public String getAdept() {
		return adept;
	}
	public void setAdept(String adept) {
		this.adept = adept;
	}
	public String getFlightno() {
		return flightno;
	}
	/**
	 * The argument is named accno, but it is stored into flightno.
	 */
	public void setFlightno(String accno) {
		this.flightno = accno;
	}
	
}
