/*
 * Holds one item of the parray in S2cMapBarByKeyType: nine strings, covering id, type, name,
 * cutname, address, tel, dist and the pitemx and pitemy values. Each field starts as "" and
 * changes only through its own setter, with no check on the value.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cMapBarByKeyTypeSub  implements Serializable  {

	private static final long serialVersionUID = 811494453634995849L;
	
	/**
	 * Every field here is a String, including pitemdist, pitemx and pitemy, so any sorting or
	 * plotting by these values must parse them first and handle "" for an unset item.
	 */
	private String pitemid      = ""; 
	       
	private String pitemtype    = ""; 
	       
	private String pitemname    = ""; 
	
	private String pitemcutname = ""; 
	
    private String pitemaddress = ""; 
    
    private String pitemtel     = ""; 
    
    private String pitemdist    = ""; 
    
    private String pitemx       = ""; 
    
    private String pitemy       = ""; 
    
	/**
	 * The pitemx and pitemy accessors come first in the class, but each reads or writes only its
	 * own field.
	 */
	public String getPitemx() {
		return pitemx;
	}

	public void setPitemx(String pitemx) {
		this.pitemx = pitemx;
	}

	public String getPitemy() {
		return pitemy;
	}

	public void setPitemy(String pitemy) {
		this.pitemy = pitemy;
	}

	public String getPitemid() {
		return pitemid;
	}

	public void setPitemid(String pitemid) {
		this.pitemid = pitemid;
	}

	public String getPitemtype() {
		return pitemtype;
	}

	public void setPitemtype(String pitemtype) {
		this.pitemtype = pitemtype;
	}

	public String getPitemname() {
		return pitemname;
	}

	public void setPitemname(String pitemname) {
		this.pitemname = pitemname;
	}

	public String getPitemcutname() {
		return pitemcutname;
	}

	public void setPitemcutname(String pitemcutname) {
		this.pitemcutname = pitemcutname;
	}

	public String getPitemaddress() {
		return pitemaddress;
	}

	public void setPitemaddress(String pitemaddress) {
		this.pitemaddress = pitemaddress;
	}

	public String getPitemtel() {
		return pitemtel;
	}

	public void setPitemtel(String pitemtel) {
		this.pitemtel = pitemtel;
	}
	
	public String getPitemdist() {
		return pitemdist;
	}

	public void setPitemdist(String pitemdist) {
		this.pitemdist = pitemdist;
	}
		
}
