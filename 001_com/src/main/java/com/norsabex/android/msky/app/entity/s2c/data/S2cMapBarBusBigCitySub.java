/*
 * Holds one entry of the server's pbus result as plain serializable data: three arrays of child
 * records (S2cMapBarBusBigCityWalkSub, S2cMapBarBusBigCityVehicleSub and
 * S2cMapBarBusBigCityPointSub) plus a set of text fields. The class has no logic of its own, so
 * every value is exactly what a caller stored through a setter. Each getter and setter pair works
 * alone, and the calls can come in any order.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cMapBarBusBigCitySub implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each array starts as a zero-length array rather than null, so a fresh instance can be looped
	 * over without a null check; only a setter given null makes it null.
	 */
	private S2cMapBarBusBigCityWalkSub[] pwalkarray = new S2cMapBarBusBigCityWalkSub[0];

	private S2cMapBarBusBigCityVehicleSub[] pvehiclearray = new S2cMapBarBusBigCityVehicleSub[0];

	private S2cMapBarBusBigCityPointSub[] ppointarray = new S2cMapBarBusBigCityPointSub[0];

	/**
	 * Every text field starts as "" rather than null, and all of them are kept as strings, so a
	 * numeric-looking value must be parsed by whoever reads it.
	 */
	private String pitemid            = "";

	private String pitembusrate       = "";

	private String pitemtime          = "";

	private String pitemdistance      = "";

	private String pitemtexicost      = "";


	private String pitemdetail        = "";

	private String pitemline          = "";

	private String pitemstation       = "";

	private String pitemroutecenter   = "";
	
	private String pitemroutezoom     = "";
	
	/**
	 * Returns the stored array itself, not a copy, so writing into its elements changes this
	 * object's contents.
	 */
	public S2cMapBarBusBigCityWalkSub[] getPwalkarray() {
		return pwalkarray;
	}

	/**
	 * Stores the caller's array reference as it is, with no copy and no null check, so later
	 * changes the caller makes to that array show up here.
	 */
	public void setPwalkarray(S2cMapBarBusBigCityWalkSub[] pwalkarray) {
		this.pwalkarray = pwalkarray;
	}

	public S2cMapBarBusBigCityVehicleSub[] getPvehiclearray() {
		return pvehiclearray;
	}

	public void setPvehiclearray(S2cMapBarBusBigCityVehicleSub[] pvehiclearray) {
		this.pvehiclearray = pvehiclearray;
	}

	public S2cMapBarBusBigCityPointSub[] getPpointarray() {
		return ppointarray;
	}

	public void setPpointarray(S2cMapBarBusBigCityPointSub[] ppointarray) {
		this.ppointarray = ppointarray;
	}

	public String getPitemid() {
		return pitemid;
	}

	public void setPitemid(String pitemid) {
		this.pitemid = pitemid;
	}

	public String getPitembusrate() {
		return pitembusrate;
	}

	public void setPitembusrate(String pitembusrate) {
		this.pitembusrate = pitembusrate;
	}

	public String getPitemtime() {
		return pitemtime;
	}

	public void setPitemtime(String pitemtime) {
		this.pitemtime = pitemtime;
	}

	public String getPitemdistance() {
		return pitemdistance;
	}

	public void setPitemdistance(String pitemdistance) {
		this.pitemdistance = pitemdistance;
	}

	public String getPitemtexicost() {
		return pitemtexicost;
	}

	public void setPitemtexicost(String pitemtexicost) {
		this.pitemtexicost = pitemtexicost;
	}


	public String getPitemdetail() {
		return pitemdetail;
	}

	public void setPitemdetail(String pitemdetail) {
		this.pitemdetail = pitemdetail;
	}

	public String getPitemline() {
		return pitemline;
	}

	public void setPitemline(String pitemline) {
		this.pitemline = pitemline;
	}

	public String getPitemstation() {
		return pitemstation;
	}

	public void setPitemstation(String pitemstation) {
		this.pitemstation = pitemstation;
	}

	public String getPitemroutecenter() {
		return pitemroutecenter;
	}

	public void setPitemroutecenter(String pitemroutecenter) {
		this.pitemroutecenter = pitemroutecenter;
	}

	public String getPitemroutezoom() {
		return pitemroutezoom;
	}

	public void setPitemroutezoom(String pitemroutezoom) {
		this.pitemroutezoom = pitemroutezoom;
	}

}
