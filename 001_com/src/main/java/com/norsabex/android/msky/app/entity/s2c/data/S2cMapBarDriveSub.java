/*
 * Holds one element of the parray in S2cMapBarDrive, made up of ten strings: pitemid, strguide,
 * turnlatlon, signage, streetname, nextstreetname, tollstatus, turntype, turncode and distance.
 * The class has no methods other than plain getters and setters, so each value is stored as set
 * and read back unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cMapBarDriveSub implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All ten fields start as "", so a partly filled step still returns non-null text from every
	 * getter.
	 */
	private String pitemid            = ""; 
	       
	private String pitemstrguide      = ""; 
	       
	private String pitemturnlatlon    = "";
	
	private String pitemsignage       = ""; 
	
	private String pitemstreetname    = ""; 
	
    private String pitemnextstreetname= ""; 
    
    private String pitemtollstatus    = ""; 
    
    private String pitemturntype      = ""; 
    
    private String pitemturncode      = ""; 
    
    private String pitemdistance      = ""; 
    

	/**
	 * The getters and setters map one to one onto the fields and do no conversion;
	 * pitemturnlatlon, pitemturncode and pitemdistance stay strings that readers must parse
	 * themselves.
	 */
	public String getPitemid() {
		return pitemid;
	}

	public void setPitemid(String pitemid) {
		this.pitemid = pitemid;
	}

	public String getPitemstrguide() {
		return pitemstrguide;
	}

	public void setPitemstrguide(String pitemstrguide) {
		this.pitemstrguide = pitemstrguide;
	}

	public String getPitemturnlatlon() {
		return pitemturnlatlon;
	}

	public void setPitemturnlatlon(String pitemturnlatlon) {
		this.pitemturnlatlon = pitemturnlatlon;
	}

	public String getPitemsignage() {
		return pitemsignage;
	}

	public void setPitemsignage(String pitemsignage) {
		this.pitemsignage = pitemsignage;
	}

	public String getPitemstreetname() {
		return pitemstreetname;
	}

	public void setPitemstreetname(String pitemstreetname) {
		this.pitemstreetname = pitemstreetname;
	}

	public String getPitemnextstreetname() {
		return pitemnextstreetname;
	}

	public void setPitemnextstreetname(String pitemnextstreetname) {
		this.pitemnextstreetname = pitemnextstreetname;
	}

	public String getPitemtollstatus() {
		return pitemtollstatus;
	}

	public void setPitemtollstatus(String pitemtollstatus) {
		this.pitemtollstatus = pitemtollstatus;
	}

	public String getPitemturntype() {
		return pitemturntype;
	}

	public void setPitemturntype(String pitemturntype) {
		this.pitemturntype = pitemturntype;
	}

	public String getPitemturncode() {
		return pitemturncode;
	}

	public void setPitemturncode(String pitemturncode) {
		this.pitemturncode = pitemturncode;
	}

	public String getPitemdistance() {
		return pitemdistance;
	}

	public void setPitemdistance(String pitemdistance) {
		this.pitemdistance = pitemdistance;
	}

}
